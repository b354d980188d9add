/*
 * Holds one security's quote snapshot in public mutable fields that callers fill and read
 * directly. The four derived methods treat exactly 0.0 as unset: they prefer a stored nonzero
 * figure, otherwise compute from prices and volume, and return 0 rather than divide by zero.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;

/**
 * 名称:盘口信息
 */
public class StockInfo implements Serializable {
    public String code;             //股票的代码
    public short codeType;          //股票的类型
    public double speed;            //流速
    public short fallCount;         //跌只数
    public short riseCount;         //涨只数
    public int curtime;             //实时时间
    public double pb;               //市净率
    public double open;             //开盘价
    public double high;             //最高价(日前)
    public double low;              //最低价
    public double close;            //现价
    public double jiesuan;          //结算
    public double vol;              //成交量
    public double amount;           //成交额
    public double outside;          //外盘
    public double inside;           //内盘
    public double buyCount;
    public double committee;
    public double committeeDiff;
    public double tickCount;
    public double preClose;
    public double dailyIncrease;
    public double avg;
    public double sellCount;
    public double dailyLimit;
    public double lowerLimit;
    public double ltp;
    public double rise;
    public double current;
    public double rate;
    public double rate5Day;
    public double rate10Day;
    public double rate20Day;
    public double rate60Day;
    public double ttm;
    public double amplitude;
    public short riseTrend;
    public short fallTrend;
    public short plateCount;
    public double marketCap;
    public double currentMarketCap;
    public char status;
    public double turnover;
    public double hold;
    public double preJieSuan;
    public short lead;
    public short second;
    public short minute;

    public double lb;

    /**
     * Percent change: the stored rate if nonzero, else the change against preClose, else against
     * open. Example: close 10.5 with preClose 10 gives 5.0; with preClose 0, open 10 and close 9
     * it gives -10.0.
     */
    public double getRate() {
        if (rate != 0.0) {
            return rate;
        }

        if (preClose == 0.0) {
            if (open == 0.0) {
                return 0.0;
            }
            return ((close - open) / Math.abs(open)) * 100;
        }

        return ((close - preClose) / Math.abs(preClose)) * 100;
    }


    /**
     * Percent range (high - low) over preClose, e.g. high 11, low 9.5, preClose 10 gives 15.0;
     * without a preClose it returns the close-versus-open change instead, the same as getRate's
     * fallback.
     */
    public double amplitude() {
        if (preClose == 0.0) {
            if (open == 0.0) {
                return 0.0;
            }
            return ((close - open) / Math.abs(open)) * 100;
        }

        return ((high - low) / Math.abs(preClose)) * 100;
    }


    /**
     * A zero preClose returns 0 before the stored rise is consulted, so a set rise is ignored in
     * that case; otherwise the stored rise, else close - preClose.
     */
    public double getRise() {
        if (preClose == 0.0) {
            return 0;
        }
        if (rise != 0.0) {
            return rise;
        }
        return close - preClose;
    }

    /**
     * A stored turnover is divided by 100, e.g. 250 gives 2.5; otherwise vol / (ltp * 100), e.g.
     * vol 5000 with ltp 100 gives 0.5, but 0 if preClose, close or ltp is 0.
     */
    public double turnover() {
        if (turnover != 0.0) {
            return turnover / 100;
        }

        return (preClose == 0.0 || close == 0.0 || ltp == 0.0) ? 0.0 : vol / (ltp * 100);
    }



}
