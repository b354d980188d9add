/*
 * Stores one stock row as text fields plus an int type, for lists that mix several row kinds. The
 * type set through setType is what getItemType returns, so it selects how a multi-type adapter
 * draws the row. Every other value, prices and profits included, is kept as an unparsed string,
 * and toString dumps every field.
 */
package hc.com.robot.model;

import java.io.Serializable;

public class StockInfo implements Serializable, BaseMultiItem {
    /**
     * The only non-string field; left unset it stays 0, and both getType and getItemType report
     * it.
     */
    private int type;
    private String name;
    private String code;
    private String codeType;
    private String yProfitOrder;
    private String row;
    private String hold;
    private String price;
    private String jycsYx;
    private String oldPrice;
    private String cycle;
    private String amount;
    /**
     * Kept as a string rather than a boolean, so any server text passes through unchanged;
     * isRise() and getIsRise() both return it.
     */
    private String isRise;
    private String accumulated;
    private String time;
    private String oneYearProfit;
    private String threeYearProfit;
    /**
     * Same strategy name and id pair that BEEData holds, here attached to a stock row.
     */
    private String strategyName;
    private String strategyId;
    private String color;

    public String getJycsYx() {
        return jycsYx;
    }

    public void setJycsYx(String jycsYx) {
        this.jycsYx = jycsYx;
    }

    public String getOneYearProfit() {
        return oneYearProfit;
    }

    public void setOneYearProfit(String oneYearProfit) {
        this.oneYearProfit = oneYearProfit;
    }

    public String getThreeYearProfit() {
        return threeYearProfit;
    }

    public void setThreeYearProfit(String threeYearProfit) {
        this.threeYearProfit = threeYearProfit;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getHold() {
        return hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getyProfitOrder() {
        return yProfitOrder;
    }

    public void setyProfitOrder(String yProfitOrder) {
        this.yProfitOrder = yProfitOrder;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Reads the same field as getIsRise below; the two are interchangeable.
     */
    public String isRise() {
        return isRise;
    }

    public void setIsRise(String isRise) {
        this.isRise = isRise;
    }

    public String getAccumulated() {
        return accumulated;
    }

    public void setAccumulated(String accumulated) {
        this.accumulated = accumulated;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getIsRise() {
        return isRise;
    }

    /**
     * The only way to change type, and with it the value getItemType gives the adapter.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unset fields print as the text null inside quotes; for example, a row with only type 2 and
     * name A gives StockInfo{type=2, name='A', code='null' and so on.
     */
    @Override
    public String toString() {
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
                ", strategyId='" + strategyId +  '\'' +
                ", color='" + color +  '\'' +
                '}';
    }

    public int getType() {
        return type;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    /**
     * Required by MultiItemEntity; with type left at 0, every row reports item type 0.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Colour is stored as the raw string received; nothing here parses or checks it.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
