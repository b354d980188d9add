/*
 * Realm-stored configuration row that links a market type and a security type to a divisor; it
 * only holds the three values and does no lookup or division itself.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 功能描述：不同市场，不同交易品种配置表，除数
 */

public class StockDivisor extends RealmObject implements Serializable {

    private short marketType; //市场类型
    private short stockType; //交易的品种类型
    /**
     * Held as a short, so the divisor cannot exceed 32767.
     */
    private short divisor;//除数

    public StockDivisor() {
    }

    public short getMarketType() {
        return marketType;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    public short getStockType() {
        return stockType;
    }

    public void setStockType(short stockType) {
        this.stockType = stockType;
    }

    public short getDivisor() {
        return divisor;
    }

    public void setDivisor(short divisor) {
        this.divisor = divisor;
    }
}
