/*
 * Serializable record of one stock kept in a favorite group, with integer op_style and sync_state
 * fields; ObjectBox stores it through Favorite_, which describes its properties, and
 * FavoriteCursor, which writes them.
 */
package com.obranor.android.lib.favorite.modal;

import java.io.Serializable;

public class Favorite implements Serializable {
    /**
     * Stays 0 until the first put; FavoriteCursor.put then writes the id chosen by the store back
     * here, so a later put of the same object updates that record rather than adding one.
     */
    private long id;
    private String groupId;//所属组ID
    private String stockCode;//为序列化代码，而不是纯粹的数字代码
    private short stockType;
    private int op_style;//最后一次操作方式
    private int sync_state;//同步状态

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
}
