/*
 * Real-time index snapshot with int prices, float volume and amount, short rise and fall counts,
 * and a set of short and int indicator fields.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class HSIndexRealTime extends Struct implements Serializable{
    public int _0_m_lOpen;
    public int _1_m_lMaxPrice;
    public int _2_m_lMinPrice;
    public int _3_m_lNewPrice;
    public float _4_m_lTotal;
    public float _5_m_fAvgPrice;
    public short _6_m_nRiseCount;
    public short _7_m_nFallCount;

    /**
     * Fields marked unsigned long are held in signed int or float. An int reads negative above
     * 2147483647, and a float holds whole numbers exactly only up to 16777216.
     */
    public int _8_m_nTotalStock1;// unsigned long
    public float _9_m_lBuyCount;// unsigned long
    public float _10_m_lSellCount;// unsigned long
    public short _11_m_nType;
    public short _12_m_nLead;
    public short _13_m_nRiseTrend;
    public short _14_m_nFallTrend;
    public short _15_m_nNoa1;
    public short _16_m_nNoa2;
    public short _17_m_nNoa3;
    public short _18_m_nNoa4;
    public short _19_m_nNoa5;
    public short _20_m_nTotalStock2;
    public int _21_m_lADL;// unsigned long
    public int _22_m_lNob1;// unsigned long
    public int _23_m_lNob2;// unsigned long
    public int _24_m_lNob3;// unsigned long
    public int _25_m_nHand;

    @Override
    public String toString() {
        // The summary omits the _15 to _19 Noa fields and the _22 to _24 Nob fields.
        return "今开盘:" + _0_m_lOpen + "最高价:" + _1_m_lMaxPrice + "最低价:" + _2_m_lMinPrice + "最新价:" + _3_m_lNewPrice + "成交量：" + _4_m_lTotal + "股成交金额：" + _5_m_fAvgPrice
             +"\n上涨家数:" + _6_m_nRiseCount + "下跌家数:" + _7_m_nFallCount + "综合指数:" + _8_m_nTotalStock1 + "委买数:" + _9_m_lBuyCount + "委卖数:"
             +_10_m_lSellCount + "指数种类:" + _11_m_nType
             + "领先指标："+_12_m_nLead + "上涨趋势:" +_13_m_nRiseTrend + "下跌趋势:" +_14_m_nFallTrend + "综合or分类:" + _20_m_nTotalStock2 + "ADL指标:" + _21_m_lADL
             + "每手股数:" + _25_m_nHand;
    }
}
