/*
 * Holds one trade point parsed from a tradeinfo response: state, date, price and newflag as
 * strings, plus an int type. StockPoolMoreDataAdapter builds these entities in a list and passes
 * it to the chart view through setTradeInfo.
 */
package com.dradetro.hwrobot.ui.robotiron.adapter;

import java.io.Serializable;

/**
 * 五星策略中的购买卖出信息
 */

public class TradeInfoEntity implements Serializable {
    /**
     * StockPoolMoreDataAdapter sets TYPE_MID_STAR for strategy "17" and TYPE_MID_SHORT_STAR for
     * every other strategy.
     */
    public static final int TYPE_MID_SHORT_STAR = 2;
    public static final int TYPE_MID_STAR = 1;

    private int type;
    private String state;
    private String date;
    private String price;
    private String newflag;

    public TradeInfoEntity(int type, String state, String date, String price, String newflag) {
        this.type = type;
        this.state = state;
        this.date = date;
        this.price = price;
        this.newflag = newflag;
    }

    public String getDate() {
        return date;
    }

    public String getNewflag() {
        return newflag;
    }

    public String getPrice() {
        return price;
    }

    public String getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNewflag(String newflag) {
        this.newflag = newflag;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
