/*
 * Chat list item for one stock, holding thirteen string fields: name, code, type, rise, raise,
 * price, url, time, press, right, ask, hold and suggest. Every field starts as null and changes
 * only through its setter, with no parsing or checks, so readers receive exactly the text that was
 * last stored.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

public class ChatHoldModel extends RecyclerBaseModel {
    private String stockName;
    private String stockCode;
    private String rise;
    private String raise;
    private String price;
    private String url;
    private String time;
    private String press;
    private String right;
    private String ask;
    private String hold;

    /**
     * suggest and stockType sit apart from the other fields but behave the same way: they are
     * plain strings with no default.
     */
    private String suggest;
    private String stockType;

    public String getAsk() {
        return ask;
    }

    public String getHold() {
        return hold;
    }

    public String getPress() {
        return press;
    }

    public String getPrice() {
        return price;
    }

    public String getRaise() {
        return raise;
    }

    public String getRight() {
        return right;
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

    public String getStockType() {
        return stockType;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    /**
     * Like the other fields, hold is a string, so a value such as "100" is kept as text and never
     * converted to a number here.
     */
    public void setHold(String hold) {
        this.hold = hold;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRaise(String raise) {
        this.raise = raise;
    }

    public void setRight(String right) {
        this.right = right;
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

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The url is stored as given and is not checked for format, so an empty or relative string
     * comes back unchanged.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
