/*
 * Holds one trade record in mixed widths: short and char time parts, a side char, long price and
 * quantity fields, float amounts, and the long _9_m_dSeqNum.
 */
package com.obranor.hw.struct.trend;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class TickData extends Struct implements Serializable {

    public short _0_m_nTime;     // 时间
    public char _1_m_nBuyOrSell;    // 买盘还是卖盘
    public char _2_m_nSecond;     // 秒
    public long _3_m_lNewPrice;  //最新价
    public long _4_m_lCurrent;  //现手
    public float _5_m_fMoney;
    public long _6_m_lBuyPrice;    // 买一价
    public long _7_m_lSellPrice;    // 卖一价
    public float _8_m_nChiCangLiang;  // 持仓量
    public long _9_m_dSeqNum;
}
