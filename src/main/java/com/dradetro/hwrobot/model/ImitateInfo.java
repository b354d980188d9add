/*
 * Serializable holder for the latest price, trading day, trade text and current profit or loss,
 * all kept as unparsed strings. Any numeric use must parse them first.
 */
package com.dradetro.hwrobot.model;

import java.io.Serializable;

/**
 * 当前盈亏
 */
public class ImitateInfo implements Serializable {

    //最新价
    private String price;
    //最新交易日
    private String date;
    //最新交易内容  买入卖出不明确
    private String deal;
    //当前盈亏
    private String profit;

    /**
     * Each field is wrapped in single quotes, so an unset field prints as 'null'; this method only
     * formats and changes no state.
     */
    @Override
    public String toString() {
        return "ImitateInfo{" +
                "price='" + price + '\'' +
                ", date='" + date + '\'' +
                ", deal='" + deal + '\'' +
                ", profit='" + profit + '\'' +
                '}';
    }

    public String getDate() {
        return date;
    }

    public String getDeal() {
        return deal;
    }

    public String getPrice() {
        return price;
    }

    public String getProfit() {
        return profit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
