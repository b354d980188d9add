/*
 * Serializable bean holding one snapshot of quote figures: open, high, low and latest prices,
 * total and amount, the first buy and sell levels, and the previous close. Each field has a plain
 * getter and setter with no checks, and every field stays zero until set.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class FenShiInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private float openPrice;//开盘价格
    private float maxPrice;//最高价格
    private float minPrice;//最低价格
    private float newPrice;//当前价格
    private long total;//成交总量
    /**
     * amount is a float while total is a long, so amounts beyond about seven significant digits
     * are rounded when stored.
     */
    private float amount;//成交金额
    private float sellPrice1;//卖1价（一档卖出报价）
    private long sellCount1;//卖1量（一档卖出数量）
    private float buyPrice1;//买1价（一档买入报价）
    private long buyCount1;//买1量（一档买入数量）
    private float preClose;//昨收价

    public float getOpenPrice() {
        return openPrice;
    }

    /**
     * Setters accept any value, including negatives or NaN. Nothing ties maxPrice or minPrice to
     * newPrice.
     */
    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(float newPrice) {
        this.newPrice = newPrice;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * The sellCount1 accessors sit before those for amount, out of field order; this has no effect
     * on behaviour.
     */
    public long getSellCount1() {
        return sellCount1;
    }

    public void setSellCount1(long sellCount1) {
        this.sellCount1 = sellCount1;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getSellPrice1() {
        return sellPrice1;
    }

    public void setSellPrice1(float sellPrice1) {
        this.sellPrice1 = sellPrice1;
    }

    public float getBuyPrice1() {
        return buyPrice1;
    }

    public void setBuyPrice1(float buyPrice1) {
        this.buyPrice1 = buyPrice1;
    }

    public long getBuyCount1() {
        return buyCount1;
    }

    public void setBuyCount1(long buyCount1) {
        this.buyCount1 = buyCount1;
    }

    public float getPreClose() {
        return preClose;
    }

    public void setPreClose(float preClose) {
        this.preClose = preClose;
    }

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order, for logging.
        return "FenShiInfo{" +
                "openPrice=" + openPrice +
                ", maxPrice=" + maxPrice +
                ", minPrice=" + minPrice +
                ", newPrice=" + newPrice +
                ", total=" + total +
                ", amount=" + amount +
                ", sellPrice1=" + sellPrice1 +
                ", sellCount1=" + sellCount1 +
                ", buyPrice1=" + buyPrice1 +
                ", buyCount1=" + buyCount1 +
                ", preClose=" + preClose +
                '}';
    }
}
