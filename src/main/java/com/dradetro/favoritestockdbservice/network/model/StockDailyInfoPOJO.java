/*
 * Plain holder of the same stockTime and stockcode pair as StockDailyInfo, without the Realm base
 * class, id or jwcode; its fields are package-private and set through setters.
 */
package com.dradetro.favoritestockdbservice.network.model;

public class StockDailyInfoPOJO {
    String stockTime;
    String stockcode;

    public String getStockTime() {
        return stockTime;
    }

    public String getStockcode() {
        return stockcode;
    }

    public void setStockTime(String stockTime) {
        this.stockTime = stockTime;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

}
