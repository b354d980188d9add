/*
 * Describes one compressed package as a Realm record: market type, names, compressed and original
 * lengths, and an MD5 string, each behind a plain getter and setter.
 */
package com.dradetro.baseindicator.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class PkgHeadInfo extends RealmObject implements Serializable {
    private short marketType; // 码表类型
    private String czip; // 包名称
    private String pkgName;//压缩包名称
    /**
     * len and orignallen are independent ints. Nothing here checks them against the package's
     * actual bytes or computes md5, so any verification happens in the caller.
     */
    private int len;//压缩包长度
    private int orignallen;//压缩包原始长度
    private String md5;

    public short getMarketType() {
        return marketType;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    public String getCzip() {
        return czip;
    }

    public void setCzip(String czip) {
        this.czip = czip;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getOrignallen() {
        return orignallen;
    }

    public void setOrignallen(int orignallen) {
        this.orignallen = orignallen;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
