/*
 * All fields are set once by the constructor and never change afterwards. Price and newflag are
 * kept as text, and only type, state and date have getters.
 */
package com.ixvino.android.stockdrawer.drawer.config;

/**
 * One buy or sell signal of the five-star strategy, keyed by date in FiveStarTradingConfig.
 * type is 1 (mid term) or 2 (short term); state "3" entries are not kept.
 */
public class TradeInfoEntity {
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

    public int getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getDate() {
        return date;
    }
}
