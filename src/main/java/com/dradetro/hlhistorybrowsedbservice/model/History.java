/*
 * Mutable record of one view of a stock, stored as JSON by HistoryService through these getters
 * and setters. Stock code, stock type and jwCode together identify an entry; browserTime orders
 * them.
 */
package com.dradetro.hlhistorybrowsedbservice.model;

/**
 * One stock a user has looked at: its code and type, the user's jwcode and when (epoch ms).
 */
public class History {
    private String stockCode;
    /**
     * Compared by value when matching entries.
     */
    private short stockType;
    private String jwCode;
    private long browserTime;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public short getStockType() {
        return stockType;
    }

    public void setStockType(short stockType) {
        this.stockType = stockType;
    }

    public String getJwCode() {
        return jwCode;
    }

    public void setJwCode(String jwCode) {
        this.jwCode = jwCode;
    }

    public long getBrowserTime() {
        return browserTime;
    }

    public void setBrowserTime(long browserTime) {
        this.browserTime = browserTime;
    }
}
