/*
 * Carries one trade tick as private fields behind plain getters and setters, with no constructor
 * logic, so an unset field stays 0 or null. Callers fill it through setters and read it through
 * getters; nothing is derived or checked, and the object can be serialized as it is.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;

public class StockTick implements Serializable {

    /**
     * Text form of the tick time, kept separately from m_nSecond and never parsed or cross-checked
     * against it here.
     */
    private String time;
    // 距离09:25 过去了多少秒
    private int m_nSecond;

    // 买<0/卖
    private int m_nBuyOrSell;

    // 单笔成交价
    private double m_lNewPrice;

    // 成交价
    private double m_lCurrent;

    /**
     * Bid and ask prices are stored next to the trade price; nothing in this class relates them to
     * m_nBuyOrSell or m_nIncrease.
     */
    private double m_lBuyPrice;
    private double m_lSellPrice;

    // 总成交量
    private double m_TotalCurrent;

    // 持仓量
    private int m_nChiCangLiang;

    //单笔成交量 买暂时都是正，卖都是负
    private int m_nIncrease;

    // 附加意义 增仓还是减仓\多头或空头
    private int m_nKPC;

    private int upOrDown;

    /**
     * Builds a one-line debug text from the fields; m_TotalCurrent is not included, so it does not
     * show in logs built from this.
     */
    @Override
    public String toString() {
        return "StockTick{" +
                "time='" + time + '\'' +
                ", m_nSecond=" + m_nSecond +
                ", m_nBuyOrSell=" + m_nBuyOrSell +
                ", m_lNewPrice=" + m_lNewPrice +
                ", m_lCurrent=" + m_lCurrent +
                ", m_lBuyPrice=" + m_lBuyPrice +
                ", m_lSellPrice=" + m_lSellPrice +
                ", m_nChiCangLiang=" + m_nChiCangLiang +
                ", upOrDown=" + upOrDown +
                ", m_nIncrease=" + m_nIncrease +
                ", m_nKPC=" + m_nKPC +
                '}';
    }

    /**
     * Returns the total as a double, the type it is stored in, although its setter accepts only a
     * long.
     */
    public double getM_TotalCurrent() {
        return m_TotalCurrent;
    }

    public double getM_lBuyPrice() {
        return m_lBuyPrice;
    }

    public double getM_lCurrent() {
        return m_lCurrent;
    }

    public double getM_lNewPrice() {
        return m_lNewPrice;
    }

    public double getM_lSellPrice() {
        return m_lSellPrice;
    }

    public int getM_nBuyOrSell() {
        return m_nBuyOrSell;
    }

    public int getM_nChiCangLiang() {
        return m_nChiCangLiang;
    }

    public int getM_nIncrease() {
        return m_nIncrease;
    }

    public int getM_nKPC() {
        return m_nKPC;
    }

    public int getM_nSecond() {
        return m_nSecond;
    }

    public String getTime() {
        return time;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    /**
     * Takes a long and widens it to the double field, so values beyond 2^53 may lose precision and
     * a fractional total cannot be set this way.
     */
    public void setM_TotalCurrent(long m_TotalCurrent) {
        this.m_TotalCurrent = m_TotalCurrent;
    }

    public void setM_lBuyPrice(double m_lBuyPrice) {
        this.m_lBuyPrice = m_lBuyPrice;
    }

    public void setM_lCurrent(double m_lCurrent) {
        this.m_lCurrent = m_lCurrent;
    }

    public void setM_lNewPrice(double m_lNewPrice) {
        this.m_lNewPrice = m_lNewPrice;
    }

    public void setM_lSellPrice(double m_lSellPrice) {
        this.m_lSellPrice = m_lSellPrice;
    }

    public void setM_nBuyOrSell(int m_nBuyOrSell) {
        this.m_nBuyOrSell = m_nBuyOrSell;
    }

    public void setM_nChiCangLiang(int m_nChiCangLiang) {
        this.m_nChiCangLiang = m_nChiCangLiang;
    }

    public void setM_nIncrease(int m_nIncrease) {
        this.m_nIncrease = m_nIncrease;
    }

    public void setM_nKPC(int m_nKPC) {
        this.m_nKPC = m_nKPC;
    }

    public void setM_nSecond(int m_nSecond) {
        this.m_nSecond = m_nSecond;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }
}
