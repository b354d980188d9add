/*
 * One favourite stock exactly as received: code and codeType, the name shown, the time, price and
 * profit of the pick, and the strategyName that chose it. Every value is a string, so codeType and
 * the numbers must be parsed before any lookup or arithmetic. If time holds milliseconds,
 * RobotTimeUtil.formatTime shows it as a date; otherwise it returns the text unchanged.
 */
package com.dradetro.hwrobot.ui.robotiron.model;

/**
 * One of Iron's favourite stocks.
 */
public class IronStockFavoriteEntity {

    private String code;
    private String codeType;
    private String name;
    private String time;
    private String profit;
    private String price;
    private String strategyName;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }
}
