/*
 * Realm-persisted, serializable record pairing a market type with a market time and an int token.
 * The accessors only store and return these values without checks.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 市场时间
 */
public class MarketDetails extends RealmObject implements Serializable {
    /**
     * 市场类型
     */
    private short marketType;
    /**
     * 市场打开时间
     */
    private int marketTime;
    /**
     * 用户的唯一标识
     */
    private int token;

    /**
     * A bare int; nothing here fixes its unit or format.
     */
    public int getMarketTime() {
        return marketTime;
    }

    public void setMarketTime(int marketTime) {
        this.marketTime = marketTime;
    }

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public short getMarketType() {
        return marketType;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }
}
