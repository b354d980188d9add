/*
 * Realm-persisted, serializable description of one market's package: the market type, two name
 * fields, the compressed and original byte lengths and an MD5 string. The accessors store and
 * return values without any checking.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class PkgHeadInfo extends RealmObject implements Serializable {
    /**
     * 市场类型
     */
    private short marketType;
    /**
     * czip包名称
     */
    private String czip;
    /**
     * 市场信息长度 连同dzip的压缩后的长度(字节长度)
     */
    private int len;
    /**
     * 市场未压缩后的信息长度(字节长度)
     */
    private int orignallen;
    /**
     * MD5校验码
     */
    private String md5;
    /**
     * dzip
     */
    private String pkgName;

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

    /**
     * pkgName is the field documented as dzip, while czip holds the other name. Both are stored
     * exactly as given.
     */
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

    /**
     * The MD5 is kept as text, so comparing it with a computed digest is left to callers, whose
     * hex case and format must match.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
