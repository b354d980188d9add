/*
 * Realm-persisted market record with a token, a market type and a market time, built like
 * HeadInfo. Public getters and setters delegate to realmGet$ and realmSet$, which in an unmanaged
 * instance read and write the private fields, so a Realm proxy subclass can back them with stored
 * data.
 */
package com.dradetro.baseindicator.common.model;

import io.realm.RealmObject;
import io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class MarketDetails extends RealmObject implements Serializable,
        com_dradetro_baseindicator_common_model_MarketDetailsRealmProxyInterface {
    private int token;
    private short marketType;
    private int marketTime;

    /**
     * The instanceof check is true only for a proxy subclass, so a plain new MarketDetails() skips
     * the context injection.
     */
    public MarketDetails() {
        // managed proxies need the Realm object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getMarketTime() {
        return realmGet$marketTime();
    }

    public void setMarketTime(int marketTime) {
        realmSet$marketTime(marketTime);
    }

    public int getToken() {
        return realmGet$token();
    }

    public void setToken(int token) {
        realmSet$token(token);
    }

    public short getMarketType() {
        return realmGet$marketType();
    }

    public void setMarketType(short marketType) {
        realmSet$marketType(marketType);
    }

    /**
     * These are the unmanaged implementations; they touch only the Java fields and do no database
     * access.
     */
    @Override
    public int realmGet$marketTime() {
        return marketTime;
    }

    @Override
    public short realmGet$marketType() {
        return marketType;
    }

    @Override
    public int realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$marketTime(int marketTime) {
        this.marketTime = marketTime;
    }

    @Override
    public void realmSet$marketType(short marketType) {
        this.marketType = marketType;
    }

    @Override
    public void realmSet$token(int token) {
        this.token = token;
    }
}
