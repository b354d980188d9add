/*
 * Carries one tick of trade data as a serializable bean of prices, volumes, flags and a time
 * label, with plain getters and setters and a toString for logging.
 */
package com.dradetro.quoteserver.model;

import java.io.Serializable;

public class StockTick implements Serializable {
    private String time;//时间点
    private int m_nSecond;//与开盘隔过的秒数
    private int m_nBuyOrSell;//买卖标志
    /**
     * Prices and volumes are doubles while the position and its change are ints, so position
     * figures stay whole numbers within int range.
     */
    private double m_lNewPrice;//价格
    private double m_lCurrent;//单量
    private double m_lBuyPrice;//买入价
    private double m_lSellPrice;//卖出价
    private int m_nChiCangLiang;//持仓量(适用于期货)
    private int upOrDown;//涨跌标识
    private int m_nIncrease;//仓差
    private int m_nKPC;//开平仓的标识
    /**
     * Stored as a double although its setter takes a long; a long beyond 2^53 loses precision on
     * widening, e.g. 9007199254740993 is stored as 9007199254740992.
     */
    private double m_TotalCurrent;//累积量

    public double getM_TotalCurrent() {
        return m_TotalCurrent;
    }

    /**
     * The long argument widens to double implicitly, so a caller holding a double cannot pass it
     * without a cast, while getM_TotalCurrent returns a double.
     */
    public void setM_TotalCurrent(long m_TotalCurrent) {
        this.m_TotalCurrent = m_TotalCurrent;
    }

    public double getM_lBuyPrice() {
        return m_lBuyPrice;
    }

    public void setM_lBuyPrice(double m_lBuyPrice) {
        this.m_lBuyPrice = m_lBuyPrice;
    }

    public double getM_lCurrent() {
        return m_lCurrent;
    }

    public void setM_lCurrent(double m_lCurrent) {
        this.m_lCurrent = m_lCurrent;
    }

    public double getM_lNewPrice() {
        return m_lNewPrice;
    }

    public void setM_lNewPrice(double m_lNewPrice) {
        this.m_lNewPrice = m_lNewPrice;
    }

    public double getM_lSellPrice() {
        return m_lSellPrice;
    }

    public void setM_lSellPrice(double m_lSellPrice) {
        this.m_lSellPrice = m_lSellPrice;
    }

    public int getM_nBuyOrSell() {
        return m_nBuyOrSell;
    }

    public void setM_nBuyOrSell(int m_nBuyOrSell) {
        this.m_nBuyOrSell = m_nBuyOrSell;
    }

    public int getM_nChiCangLiang() {
        return m_nChiCangLiang;
    }

    public void setM_nChiCangLiang(int m_nChiCangLiang) {
        this.m_nChiCangLiang = m_nChiCangLiang;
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

    public int getM_nSecond() {
        return m_nSecond;
    }

    public void setM_nSecond(int m_nSecond) {
        this.m_nSecond = m_nSecond;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }

    /**
     * Lists every field except m_TotalCurrent, so logged ticks never show the accumulated value;
     * time prints inside single quotes, and a null time prints as 'null'.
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
}
