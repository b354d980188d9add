/*
 * Serializable model for one stock or strategy row, with every value kept as a string. It also
 * acts as a multi-type list item: getItemType returns the int type field, so one RecyclerView
 * adapter can choose a layout per row. getIsRise and isRise both read the same isRise field.
 */
package com.dradetro.hwrobot.model;

import java.io.Serializable;

public class StockInfo implements Serializable,BaseMultiItem {

    private String name;                //股票名称
    private String code;                //股票代码
    private String codeType;            //类型编码

    /**
     * The rank is stored as text, so sorting by it needs parsing; a plain string sort puts "10"
     * before "9".
     */
    private String yProfitOrder;        //(一年策略)的收益率排名

    private String row;                 //第几行
    private String hold;                //可用余额
    private String price;               //仓位价
    private String jycsYx;              //交易次数盈亏
    private String oldPrice;            //现价
    private String cycle;               //浮亏
    private String amount;              //成交数量
    private String isRise;              //信号买入卖出
    private String accumulated;         //时间内累计卖出次数

    /**
     * These six fields are stored exactly as received and are never parsed here. color stays text,
     * so turning it into a color value is left to the caller.
     */
    private String time;
    private String oneYearProfit;
    private String threeYearProfit;
    private String strategyName;
    private String strategyId;
    private String color;

    //多样式IntegerDef判断
    private int type;

    /**
     * Strings start null and type starts at 0, so an item that never gets setType reports item
     * type 0.
     */
    public StockInfo() {

    }

    @Override
    public String toString() {
        // Prints type unquoted, then each string field in single quotes, for logging.
        return "StockInfo{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", codeType='" + codeType + '\'' +
                ", yProfitOrder='" + yProfitOrder + '\'' +
                ", row='" + row + '\'' +
                ", hold='" + hold + '\'' +
                ", price='" + price + '\'' +
                ", jycsYx='" + jycsYx + '\'' +
                ", oldPrice='" + oldPrice + '\'' +
                ", cycle='" + cycle + '\'' +
                ", amount='" + amount + '\'' +
                ", isRise='" + isRise + '\'' +
                ", accumulated='" + accumulated + '\'' +
                ", time='" + time + '\'' +
                ", oneYearProfit='" + oneYearProfit + '\'' +
                ", threeYearProfit='" + threeYearProfit + '\'' +
                ", strategyName='" + strategyName + '\'' +
                ", jycsYx='" + jycsYx + '\'' +
                ", strategyId='" + strategyId + '\'' +
                ", color='" + color + '\'' +
                '}';
    }

    public String getAccumulated() {
        return accumulated;
    }

    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getColor() {
        return color;
    }

    public String getCycle() {
        return cycle;
    }

    public String getHold() {
        return hold;
    }

    public String getIsRise() {
        return isRise;
    }

    public String getJycsYx() {
        return jycsYx;
    }

    public String getName() {
        return name;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getOneYearProfit() {
        return oneYearProfit;
    }

    public String getPrice() {
        return price;
    }

    public String getRow() {
        return row;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getThreeYearProfit() {
        return threeYearProfit;
    }

    public String getTime() {
        return time;
    }

    /**
     * This is the same value getItemType reports to the adapter.
     */
    public int getType() {
        return type;
    }

    /**
     * The lowercase y after get and set follows the field spelling yProfitOrder.
     */
    public String getyProfitOrder() {
        return yProfitOrder;
    }

    /**
     * Returns the same field as getIsRise. Because the return type is String and not boolean,
     * JavaBeans introspection does not treat isRise as a property getter, and getIsRise is the
     * getter it finds.
     */
    public String isRise() {
        return isRise;
    }

    public void setAccumulated(String accumulated) {
        this.accumulated = accumulated;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public void setIsRise(String isRise) {
        this.isRise = isRise;
    }

    public void setJycsYx(String jycsYx) {
        this.jycsYx = jycsYx;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setOneYearProfit(String oneYearProfit) {
        this.oneYearProfit = oneYearProfit;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setThreeYearProfit(String threeYearProfit) {
        this.threeYearProfit = threeYearProfit;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Calling this on an item already in a list changes what getItemType returns for that item.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setyProfitOrder(String yProfitOrder) {
        this.yProfitOrder = yProfitOrder;
    }

    //RecyclerView分类标签
    @Override
    public int getItemType() {
        // Returns the raw type field, with no mapping and no default other than the field's
        // initial 0.
        return type;
    }
}
