/*
 * A Realm-stored record of one stock in a favorites list, keyed by a numeric id. It holds the
 * group's string groupId, an owner jwCode, the stock's code and type, and two int state fields,
 * op_style and sync_state, which callers read and write through plain accessors.
 */
package com.dradetro.favoritestockdbservice.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Favorite extends RealmObject implements Serializable {
    /**
     * Realm keeps this key unique in the table, so two records must never share an id. A new
     * instance has id 0 until a caller sets one.
     */
    @PrimaryKey
    private long id;
    private String groupId;
    private String stockCode;
    private short stockType;
    private int op_style;
    private int sync_state;
    private String jwCode;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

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

    public int getOp_style() {
        return op_style;
    }

    public void setOp_style(int op_style) {
        this.op_style = op_style;
    }

    public int getSync_state() {
        return sync_state;
    }

    public void setSync_state(int sync_state) {
        this.sync_state = sync_state;
    }

    public String getJwCode() {
        return jwCode;
    }

    public void setJwCode(String jwCode) {
        this.jwCode = jwCode;
    }
}
