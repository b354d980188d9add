/*
 * Realm-persisted, serializable record of one futures contract, holding its codes, names, month
 * and a numeric type. Each field is public and has a matching getter and setter that only store or
 * return the value. No check, trimming or conversion happens here, so whatever the loader writes
 * is what readers get back.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class Futures extends RealmObject implements Serializable {

    /**
     * Raw code kept beside the suffixed code below; nothing in this class derives one from the
     * other.
     */
    public String orignalcode;
    //合约代码
    public String code;//600179_SH
    //股票名字
    public String name;//安通控股
    //英文名字
    public String des1;
    //月份
    public String month;
    //中文名字
    public String cnname;//安通控股
    //类型
    public short type;

    public String getOrignalcode() {
        return orignalcode;
    }

    public void setOrignalcode(String orignalcode) {
        this.orignalcode = orignalcode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes1() {
        return des1;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCnname() {
        return cnname;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }

    public short getType() {
        return type;
    }

    /**
     * A short, so codes above 32767 cannot be held; the caller narrows any wider value.
     */
    public void setType(short type) {
        this.type = type;
    }

}
