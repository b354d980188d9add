/*
 * Bundles one candlestick series for a Stock: the cycle as an int, the adjustment Style, a total
 * count, the returned KlineValue list, a latest price, and a cache of minute, second, volume and
 * amount. It can also hold another KlineData as an index series, so the type nests and may carry a
 * companion series. Setters store references as given, so later changes to a caller's list show up
 * here.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;
import java.util.List;

public class KlineData implements Serializable {
    /**
     * 股票
     */
    private Stock stock;
    /**
     * 指数
     */
    private KlineData indexKlineData;
    /**
     * K线周期
     */
    private int cycle;
    /**
     * 除权
     */
    private Exright.Style style;
    /**
     * 总共多少条数据
     */
    private double total;
    /**
     * 实际返回的数据
     */
    private List<KlineValue> klineValues;

    /**
     * 最新价
     */
    private double ltp;

    /**
     * 缓存的分钟，默认-1
     */
    private short cacheMinute = -1;

    /**
     * 缓存的秒
     */
    private short cacheSecond;

    /**
     * 缓存的成交量
     */
    private double cacheVol;

    /**
     * 缓存的交易额
     */
    private double cacheAmount;

    public double getCacheAmount() {
        return cacheAmount;
    }

    /**
     * Reads -1 until setCacheMinute is called, which separates an unset cache minute from minute
     * 0. cacheSecond, cacheVol and cacheAmount have no such marker and start at 0.
     */
    public short getCacheMinute() {
        return cacheMinute;
    }

    public short getCacheSecond() {
        return cacheSecond;
    }

    public double getCacheVol() {
        return cacheVol;
    }

    public int getCycle() {
        return cycle;
    }

    public KlineData getIndexKlineData() {
        return indexKlineData;
    }

    public List<KlineValue> getKlineValues() {
        return klineValues;
    }

    public double getLtp() {
        return ltp;
    }

    public Stock getStock() {
        return stock;
    }

    public Exright.Style getStyle() {
        return style;
    }

    public double getTotal() {
        return total;
    }

    public void setCacheAmount(double cacheAmount) {
        this.cacheAmount = cacheAmount;
    }

    public void setCacheMinute(short cacheMinute) {
        this.cacheMinute = cacheMinute;
    }

    public void setCacheSecond(short cacheSecond) {
        this.cacheSecond = cacheSecond;
    }

    public void setCacheVol(double cacheVol) {
        this.cacheVol = cacheVol;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setIndexKlineData(KlineData indexKlineData) {
        this.indexKlineData = indexKlineData;
    }

    public void setKlineValues(List<KlineValue> klineValues) {
        this.klineValues = klineValues;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public void setStyle(Exright.Style style) {
        this.style = style;
    }

    public void setTotal(double total) {
        this.total = total;
    }

}
