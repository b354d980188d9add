/*
 * Chat list item for one stock's funds reply: name, code, fund, rise, raise, price, time and ask,
 * all kept as strings. Nothing is parsed or formatted here, so each getter returns exactly the
 * text last set, or null if no setter has run.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

public class ChatFundsModel extends RecyclerBaseModel {
    private String stockName;
    private String stockCode;
    private String fund;
    private String rise;
    private String raise;
    private String price;
    private String time;
    private String ask;

    public String getAsk() {
        return ask;
    }

    public String getFund() {
        return fund;
    }

    public String getPrice() {
        return price;
    }

    public String getRaise() {
        return raise;
    }

    public String getRise() {
        return rise;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getTime() {
        return time;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    /**
     * fund is stored without checks, so an empty or non-numeric string is kept as it is.
     */
    public void setFund(String fund) {
        this.fund = fund;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRaise(String raise) {
        this.raise = raise;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
