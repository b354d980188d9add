/*
 * Serializable record of one stock picked by a screening condition. Every field is a String, so
 * prices, percentages and times arrive already formatted and are neither parsed nor validated
 * here. The record keeps several values side by side: the live price and the day's close, the
 * price and time at the moment of picking, and the text of the condition that triggered the pick.
 * Getters and setters are plain pass-throughs with no derived values.
 */
package com.dradetro.hwrobot.ui.robotbee.model;

import java.io.Serializable;

public class StrategyStockResult implements Serializable {

    private String code;//代码
    private String codeType;//类型
    /**
     * Stored next to code with no link between them. Setting one never changes the other, so
     * callers must fill both themselves.
     */
    private String orignalCode;
    private String newprice;//实时价格
    /*当日收盘价*/
    private String lastprice;
    /**
     * Free-form text. This class does not check it against codeType or any list of allowed values.
     */
    private String marketType;
    /**
     * Kept as a separate string. Nothing here checks that it matches the moment lastprice was
     * taken.
     */
    private String lasttime;
    private String condition;//触发条件内容
    private String price;//选股时价格
    private String time;//选股时间
    /**
     * rose and hrose are independent strings. Neither one is computed here from the other or from
     * the price fields.
     */
    private String rose;//涨跌幅
    private String hrose;//历史涨跌幅
    private String stockName;//名称

    public String getHrose() {
        return hrose;
    }

    public void setHrose(String hrose) {
        this.hrose = hrose;
    }

    public String getRose() {
        return rose;
    }

    public void setRose(String rose) {
        this.rose = rose;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getOrignalCode() {
        return orignalCode;
    }

    public void setOrignalCode(String orignalCode) {
        this.orignalCode = orignalCode;
    }

    public String getCode() {

        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getNewprice() {
        return newprice;
    }

    public void setNewprice(String newprice) {
        this.newprice = newprice;
    }

    public String getLastprice() {
        return lastprice;
    }

    public void setLastprice(String lastprice) {
        this.lastprice = lastprice;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
