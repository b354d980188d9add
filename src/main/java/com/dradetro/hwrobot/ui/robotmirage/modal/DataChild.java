/*
 * Holds one stock row as strings (codes, name, market, times, prices, days, rose) plus an int
 * check state, with a getter and setter for each. Being Serializable, it can be put in a Bundle or
 * Intent extra, and since every field is a String or an int, the whole object serializes.
 */
package com.dradetro.hwrobot.ui.robotmirage.modal;

import java.io.Serializable;

public class DataChild implements Serializable {

    /**
     * Values for mState: CHECK is 0 and UN_CHECK is 1. Nothing in this class limits setState to
     * these two values.
     */
    public static final int CHECK    = 0;
    public static final int UN_CHECK = 1;

    private String id;
    private String code;
    private String codeType;
    private String stockName;
    private String marketType;
    private String time;
    private String price;
    private String days;
    private String lastprice;
    private String newprice;
    private String rose;
    private String lasttime;
    /**
     * New rows start unchecked until setState changes them.
     */
    private int    mState = UN_CHECK;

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

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getLastprice() {
        return lastprice;
    }

    public void setLastprice(String lastprice) {
        this.lastprice = lastprice;
    }

    public String getNewprice() {
        return newprice;
    }

    public void setNewprice(String newprice) {
        this.newprice = newprice;
    }

    public String getRose() {
        return rose;
    }

    public void setRose(String rose) {
        this.rose = rose;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    /**
     * getState and setState read and write mState, which is meant to hold the CHECK or UN_CHECK
     * values above.
     */
    public int getState() {
        return mState;
    }

    public void setState(int pState) {
        mState = pState;
    }

}
