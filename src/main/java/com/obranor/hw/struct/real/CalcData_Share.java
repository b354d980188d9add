/*
 * Long-valued derived figures: Ma10, Ma20 and Ma50, month and year highs and lows, and total
 * amplitude.
 */
package com.obranor.hw.struct.real;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class CalcData_Share extends Struct implements Serializable{
    public long _0_m_lMa10;
    public long _1_m_lMa20;
    public long _2_m_lMa50;
    public long _3_m_lMonthMax;// 月最高
    public long _4_m_lMonthMin;// 月最低
    public long _5_m_lYearMax;// 年最高
    public long _6_m_lYearMin;// 年最低
    public long _7_m_lHisAmplitude;// 总振幅
}
