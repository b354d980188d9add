/*
 * Serializable stock entry holding four profit-order rankings (w, m, y and total) and position
 * fields, all as strings. It also has a local opened flag recording whether its group is expanded.
 * Unlike StockInfo it is not a list item type and defines no toString or constructor. The implicit
 * constructor leaves every string null and opened false.
 */
package com.dradetro.hwrobot.model;

import java.io.Serializable;

public class StockInfos implements Serializable {

    private String name;
    private String code;
    private String codeType;

    /**
     * Ranks are text, so compare them numerically only after parsing; as strings, "12" sorts
     * before "3".
     */
    private String wProfitOrder;
    private String mProfitOrder;
    private String yProfitOrder;
    private String totalProfitOrder;

    /**
     * These fields share their names with StockInfo's, where each carries a note on its meaning.
     */
    private String row;
    private String hold;
    private String price;
    private String oldPrice;
    private String cycle;
    private String amount;
    private String isRise;
    private String accumulated;
    private String time;

    //stock分组展开
    private boolean opened;


    public String getAccumulated() {
        return accumulated;
    }

    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getCycle() {
        return cycle;
    }

    public String getHold() {
        return hold;
    }

    public String getIsRise() {
        return isRise;
    }

    public String getName() {
        return name;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getRow() {
        return row;
    }

    public String getTime() {
        return time;
    }

    public String getTotalProfitOrder() {
        return totalProfitOrder;
    }

    /**
     * The lowercase m and w after get follow the field spelling: getmProfitOrder reads
     * mProfitOrder and getwProfitOrder reads wProfitOrder.
     */
    public String getmProfitOrder() {
        return mProfitOrder;
    }

    public String getwProfitOrder() {
        return wProfitOrder;
    }

    public String getyProfitOrder() {
        return yProfitOrder;
    }

    /**
     * opened is only client-side state and is not one of the ranking or position values; it
     * defaults to false, so a new entry's group starts collapsed.
     */
    public boolean isOpened() {
        return opened;
    }

    public void setAccumulated(String accumulated) {
        this.accumulated = accumulated;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public void setIsRise(String isRise) {
        this.isRise = isRise;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalProfitOrder(String totalProfitOrder) {
        this.totalProfitOrder = totalProfitOrder;
    }

    public void setmProfitOrder(String mProfitOrder) {
        this.mProfitOrder = mProfitOrder;
    }

    public void setwProfitOrder(String wProfitOrder) {
        this.wProfitOrder = wProfitOrder;
    }

    public void setyProfitOrder(String yProfitOrder) {
        this.yProfitOrder = yProfitOrder;
    }
}
