/*
 * Plain holder of sync progress for one jwcode and market pair: a version string, whether the
 * submitted sync finished, and when it was started. MyObjectBox does not register it and it is not
 * Serializable, unlike Favorite and FavoriteGroup.
 */
package com.obranor.android.lib.favorite.modal;

/**
 * 市场同步数据存储表
 */
public class UserSync {

    private String jwcode;
    private String market;
    private String version;
    private boolean synced;//是否提交同步完毕
    /**
     * A plain long; nothing here fixes its unit or clock, so callers must agree on one.
     */
    private long syncTime;//发起提交同步的时间

    public String getJwcode() {
        return jwcode;
    }

    public void setJwcode(String jwcode) {
        this.jwcode = jwcode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }
}
