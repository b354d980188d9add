/*
 * Real-time stock snapshot with open, high, low and last price, volume and amount, a five-level
 * order book, lot size and a bond rate. toString prints each field on its own labelled line.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;
import java.math.BigDecimal;

public class HSStockRealTime extends Struct implements Serializable{
    public int _0_m_lOpen;
    public int _1_m_lMaxPrice;
    public int _2_m_lMinPrice;
    public int _3_m_lNewPrice;
    /**
     * Volume and amount are float, so whole numbers above 16777216 may be rounded.
     */
    public float _4_m_lTotal;
    public float _5_m_fAvgPrice;

    /**
     * Book levels alternate price then size, buy levels 1 to 5 first, then sell levels 1 to 5.
     * Prices are long and sizes are float.
     */
    public long _6_m_lBuyPrice1;// unsigned long
    public float _7_m_lBuyCount1;// unsigned long  买一量买盘的数量
    public long _8_m_lBuyPrice2;
    public float _9_m_lBuyCount2;// unsigned long  买等量买盘的数量
    public long _10_m_lBuyPrice3;
    public float _11_m_lBuyCount3;// unsigned long 
    public long _12_m_lBuyPrice4;// unsigned long
    public float _13_m_lBuyCount4;// unsigned long 
    public long _14_m_lBuyPrice5;// unsigned long
    public float _15_m_lBuyCount5;// unsigned long
    public long _16_m_lSellPrice1;// unsigned long
    public float _17_m_lSellCount1;// unsigned long  卖盘的数量
    public long _18_m_lSellPrice2;// unsigned long
    public float _19_m_lSellCount2;// unsigned long  
    public long _20_m_lSellPrice3;// unsigned long
    public float _21_m_lSellCount3;// unsigned long 
    public long _22_m_lSellPrice4;// unsigned long
    public float _23_m_lSellCount4;// unsigned long 
    public long _24_m_lSellPrice5;// unsigned long
    public float _25_m_lSellCount5;
    public long _26_m_nHand;
    public long _27_m_lNationalDebtRatio;// 国债的利率


    @Override
    public String toString() {
        // new BigDecimal(float) widens the value to double and prints its exact binary value, so
        // 0.1f shows as 0.100000001490116119384765625. The other floats use normal string
        // conversion.
        return "HSStockRealTime:\n" +
                "开盘:" + _0_m_lOpen +
                "\n最高价:" + _1_m_lMaxPrice +
                "\n最低价:" + _2_m_lMinPrice +
                "\n最新价:" + _3_m_lNewPrice +
                "\n成交量：" + _4_m_lTotal +
                "\n成交金额:" + new BigDecimal(_5_m_fAvgPrice) +
                "\n买一价:" + _6_m_lBuyPrice1 +
                "\n买一量:" + _7_m_lBuyCount1 +
                "\n买二价:" + _8_m_lBuyPrice2 +
                "\n买二量:" + _9_m_lBuyCount2 +
                "\n买三价:" + _10_m_lBuyPrice3 +
                "\n买三量:" + _11_m_lBuyCount3 +
                "\n买四价:" + _12_m_lBuyPrice4 +
                "\n买四量:" + _13_m_lBuyCount4 +
                "\n买五价:" + _14_m_lBuyPrice5 +
                "\n买五量:" + _15_m_lBuyCount5 +
                "\n卖一价:" + _16_m_lSellPrice1 +
                "\n卖一量:" + _17_m_lSellCount1 +
                "\n卖二价:" + _18_m_lSellPrice2 +
                "\n卖二量:" + _19_m_lSellCount2 +
                "\n卖三价:" + _20_m_lSellPrice3 +
                "\n卖三量:" + _21_m_lSellCount3 +
                "\n卖四价:" + _22_m_lSellPrice4 +
                "\n卖四量:" + _23_m_lSellCount4 +
                "\n卖五价:" + _24_m_lSellPrice5 +
                "\n卖五量:" + _25_m_lSellCount5 +
                "\n每手股数:" + _26_m_nHand +
                "\n国债得率:" + _27_m_lNationalDebtRatio
                ;
    }
}
