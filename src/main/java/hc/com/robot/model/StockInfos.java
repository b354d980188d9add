/*
 * Describes one stock entry as plain strings with four profit order values and an opened flag.
 * Unlike StockInfo, it has no type, strategy or colour fields, does not implement BaseMultiItem
 * and overrides no toString. It therefore cannot report an item type and prints only the default
 * object identity.
 */
package hc.com.robot.model;

import java.io.Serializable;

public class StockInfos implements Serializable{


    private String name;
    private String code;
    private String codeType;
    private String oldPrice;
    private String yProfitOrder;
    /**
     * These three sit beside yProfitOrder; all four are stored and returned as strings with no
     * conversion.
     */
    private String wProfitOrder;
    private String mProfitOrder;
    private String totalProfitOrder;
    private String cycle;
    private String price;
    private String hold;
    private String row;
    /**
     * Amount, price and hold are strings, so any arithmetic needs the caller to parse them first.
     */
    private String amount;
    /**
     * The rise flag is a string here too, read only through getIsRise.
     */
    private String isRise;
    private String accumulated;
    private String time;
    /**
     * The only non-string field; it starts false and changes only through setOpened.
     */
    private boolean opened;

    /**
     * Accessor names keep the lowercase letter after get, matching the field names as they stand.
     */
    public String getwProfitOrder() {
        return wProfitOrder;
    }

    public void setwProfitOrder(String wProfitOrder) {
        this.wProfitOrder = wProfitOrder;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getyProfitOrder() {
        return yProfitOrder;
    }

    public void setyProfitOrder(String yProfitOrder) {
        this.yProfitOrder = yProfitOrder;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getHold() {
        return hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalProfitOrder() {
        return totalProfitOrder;
    }

    public void setTotalProfitOrder(String totalProfitOrder) {
        this.totalProfitOrder = totalProfitOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsRise() {
        return isRise;
    }

    public void setIsRise(String isRise) {
        this.isRise = isRise;
    }

    public String getAccumulated() {
        return accumulated;
    }

    public void setAccumulated(String accumulated) {
        this.accumulated = accumulated;
    }

    public String getmProfitOrder() {
        return mProfitOrder;
    }

    public void setmProfitOrder(String mProfitOrder) {
        this.mProfitOrder = mProfitOrder;
    }

    /**
     * Uses the is prefix because the field is a boolean.
     */
    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
}
