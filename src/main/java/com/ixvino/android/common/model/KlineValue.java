/*
 * One chart bar holding prices, volume and amount, plus previous close and previous settlement
 * prices. Change, percent change, range and turnover are not read from stored fields. Instead they
 * are computed on each call from close, high, low, vol, ltp and the two reference prices. The
 * close-based getters return 0 when preClose is 0, while the settlement-based ones have no such
 * guard.
 */
package com.ixvino.android.common.model;

import java.io.Serializable;

public class KlineValue implements Serializable {

    private String date;

    private double open;

    private double high;

    private double low;

    private double close;

    private double amount;

    private double vol;

    private double ltp;//现值

    private double rate;//涨跌幅
    private double rise;//涨跌额
    private double amplitudeValue;//振幅额
    private double amplitude;//振幅
    private double turnover;//换手率

    private double preClose;//前一日收盘
    private double preJieSuan;//前一日结算

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getVol() {
        return vol;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    /**
     * Percent change against preClose. For example, close 10.5 and preClose 10 give a rise of 0.5
     * and a rate of 5.0. It returns 0 when preClose is 0, so no division by zero happens.
     */
    public double getRate() {
        if (preClose == 0) {
            return 0;
        }
        return getRise() / preClose * 100;
    }

    /**
     * Returns 0, not close, when preClose is 0, so a bar without a previous close shows no change.
     */
    public double getRise() {
        if (preClose == 0) {
            return 0;
        }
        return close - preClose;
    }

    /**
     * High minus low. For example, high 11 and low 10 give 1.0, which getAmplitude and
     * getAmplitudeJieSuan then scale.
     */
    public double getAmplitudeValue() {
        return high - low;
    }

    /**
     * Range as a percent of preClose. For example, high 11, low 10 and preClose 10 give 10.0. It
     * returns 0 when preClose is 0.
     */
    public double getAmplitude() {
        if (preClose == 0) {
            return 0;
        }
        return getAmplitudeValue() / preClose * 100;
    }

    /**
     * Computes vol divided by ltp times 100. When ltp is 0 it returns NaN rather than 0, and since
     * NaN compares unequal to everything, callers must test it with Double.isNaN.
     */
    public double getTurnover() {
        if (ltp == 0) {
            return Double.NaN;
        }
        return vol / ltp * 100;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public double getPreJieSuan() {
        return preJieSuan;
    }

    public void setPreJieSuan(double preJieSuan) {
        this.preJieSuan = preJieSuan;
    }

    //涨跌幅（相对结算）
    public double getRateJieSuan() {
        // Percent change against preJieSuan. For example, close 10.5 and preJieSuan 10 give 5.0.
        // With no zero guard, a preJieSuan of 0 gives infinity or NaN under floating-point
        // division.
        return getRiseJieSuan() / preJieSuan * 100;
    }

    //涨跌额（相对结算）
    public double getRiseJieSuan() {
        return close - preJieSuan;
    }

    //振幅（相对结算）
    public double getAmplitudeJieSuan() {
        // Scales the high-low range by preJieSuan. It has the same missing zero guard as the rate
        // above.
        return getAmplitudeValue() / preJieSuan * 100;
    }
}
