/*
 * Realm-stored trading schedule for one market type and security type, holding session boundary
 * times as strings for the call auction, morning, afternoon, after-hours fixed-price and night
 * sessions. getTimes flattens them into a fixed fourteen-slot array so callers can read each
 * boundary by position, and most missing values become the literal string "null". The strings are
 * never parsed here, so their format is whatever was stored.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class TrendTimeInfo extends RealmObject implements Serializable {

    private short marketType; //市场类型

    private short stockType; //交易的品种类型

    private String callAuction; //集合竞价开始时间
    private String morningOpen; //早上开盘时间
    private String morningClose; //早上收盘时间
    private String callAuction_afternoon; //下午集合竞价开始时间
    private String afternoonOpen; //下午开盘时间
    private String afternoonClose; //下午收盘时间
    private String afterClose; //盘后固定价格的开始时间

    private String nightOpen; //夜盘开盘
    private String nightClose; //夜盘收盘
    private String afterNightOpen; //夜盘盘后固定价格的开始时间
    private String afterNightClose; //夜盘盘后固定价格的结束时间

    public TrendTimeInfo() {
    }

    public short getMarketType() {
        return marketType;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    public short getStockType() {
        return stockType;
    }

    public void setStockType(short stockType) {
        this.stockType = stockType;
    }

    public String getNightOpen() {
        return nightOpen;
    }

    public void setNightOpen(String nightOpen) {
        this.nightOpen = nightOpen;
    }

    public String getNightClose() {
        return nightClose;
    }

    public void setNightClose(String nightClose) {
        this.nightClose = nightClose;
    }

    public String getCallAuction() {
        return callAuction;
    }

    public void setCallAuction(String callAuction) {
        this.callAuction = callAuction;
    }

    public String getMorningOpen() {
        return morningOpen;
    }

    public void setMorningOpen(String morningOpen) {
        this.morningOpen = morningOpen;
    }

    public String getMorningClose() {
        return morningClose;
    }

    public void setMorningClose(String morningClose) {
        this.morningClose = morningClose;
    }

    public String getAfternoonOpen() {
        return afternoonOpen;
    }

    public void setAfternoonOpen(String afternoonOpen) {
        this.afternoonOpen = afternoonOpen;
    }

    public String getAfternoonClose() {
        return afternoonClose;
    }

    public void setAfternoonClose(String afternoonClose) {
        this.afternoonClose = afternoonClose;
    }

    public String getAfterClose() {
        return afterClose;
    }

    public void setAfterClose(String afterClose) {
        this.afterClose = afterClose;
    }

    public String getCallAuction_afternoon() {
        return callAuction_afternoon;
    }

    public void setCallAuction_afternoon(String callAuction_afternoon) {
        this.callAuction_afternoon = callAuction_afternoon;
    }

    public String getAfterNightOpen() {
        return afterNightOpen;
    }

    public void setAfterNightOpen(String afterNightOpen) {
        this.afterNightOpen = afterNightOpen;
    }

    public String getAfterNightClose() {
        return afterNightClose;
    }

    public void setAfterNightClose(String afterNightClose) {
        this.afterNightClose = afterNightClose;
    }

    /* 从配置中获取14个时间坐标值，null值以字符串"null"代替 */
    public String[] getTimes() {
        // Slot order is fixed: 0-1 morning auction, 2-3 morning session, 4-5 afternoon auction,
        // 6-7 afternoon session, 8-9 after-hours, 10-11 night session, 12-13 night after-hours;
        // inserting a slot shifts every later index.
        String[] times = new String[14];
        times[0] = callAuction == null ? "null" : callAuction; //集合竞价起始
        // This slot is gated on callAuction, not morningOpen: with callAuction null and
        // morningOpen "09:30", slot 1 is "null" and slot 2 is "09:30"; with callAuction set and
        // morningOpen null, slot 1 holds a real null rather than the string.
        times[1] = callAuction == null ? "null" : morningOpen; //有集合竞价时的上午开盘
        times[2] = morningOpen == null ? "null" : morningOpen; //上午开盘
        times[3] = morningClose == null ? "null" : morningClose; //上午收盘
        times[4] = callAuction_afternoon == null ? "null" : callAuction_afternoon; //下午集合竞价开始
        // Same gating as slot 1, keyed on the afternoon auction start: without it, slot 5 is
        // "null" even when afternoonOpen is set.
        times[5] = callAuction_afternoon == null ? "null" : afternoonOpen; //有下午集合竞价时的下午开盘
        times[6] = afternoonOpen == null ? "null" : afternoonOpen; //下午开盘
        times[7] = afternoonClose == null ? "null" : afternoonClose; //下午收盘

        // Slot 8 repeats afternoonClose only when an after-hours start exists; with afterClose set
        // and afternoonClose null, it holds a real null.
        times[8] = afterClose == null ? "null" : afternoonClose; //有盘后时段时的下午收盘
        times[9] = afterClose == null ? "null" : afterClose; //盘后起始时间

        // Each night slot is checked against its own field, so any subset of them can be present.
        times[10] = nightOpen == null ? "null" : nightOpen; //夜盘开盘
        times[11] = nightClose == null ? "null" : nightClose; //夜盘收盘
        times[12] = afterNightOpen == null ? "null" : afterNightOpen;
        times[13] = afterNightClose == null ? "null" : afterNightClose;
        return times;
    }

}
