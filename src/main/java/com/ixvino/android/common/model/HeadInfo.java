/*
 * Realm-persisted, serializable header with exactly the same fields and accessors as Head. Because
 * it is a separate RealmObject class, Realm keeps it in its own table, and objects of one type are
 * not found by queries on the other. The accessors perform no validation of the lengths or the
 * check code.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 头结构
 */
public class HeadInfo extends RealmObject implements Serializable {
    /**
     * 市场类型
     */
    private short marketType;
    /**
     * 请求的请求，这里把请求号跟请求的头带回
     */
    private int headId;
    /**
     * 返回数据的长度(数据压缩后的长度)
     */
    private int dataLen;
    /**
     * 返回数据压缩前的长度
     */
    private int dataOrignalLen;
    /**
     * 头部检验码（除去第一字节的CRC）
     */
    private int checkCode;

    public short getMarketType() {
        return marketType;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getDataOrignalLen() {
        return dataOrignalLen;
    }

    public void setDataOrignalLen(int dataOrignalLen) {
        this.dataOrignalLen = dataOrignalLen;
    }

    public int getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }
}
