/*
 * Realm-stored record of one stockcode with its stockTime, read from JSON by Gson. Because id and
 * jwcode are excluded from fastjson serialization, JSON written by fastjson carries only stockTime
 * and stockcode.
 */
package com.dradetro.favoritestockdbservice.network.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class StockDailyInfo extends RealmObject implements Serializable {

    @SerializedName("stockTime")
    private String stockTime;
    @SerializedName("stockcode")
    private String stockcode;
    @JSONField(serialize = false)
    @SerializedName("jwcode")
    private String jwcode;

    /**
     * As the Realm primary key, each stored record needs a distinct id, and callers must set it
     * with setId before storing; two records sharing an id cannot both be kept.
     */
    @JSONField(serialize = false)
    @PrimaryKey
    private long id;

    /**
     * Realm requires a public no-argument constructor to create instances of RealmObject
     * subclasses.
     */
    public StockDailyInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getJwcode() {
        return jwcode;
    }

    public void setJwcode(String jwcode) {
        this.jwcode = jwcode;
    }

    @Override
    public String toString() {
        // The text lists only stockTime and stockcode, the same two fields fastjson writes.
        return "StockDailyInfo{" +
                "stockTime='" + stockTime + '\'' +
                ", stockcode='" + stockcode + '\'' +
                '}';
    }
}
