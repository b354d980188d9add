/*
 * Realm-persisted record of four short values: divisor, market type, stock type and total time,
 * each with a plain getter and setter. Unset fields read as 0, so code that divides by the divisor
 * needs to handle 0.
 */
package com.dradetro.baseindicator.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class StockDivisor extends RealmObject implements Serializable {
    private short divisor;
    private short marketType;
    private short stockType;
    private short totalTime;

    /**
     * Realm needs this public no-argument constructor to create instances when it reads rows.
     */
    public StockDivisor() {}
    
    public short getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(short totalTime) {
		this.totalTime = totalTime;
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
