/*
 * Chat list item for one stock, holding name, code, rise, raise, price, ask and time as strings, a
 * short stockType, a boxed previous close and a Trend object for its data. Fields are set one by
 * one through setters and none is derived from another here. Nothing in this class keeps price,
 * preClose and fenshiData consistent with one another.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.dradetro.baseindicator.common.model.Trend;
import com.shuyu.common.model.RecyclerBaseModel;

public class ChatFenShiModel extends RecyclerBaseModel {
    private String stockName;
    private String stockCode;
    private String rise;
    private String raise;
    private String price;
    private String ask;
    /**
     * preClose is a boxed Double, so it stays null until set, and unboxing it to a double before
     * then throws NullPointerException.
     */
    private Double preClose;

    private Trend fenshiData;

    public Trend getFenshiData() {
        return fenshiData;
    }

    public void setFenshiData(Trend fenshiData) {
        this.fenshiData = fenshiData;
    }

    public String getAsk() {
        return ask;
    }

    public Double getPreClose() {
        return preClose;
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

    public short getStockType() {
        return stockType;
    }

    public String getTime() {
        return time;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public void setPreClose(Double preClose) {
        this.preClose = preClose;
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

    public void setStockType(short stockType) {
        this.stockType = stockType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * These fields are declared after the accessors; stockType defaults to 0 and time defaults to
     * null.
     */
    private short stockType;
    private String time;

}
