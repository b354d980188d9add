/*
 * Chat list item for one stock, holding name, code, right, url, time and ask as strings. Each
 * field is null until its setter runs and is returned exactly as stored.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

public class ChatPredictModel extends RecyclerBaseModel {
    private String stockName;
    private String stockCode;
    private String right;
    private String url;
    private String time;
    private String ask;

    public String getAsk() {
        return ask;
    }

    public String getRight() {
        return right;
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

    /**
     * The url comes back unchanged and no format check happens here, so an empty string is
     * returned as empty rather than as null.
     */
    public String getUrl() {
        return url;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public void setRight(String right) {
        this.right = right;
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

    public void setUrl(String url) {
        this.url = url;
    }
}
