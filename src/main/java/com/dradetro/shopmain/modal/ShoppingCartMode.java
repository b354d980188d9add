/*
 * Holds one shopping cart row from the list returned by ShoppingApi.requestShoppingDataTask, as
 * six string fields and a selection flag.
 */
package com.dradetro.shopmain.modal;

public class ShoppingCartMode {

    private String addTime;
    private String carid;
    /**
     * price and priceShow are kept side by side as separate strings, and neither setter updates
     * the other.
     */
    private String price;
    private String priceShow;
    private String zbid;
    private String zbname;
    /**
     * Starts true, so every instance is selected from construction until setChecked(false) is
     * called. The accessors are named isChecked and setChecked rather than after the field.
     */
    private boolean isChecked = true;

    public String getAddTime() {
        return addTime;
    }

    public String getCarid() {
        return carid;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceShow() {
        return priceShow;
    }

    public String getZbid() {
        return zbid;
    }

    public String getZbname() {
        return zbname;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceShow(String priceShow) {
        this.priceShow = priceShow;
    }

    public void setZbid(String zbid) {
        this.zbid = zbid;
    }

    public void setZbname(String zbname) {
        this.zbname = zbname;
    }
}
