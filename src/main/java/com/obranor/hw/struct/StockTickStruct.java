/*
 * Holds one tick record that the reflective Struct codec reads and writes in field-number order _1
 * through _7, little-endian and unpadded. toString prints only the second value from the nested
 * detail-time object.
 */
package com.obranor.hw.struct;

public class StockTickStruct extends Struct {

    public short _1_m_nTime;			//日时间(为自0点起分钟)：如99表示1：39，301表示：5点1分
    public StockTickDetailTime _2_m_sDetailTime = new StockTickDetailTime();		//秒信息，在tick_detail == 1场合使用
    public int _3_m_lNewPrice;			//当时价格，真实值；成交量，真实值 R（保留）
    /**
     * Declared long, but Struct carries it as 4 unsigned bytes, so values read back lie in
     * 0..4294967295.
     */
    public long _4_m_lCurrent;			//现量，真实值，即是实际成交两，如:12
    public int _5_m_lBuyPrice;			//买价，真实值
    public int _6_m_lSellPrice;			//卖价，真实值
    public int _7_m_nChiCangLiang;		//持仓两，真实值

    @Override
    public String toString() {
        return "StockTick{" +
                "_1_m_nTime=" + _1_m_nTime +
                ", _2_m_sDetailTime=" + _2_m_sDetailTime._2_m_nSecond +
                ", _3_m_lNewPrice=" + _3_m_lNewPrice +
                ", _4_m_lCurrent=" + _4_m_lCurrent +
                ", _5_m_lBuyPrice=" + _5_m_lBuyPrice +
                ", _6_m_lSellPrice=" + _6_m_lSellPrice +
                ", _7_m_nChiCangLiang=" + _7_m_nChiCangLiang +
                '}';
    }
}
