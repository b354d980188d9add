/*
 * Holds one chart series: its bars, the stock they belong to, a cycle code from KlineCycle, an
 * adjustment style and an optional nested series for an index. It also keeps the minute, second,
 * volume and amount of the last update, so blockwise updates can be merged into the latest bar.
 * cacheMinute starts at -1, while cacheSecond and both totals start at 0. Serializing an instance
 * also serializes the bar list, the stock and any nested series.
 */
package com.ixvino.android.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 请求发来的数据
 */
public class KlineData implements Serializable {
    /**
     * Null until it is set. The getter returns the same list instance, so changes made by callers
     * show up here.
     */
    private List<KlineValue> klineValues;
    private Stock stock;
    /**
     * 周期
     */
    private int cycle;
    /**
     * 复权
     */
    private Exright.Style style;
    /**
     * Same type nested one level, so serialization recurses into the index series. It stays null
     * when no series is set.
     */
    private KlineData indexKlineData;
    private double ltp;

    //上一个分钟，秒，成交量，成交额--这几个值存在的原因：
    // Kline的更新值，是一块一块更新的(现价，时间，涨跌涨跌额，成交量等)
    //这里需要这几个值
    //精确到分钟
    private short cacheMinute = -1;
    //精确到秒
    private short cacheSecond;
    /**
     * Running volume and amount as of the cached time, kept as doubles like the per-bar values.
     */
    private double cacheVol;
    private double cacheAmount;

    public List<KlineValue> getKlineValues() {
        return klineValues;
    }

    public void setKlineValues(List<KlineValue> klineValues) {
        this.klineValues = klineValues;
    }

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public Exright.Style getStyle() {
        return style;
    }

    public void setStyle(Exright.Style style) {
        this.style = style;
    }

    public KlineData getIndexKlineData() {
        return indexKlineData;
    }

    public void setIndexKlineData(KlineData indexKlineData) {
        this.indexKlineData = indexKlineData;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public short getCacheMinute() {
        return cacheMinute;
    }

    public void setCacheMinute(short cacheMinute) {
        this.cacheMinute = cacheMinute;
    }

    public short getCacheSecond() {
        return cacheSecond;
    }

    public void setCacheSecond(short cacheSecond) {
        this.cacheSecond = cacheSecond;
    }

    public double getCacheVol() {
        return cacheVol;
    }

    public void setCacheVol(double cacheVol) {
        this.cacheVol = cacheVol;
    }

    public double getCacheAmount() {
        return cacheAmount;
    }

    public void setCacheAmount(double cacheAmount) {
        this.cacheAmount = cacheAmount;
    }

}
