/*
 * Stores, through Realm, the session times for one market type and stock type as strings: call
 * auction, morning and afternoon sessions, after-close, night sessions and the periods after them.
 * Public getters and setters route through realmGet$ and realmSet$ so a Realm proxy can serve the
 * values from the database. getTimes flattens these into a fixed 14-slot array that is read by
 * position.
 */
package com.dradetro.baseindicator.common.model;

import io.realm.RealmObject;
import io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 名称:每个时候股票是从初始时间
 */
public class TrendTimeInfo extends RealmObject implements Serializable,
        com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxyInterface {

    private short marketType;
    private short stockType;
    /**
     * All times are stored as strings and never parsed here, so their format is whatever the
     * writer used.
     */
    private String callAuction;
    private String morningOpen; //早盘开始
    private String morningClose; //早盘结束
    private String afternoonOpen;
    private String afternoonClose;
    private String afterClose;
    private String callAuction_afternoon; //集合竞价
    private String nightOpen;
    private String nightClose;
    private String afterNightOpen;
    private String afterNightClose;

    /**
     * A plain new instance fails the proxy test and skips injection, staying a standalone holder
     * of its fields.
     */
    public TrendTimeInfo() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter and setter calls its realmGet$ or realmSet$ counterpart rather than the field,
     * so on a managed proxy it reaches Realm; accessing the fields directly would bypass it.
     */
    public short getMarketType() {
        return realmGet$marketType();
    }

    public void setMarketType(short marketType) {
        realmSet$marketType(marketType);
    }

    public short getStockType() {
        return realmGet$stockType();
    }

    public void setStockType(short stockType) {
        realmSet$stockType(stockType);
    }

    public String getNightOpen() {
        return realmGet$nightOpen();
    }

    public void setNightOpen(String nightOpen) {
        realmSet$nightOpen(nightOpen);
    }

    public String getNightClose() {
        return realmGet$nightClose();
    }

    public void setNightClose(String nightClose) {
        realmSet$nightClose(nightClose);
    }

    public String getCallAuction() {
        return realmGet$callAuction();
    }

    public void setCallAuction(String callAuction) {
        realmSet$callAuction(callAuction);
    }

    public String getMorningOpen() {
        return realmGet$morningOpen();
    }

    public void setMorningOpen(String morningOpen) {
        realmSet$morningOpen(morningOpen);
    }

    public String getMorningClose() {
        return realmGet$morningClose();
    }

    public void setMorningClose(String morningClose) {
        realmSet$morningClose(morningClose);
    }

    public String getAfternoonOpen() {
        return realmGet$afternoonOpen();
    }

    public void setAfternoonOpen(String afternoonOpen) {
        realmSet$afternoonOpen(afternoonOpen);
    }

    public String getAfternoonClose() {
        return realmGet$afternoonClose();
    }

    public void setAfternoonClose(String afternoonClose) {
        realmSet$afternoonClose(afternoonClose);
    }

    public String getAfterClose() {
        return realmGet$afterClose();
    }

    public void setAfterClose(String afterClose) {
        realmSet$afterClose(afterClose);
    }

    public String getCallAuction_afternoon() {
        return realmGet$callAuction_afternoon();
    }

    public void setCallAuction_afternoon(String callAuction_afternoon) {
        realmSet$callAuction_afternoon(callAuction_afternoon);
    }

    public String getAfterNightOpen() {
        return realmGet$afterNightOpen();
    }

    public void setAfterNightOpen(String afterNightOpen) {
        realmSet$afterNightOpen(afterNightOpen);
    }

    public String getAfterNightClose() {
        return realmGet$afterNightClose();
    }

    public void setAfterNightClose(String afterNightClose) {
        realmSet$afterNightClose(afterNightClose);
    }

    /**
     * Builds a new array on each call. Slot map: 0 callAuction, 1 and 2 morningOpen, 3
     * morningClose, 4 callAuction_afternoon, 5 and 6 afternoonOpen, 7 and 8 afternoonClose, 9
     * afterClose, 10 and 11 night open and close, 12 and 13 after-night open and close.
     */
    public String[] getTimes() {
        // The length of 14 is fixed, so absent sessions still occupy their slots rather than
        // shrinking the array.
        String[] times = new String[14];
        // A null field becomes the text "null" rather than a null entry, so absent times show up
        // as that string.
        times[0] = realmGet$callAuction() != null ? realmGet$callAuction() : "null";
        // Slot 1 copies morningOpen but is gated on callAuction, so it is "null" when there is no
        // call auction even if morningOpen is set, and otherwise holds morningOpen as it is, even
        // a null.
        times[1] = realmGet$callAuction() != null ? realmGet$morningOpen() : "null";
        times[2] = realmGet$morningOpen() != null ? realmGet$morningOpen() : "null";
        times[3] = realmGet$morningClose() != null ? realmGet$morningClose() : "null";
        times[4] = realmGet$callAuction_afternoon() != null ? realmGet$callAuction_afternoon() : "null";
        // Likewise, slot 5 copies afternoonOpen only when callAuction_afternoon is set.
        times[5] = realmGet$callAuction_afternoon() != null ? realmGet$afternoonOpen() : "null";
        times[6] = realmGet$afternoonOpen() != null ? realmGet$afternoonOpen() : "null";
        times[7] = realmGet$afternoonClose() != null ? realmGet$afternoonClose() : "null";
        // Slot 8 copies afternoonClose gated on afterClose, so when there is an after-close
        // period, slots 7 and 8 carry the same afternoonClose value.
        times[8] = realmGet$afterClose() != null ? realmGet$afternoonClose() : "null";
        times[9] = realmGet$afterClose() != null ? realmGet$afterClose() : "null";
        // The night and after-night slots each test their own field.
        times[10] = realmGet$nightOpen() != null ? realmGet$nightOpen() : "null";
        times[11] = realmGet$nightClose() != null ? realmGet$nightClose() : "null";
        times[12] = realmGet$afterNightOpen() != null ? realmGet$afterNightOpen() : "null";
        times[13] = realmGet$afterNightClose() != null ? realmGet$afterNightClose() : "null";
        return times;
    }

    /**
     * These accessors implement the proxy interface and only touch the fields here; a managed
     * proxy subclass overrides them.
     */
    @Override
    public String realmGet$afterClose() {
        return afterClose;
    }

    @Override
    public String realmGet$afterNightClose() {
        return afterNightClose;
    }

    @Override
    public String realmGet$afterNightOpen() {
        return afterNightOpen;
    }

    @Override
    public String realmGet$afternoonClose() {
        return afternoonClose;
    }

    @Override
    public String realmGet$afternoonOpen() {
        return afternoonOpen;
    }

    @Override
    public String realmGet$callAuction() {
        return callAuction;
    }

    @Override
    public String realmGet$callAuction_afternoon() {
        return callAuction_afternoon;
    }

    @Override
    public short realmGet$marketType() {
        return marketType;
    }

    @Override
    public String realmGet$morningClose() {
        return morningClose;
    }

    @Override
    public String realmGet$morningOpen() {
        return morningOpen;
    }

    @Override
    public String realmGet$nightClose() {
        return nightClose;
    }

    @Override
    public String realmGet$nightOpen() {
        return nightOpen;
    }

    @Override
    public short realmGet$stockType() {
        return stockType;
    }

    /**
     * The setters assign without validation, so null and any string format are accepted.
     */
    @Override
    public void realmSet$afterClose(String afterClose) {
        this.afterClose = afterClose;
    }

    @Override
    public void realmSet$afterNightClose(String afterNightClose) {
        this.afterNightClose = afterNightClose;
    }

    @Override
    public void realmSet$afterNightOpen(String afterNightOpen) {
        this.afterNightOpen = afterNightOpen;
    }

    @Override
    public void realmSet$afternoonClose(String afternoonClose) {
        this.afternoonClose = afternoonClose;
    }

    @Override
    public void realmSet$afternoonOpen(String afternoonOpen) {
        this.afternoonOpen = afternoonOpen;
    }

    @Override
    public void realmSet$callAuction(String callAuction) {
        this.callAuction = callAuction;
    }

    @Override
    public void realmSet$callAuction_afternoon(String callAuction_afternoon) {
        this.callAuction_afternoon = callAuction_afternoon;
    }

    @Override
    public void realmSet$marketType(short marketType) {
        this.marketType = marketType;
    }

    @Override
    public void realmSet$morningClose(String morningClose) {
        this.morningClose = morningClose;
    }

    @Override
    public void realmSet$morningOpen(String morningOpen) {
        this.morningOpen = morningOpen;
    }

    @Override
    public void realmSet$nightClose(String nightClose) {
        this.nightClose = nightClose;
    }

    @Override
    public void realmSet$nightOpen(String nightOpen) {
        this.nightOpen = nightOpen;
    }

    @Override
    public void realmSet$stockType(short stockType) {
        this.stockType = stockType;
    }
}
