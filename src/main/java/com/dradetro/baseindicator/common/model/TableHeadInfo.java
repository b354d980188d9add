/*
 * Describes one column header of a requested table and is stored through Realm. Every public
 * getter and setter goes through a matching realmGet$ or realmSet$ method instead of the field, so
 * a Realm proxy subclass can override those to work on the database while a plain instance just
 * uses its own fields.
 */
package com.dradetro.baseindicator.common.model;

import io.realm.RealmObject;
import io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 名称:请求表的表头描述
 */
public class TableHeadInfo extends RealmObject implements Serializable,
        com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxyInterface {

    private short marketType;
    /**
     * The column flag, value type and value length are kept as strings; nothing in this class
     * parses them.
     */
    private String columeFlg;
    private String valueType;
    private String valueLen;
    private short valueID;
    private int offset;

    /**
     * On a plain instance made with new, the proxy test is false and the object stays a standalone
     * holder of its fields.
     */
    public TableHeadInfo() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads via realmGet$ instead of the field so that on a managed proxy the value comes from
     * Realm; reading marketType directly there would bypass it.
     */
    public short getMarketType() {
        return realmGet$marketType();
    }

    public void setMarketType(short marketType) {
        realmSet$marketType(marketType);
    }

    public String getColumeFlg() {
        return realmGet$columeFlg();
    }

    public void setColumeFlg(String columeFlg) {
        realmSet$columeFlg(columeFlg);
    }

    public String getValueType() {
        return realmGet$valueType();
    }

    public void setValueType(String valueType) {
        realmSet$valueType(valueType);
    }

    public String getValueLen() {
        return realmGet$valueLen();
    }

    public void setValueLen(String valueLen) {
        realmSet$valueLen(valueLen);
    }

    public short getValueID() {
        return realmGet$valueID();
    }

    public void setValueID(short valueID) {
        realmSet$valueID(valueID);
    }

    public int getOffset() {
        return realmGet$offset();
    }

    public void setOffset(int offset) {
        realmSet$offset(offset);
    }

    /**
     * These accessors fulfil the proxy interface; here they touch only the fields, and the public
     * getters and setters depend on them.
     */
    @Override
    public String realmGet$columeFlg() {
        return columeFlg;
    }

    @Override
    public short realmGet$marketType() {
        return marketType;
    }

    @Override
    public int realmGet$offset() {
        return offset;
    }

    @Override
    public short realmGet$valueID() {
        return valueID;
    }

    @Override
    public String realmGet$valueLen() {
        return valueLen;
    }

    @Override
    public String realmGet$valueType() {
        return valueType;
    }

    @Override
    public void realmSet$columeFlg(String columeFlg) {
        this.columeFlg = columeFlg;
    }

    @Override
    public void realmSet$marketType(short marketType) {
        this.marketType = marketType;
    }

    @Override
    public void realmSet$offset(int offset) {
        this.offset = offset;
    }

    @Override
    public void realmSet$valueID(short valueID) {
        this.valueID = valueID;
    }

    @Override
    public void realmSet$valueLen(String valueLen) {
        this.valueLen = valueLen;
    }

    @Override
    public void realmSet$valueType(String valueType) {
        this.valueType = valueType;
    }
}
