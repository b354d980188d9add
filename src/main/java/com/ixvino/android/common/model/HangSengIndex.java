/*
 * Realm-persisted, serializable record of one listed instrument: a raw code, a code carrying a
 * market suffix, English and Chinese names and a descriptor code. Each field is public and is
 * mirrored by a plain getter and setter with no validation.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class HangSengIndex extends RealmObject implements Serializable {

    /**
     * Raw code stored next to the suffixed form on the following line; no conversion between the
     * two happens here.
     */
    public String orignalcode;
    public String code;//00001_HK
    public String enname;//CKHUTCHISON
    public String descode;//DES507
    public String cnname;//长和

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

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getDescode() {
        return descode;
    }

    public void setDescode(String descode) {
        this.descode = descode;
    }

    public String getCnname() {
        return cnname;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }
}
