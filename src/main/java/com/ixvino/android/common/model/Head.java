/*
 * Realm-persisted, serializable header of a returned data block, carrying the market type, the
 * echoed request id, the compressed and uncompressed payload lengths and a header check code. The
 * accessors only store and return values, so comparing dataLen with the bytes received, or
 * dataOrignalLen with the inflated size, is up to the caller.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 头结构
 */
public class Head extends RealmObject implements Serializable {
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

    /**
     * The check code is held as a signed int, so a value with its top bit set reads back negative.
     */
    public int getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }

}
