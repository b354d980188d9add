/*
 * One candlestick bar holding date strings, open, high, low, close, previous close, previous
 * settlement, volume, amount and latest price. Change, rise, amplitude and turnover are computed
 * on each call from those stored values.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;

public class KlineValue implements Serializable {

    /**
     * 交易日期
     */
    private String date;

    /**
     * 显示的日期
     */
    private String displayDate;

    /**
     * 昨收
     */
    private double preClose;

    /**
     * 开盘价
     */
    private double open;

    /**
     * 收盘价
     */
    private double close;

    /**
     * 最高价
     */
    private double high;

    /**
     * 最低价
     */
    private double low;

    /**
     * 成交量
     */
    private double vol;

    /**
     * 成交金额
     */
    private double amount;

    /**
     * 最新价
     */
    private double ltp;

    /**
     * 换手率
     */
    private double turnover;

    /**
     * 昨结算
     */
    private double preJieSuan;

    private double rate;

    private double rise;

    private double amplitude;

    private double amplitudeValue;

    /**
     * @return 涨跌幅
     */
    public double getRate() {
        // The percent change is based on the previous close: preClose 10 and close 11 give
        // (11-10)/10*100 = 10. With no previous close it falls back to open, so open 8 and close
        // 10 give 25; when both are 0 it returns 0.
        if (preClose == 0) {
            if (open == 0) {
                return 0;
            }
            return (close - open) / Math.abs(open) * 100;
        }
        return (close - preClose) / Math.abs(preClose) * 100;
    }

    public double getAmplitude() {
        // Uses the same base as getRate, applied to the high-low range: high 11, low 9 and
        // preClose 10 give 20.
        if (preClose == 0) {
            if (open == 0) {
                return 0;
            }
            return (high - low) / Math.abs(open) * 100;
        }
        return (high - low) / Math.abs(preClose) * 100;
    }

    public double getRateJieSuan() {
        // Divides by preJieSuan with no zero check; with doubles this yields Infinity or NaN
        // rather than throwing when preJieSuan is 0.
        return getRiseJieSuan() / preJieSuan * 100;
    }

    public double getAmplitudeJieSuan() {
        return getAmplitudeValue() / preJieSuan * 100;
    }

    public double getAmount() {
        return amount;
    }

    public double getAmplitudeValue() {
        return high - low;
    }

    public double getClose() {
        return close;
    }

    public String getDate() {
        return date;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getLtp() {
        return ltp;
    }

    public double getOpen() {
        return open;
    }

    public double getPreClose() {
        return preClose;
    }

    public double getPreJieSuan() {
        return preJieSuan;
    }

    public double getRise() {
        // Returns 0 when preClose is 0; unlike getRate, it has no fallback to open.
        if (preClose == 0) {
            return 0;
        }
        return close - preClose;
    }

    public double getRiseJieSuan() {
        return close - preJieSuan;
    }

    public double getTurnover() {
        // Returns NaN when ltp is 0; otherwise it returns vol divided by ltp*100, so vol 5000 and
        // ltp 10 give 5.
        if (ltp == 0) {
            return Double.NaN;
        }
        return vol / (ltp * 100);
    }

    public double getVol() {
        return vol;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public void setPreJieSuan(double preJieSuan) {
        this.preJieSuan = preJieSuan;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }
}
