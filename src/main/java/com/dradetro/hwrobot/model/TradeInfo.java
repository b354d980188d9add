/*
 * Holds one trade point as the server's text gives it. RobotMarketAnalyseActivity maps state "1"
 * to buy, "3" to hold and any other value to sell, then prints date, state and price as one row.
 */
package com.dradetro.hwrobot.model;

/**
 * One trade point of a strategy (dpDetail.tradeinfo): price, date yyyyMMdd, state and new flag.
 */
public class TradeInfo {

    private String price;
    private String date;
    private String state;
    private String newflag;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNewflag() {
        return newflag;
    }

    public void setNewflag(String newflag) {
        this.newflag = newflag;
    }
}
