/*
 * Plain holder for a stock's market, code, name and numeric type, filled only through setters
 * because it declares no constructor.
 */
package com.dradetro.hwrobot.ui.robotelita.model;

/**
 * 最近一次预警设置的股票
 */
public class LastWarnStock {
    private String market;

    private String stockCode;

    private String stockName;

    /**
     * A short, so an unset instance reports type 0 while the three string fields report null.
     */
    private short stockType;

    public String getMarket() {
        return market;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public short getStockType() {
        return stockType;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockType(short stockType) {
        this.stockType = stockType;
    }
}
