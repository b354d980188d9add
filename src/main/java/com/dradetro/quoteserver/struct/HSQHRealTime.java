/*
 * Real-time futures quote. Prices and limits are int, while volume, amount and the best bid and
 * ask sizes are float; it also carries settlement and position figures. toString lists every field
 * by name in declared order.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class HSQHRealTime extends Struct implements Serializable{
    public int _0_m_lOpen;// 今开盘
    public int _1_m_lMaxPrice;// 最高价
    public int _2_m_lMinPrice;// 最低
    public int _3_m_lNewPrice;// 最新价
    /**
     * Volume and the amount that stands in for open interest are float, so whole numbers above
     * 16777216 may be rounded to the nearest representable value.
     */
    public float _4_m_lTotal;// unsigned long成交数量
    public float _5_m_lChiCangLiang;// unsigned long 期货的持仓量使用总金额替代
    /**
     * Only the first level of the book is carried: one bid price and size and one ask price and
     * size.
     */
    public int _6_m_lBuyPrice1;// 买一价
    public float _7_m_lBuyCount1;// unsigned long 买一量买盘的数量
    public int _8_m_lSellPrice1;// 卖一价
    public float _9_m_lSellCount1;// unsigned long卖盘的数量
    /**
     * Settlement prices, close, historical high and low and the up and down limits are ints like
     * the prices above.
     */
    public int _10_m_lPreJieSuanPrice;// 前结算
    public int _11_m_lJieSuanPrice;// 结算
    public int _12_m_lCurrentCLOSE;// 昨收
    public int _13_m_lHIS_HIGH;// 历史最高
    public int _14_m_lHIS_LOW;// 历史最低
    public int _15_m_lUPPER_LIM;// 涨停
    public int _16_m_lLOWER_LIM;// 跌停
    public int _17_m_nHand;// 每手股数
    /**
     * These counts are marked unsigned long but stored in int, so values above 2147483647 would
     * read negative.
     */
    public int _18_m_lPreCloseChiCang;// unsigned long昨收持仓
    public int _19_m_lLongPositionOpen;// unsigned long多开
    public int _20_m_lLongPositionFlat;// unsigned long多平
    public int _21_m_lNominalOpen;// unsigned long空开
    public int _22_m_lNominalFlat;// unsigned long空平
    public int _23_m_lPreClose;// unsigned long昨结算

    @Override
    public String toString() {
        return "HSQHRealTime [" +
                "_0_m_lOpen=" + _0_m_lOpen +
                ", _1_m_lMaxPrice=" + _1_m_lMaxPrice +
                ", _2_m_lMinPrice=" + _2_m_lMinPrice +
                ", _3_m_lNewPrice=" + _3_m_lNewPrice +
                ", _4_m_lTotal=" + _4_m_lTotal +
                ", _5_m_lChiCangLiang=" + _5_m_lChiCangLiang +
                ", _6_m_lBuyPrice1=" + _6_m_lBuyPrice1 +
                ", _7_m_lBuyCount1=" + _7_m_lBuyCount1 +
                ", _8_m_lSellPrice1=" + _8_m_lSellPrice1 +
                ", _9_m_lSellCount1=" + _9_m_lSellCount1 +
                ", _10_m_lPreJieSuanPrice=" + _10_m_lPreJieSuanPrice +
                ", _11_m_lJieSuanPrice=" + _11_m_lJieSuanPrice +
                ", _12_m_lCurrentCLOSE=" + _12_m_lCurrentCLOSE +
                ", _13_m_lHIS_HIGH=" + _13_m_lHIS_HIGH +
                ", _14_m_lHIS_LOW=" + _14_m_lHIS_LOW +
                ", _15_m_lUPPER_LIM=" + _15_m_lUPPER_LIM +
                ", _16_m_lLOWER_LIM=" + _16_m_lLOWER_LIM +
                ", _17_m_nHand=" + _17_m_nHand +
                ", _18_m_lPreCloseChiCang=" + _18_m_lPreCloseChiCang +
                ", _19_m_lLongPositionOpen=" + _19_m_lLongPositionOpen +
                ", _20_m_lLongPositionFlat=" + _20_m_lLongPositionFlat +
                ", _21_m_lNominalOpen=" + _21_m_lNominalOpen +
                ", _22_m_lNominalFlat=" + _22_m_lNominalFlat +
                ", _23_m_lPreClose=" + _23_m_lPreClose +
                ']';
    }
}
