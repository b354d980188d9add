/*
 * Pairs an image address with a target address for one advertisement entry; neither value is
 * checked, and the no-argument constructor leaves both null.
 */
package com.solrevik.xjp.ui.shop.modal;

public class ShopAd  {

    private String imgUrl;
    private String directUrl;

    public ShopAd(String imgUrl, String directUrl) {
        this.imgUrl = imgUrl;
        this.directUrl = directUrl;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ShopAd() {
    }

    @Override
    public String toString() {
        // Lists directUrl before imgUrl, the reverse of the constructor's argument order.
        return "ShopAd{" +
                "directUrl='" + directUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
