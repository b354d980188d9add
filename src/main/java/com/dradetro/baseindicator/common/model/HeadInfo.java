/*
 * Realm-persisted header record holding an id, a market type, two data lengths and a check code.
 * Each public getter and setter goes through the matching realmGet$ or realmSet$ accessor instead
 * of touching the field directly. In a plain unmanaged instance those accessors just read or write
 * the private field. Routing through them lets a Realm proxy subclass supply the stored value, so
 * new code should use the getters and setters rather than the fields.
 */
package com.dradetro.baseindicator.common.model;

import io.realm.RealmObject;
import io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class HeadInfo extends RealmObject implements Serializable,
        com_dradetro_baseindicator_common_model_HeadInfoRealmProxyInterface {
    private int headId;
    private short marketType;
    private int dataLen;
    private int dataOrignalLen;
    private int checkCode;

    /**
     * When the instance is a Realm proxy, the object context is injected here before any accessor
     * can run. For an ordinary new HeadInfo() the instanceof check fails and the constructor does
     * nothing.
     */
    public HeadInfo() {
        // managed proxies need the Realm object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public short getMarketType() {
        return realmGet$marketType();
    }

    public void setMarketType(short marketType) {
        realmSet$marketType(marketType);
    }

    public int getHeadId() {
        return realmGet$headId();
    }

    public void setHeadId(int headId) {
        realmSet$headId(headId);
    }

    public int getDataLen() {
        return realmGet$dataLen();
    }

    public void setDataLen(int dataLen) {
        realmSet$dataLen(dataLen);
    }

    public int getDataOrignalLen() {
        return realmGet$dataOrignalLen();
    }

    public void setDataOrignalLen(int dataOrignalLen) {
        realmSet$dataOrignalLen(dataOrignalLen);
    }

    public int getCheckCode() {
        return realmGet$checkCode();
    }

    public void setCheckCode(int checkCode) {
        realmSet$checkCode(checkCode);
    }

    /**
     * These overrides are the unmanaged implementations of the proxy interface; they touch only
     * the Java fields and do no database access.
     */
    @Override
    public int realmGet$checkCode() {
        return checkCode;
    }

    @Override
    public int realmGet$dataLen() {
        return dataLen;
    }

    @Override
    public int realmGet$dataOrignalLen() {
        return dataOrignalLen;
    }

    @Override
    public int realmGet$headId() {
        return headId;
    }

    @Override
    public short realmGet$marketType() {
        return marketType;
    }

    @Override
    public void realmSet$checkCode(int checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    public void realmSet$dataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    @Override
    public void realmSet$dataOrignalLen(int dataOrignalLen) {
        this.dataOrignalLen = dataOrignalLen;
    }

    @Override
    public void realmSet$headId(int headId) {
        this.headId = headId;
    }

    @Override
    public void realmSet$marketType(short marketType) {
        this.marketType = marketType;
    }
}
