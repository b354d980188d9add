/*
 * Plain record of one browsing-history entry: a code with its type and market, plus the time it
 * was viewed. ObjectBox persists it through HistoryBeanCursor and HistoryBean_.
 */
package com.solrevik.xjp.db.entity;

import java.io.Serializable;

public class HistoryBean implements Serializable {

    /**
     * Database key. A value of 0 marks an unsaved object, and HistoryBeanCursor.put writes the
     * assigned key back through setId.
     */
    private long id;

    /**
     * The capitalised field names match the property names registered in HistoryBean_ and
     * MyObjectBox.
     */
    private String Code;

    private short CodeType;

    private int Market;

    private long BrowserTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public short getCodeType() {
        return CodeType;
    }

    public void setCodeType(short codeType) {
        CodeType = codeType;
    }

    public int getMarket() {
        return Market;
    }

    public void setMarket(int market) {
        Market = market;
    }

    public long getBrowserTime() {
        return BrowserTime;
    }

    public void setBrowserTime(long browserTime) {
        BrowserTime = browserTime;
    }
}
