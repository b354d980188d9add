/*
 * Mutable, Serializable record of one tick trade: its time both as seconds and as text, side,
 * price, volume, bid and ask prices, holding and increase figures, and a combined volume. Each
 * field is a plain getter and setter pair with no validation or cross-field logic. Consistency
 * between m_nSecond and time, or between m_lCurrent and m_TotalCurrent, therefore rests entirely
 * on the code that fills the object.
 */
package com.obranor.hw.modal;

import java.io.Serializable;

public class StockTick implements Serializable {
    private int m_nSecond;   //时间
    private int m_nBuyOrSell; //1:买，2：卖
    /**
     * Prices are held as doubles while the volume fields are long, so price arithmetic is subject
     * to floating-point rounding and volumes are not.
     */
    private double m_lNewPrice;//价格
    private long m_lCurrent; //成交量
    private double m_lBuyPrice; //买入价格
    private double m_lSellPrice;//卖出价格
    private int m_nChiCangLiang;//持仓量
    private int upOrDown; //平，涨，跌
    private int m_nIncrease;//增仓
    private int m_nKPC;//kpc
    /**
     * Nothing here derives this from m_lCurrent or any other field; it holds only what its setter
     * was given, and stays 0 if the setter is never called.
     */
    private long m_TotalCurrent; //买盘成交量+卖盘成交量


    /**
     * Text form of the tick time, held beside m_nSecond; the setters are independent, so changing
     * one does not update the other.
     */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public int getM_nBuyOrSell() {
        return m_nBuyOrSell;
    }

    public void setM_nBuyOrSell(int m_nBuyOrSell) {
        this.m_nBuyOrSell = m_nBuyOrSell;
    }

    public int getM_nSecond() {
        return m_nSecond;
    }

    public void setM_nSecond(int m_nSecond) {
        this.m_nSecond = m_nSecond;
    }

    public double getM_lNewPrice() {
        return m_lNewPrice;
    }

    public void setM_lNewPrice(double m_lNewPrice) {
        this.m_lNewPrice = m_lNewPrice;
    }

    public long getM_lCurrent() {
        return m_lCurrent;
    }

    public void setM_lCurrent(long m_lCurrent) {
        this.m_lCurrent = m_lCurrent;
    }

    public double getM_lBuyPrice() {
        return m_lBuyPrice;
    }

    public void setM_lBuyPrice(double m_lBuyPrice) {
        this.m_lBuyPrice = m_lBuyPrice;
    }

    public double getM_lSellPrice() {
        return m_lSellPrice;
    }

    public void setM_lSellPrice(double m_lSellPrice) {
        this.m_lSellPrice = m_lSellPrice;
    }

    public int getM_nChiCangLiang() {
        return m_nChiCangLiang;
    }

    public void setM_nChiCangLiang(int m_nChiCangLiang) {
        this.m_nChiCangLiang = m_nChiCangLiang;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }

    public int getM_nIncrease() {
        return m_nIncrease;
    }

    public void setM_nIncrease(int m_nIncrease) {
        this.m_nIncrease = m_nIncrease;
    }

    public int getM_nKPC() {
        return m_nKPC;
    }

    public void setM_nKPC(int m_nKPC) {
        this.m_nKPC = m_nKPC;
    }

    public long getM_TotalCurrent() {
        return m_TotalCurrent;
    }

    public void setM_TotalCurrent(long m_TotalCurrent) {
        this.m_TotalCurrent = m_TotalCurrent;
    }

    @Override
    public String toString() {
        // Prints time first, then the other fields as name=value pairs; a null time appears as
        // time='null', because string concatenation renders null that way.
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
}
