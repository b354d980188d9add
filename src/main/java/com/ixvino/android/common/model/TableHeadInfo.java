/*
 * Realm-stored description of one list-header column for a market type: whether its value gets
 * rise/fall coloring, whether it is text or numeric, its length, an ID and an offset. The class
 * only holds these settings, and the flag letters are not checked against Y/X or S/N.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 功能描述：列表头的结构，项目中不需要判断库中存不存在
 */

public class TableHeadInfo extends RealmObject implements Serializable {

    private short marketType; //市场类型
    private String columeFlg; //列属性，Y表示需要区分涨跌色，X表示无状态
    private String valueType; //值类型，S表示字符串，N表示数值
    /**
     * The length is held as a String, so callers must parse it before using it as a number.
     */
    private String valueLen;
    private short valueID;
    private int offset;//偏移定位

    public TableHeadInfo() {
    }

    public short getMarketType() {
        return marketType;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    public String getColumeFlg() {
        return columeFlg;
    }

    public void setColumeFlg(String columeFlg) {
        this.columeFlg = columeFlg;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValueLen() {
        return valueLen;
    }

    public void setValueLen(String valueLen) {
        this.valueLen = valueLen;
    }

    public short getValueID() {
        return valueID;
    }

    public void setValueID(short valueID) {
        this.valueID = valueID;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
