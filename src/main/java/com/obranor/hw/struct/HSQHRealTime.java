/*
 * Holds one snapshot of real-time quote fields as public values. Prices, settlement, price limits
 * and position changes are ints, while volume, open interest and the first bid and ask sizes are
 * floats. Its toString prints all 24 fields in declaration order as a bracketed name=value list.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class HSQHRealTime extends Struct implements Serializable {

	public int _0_m_lOpen;// 今开盘
	public int _1_m_lMaxPrice;// 最高价(元)
	public int _2_m_lMinPrice;// 最低价(元)
	public int _3_m_lNewPrice;// 最新价(元)
	/**
	 * Volume and the first-level sizes are floats while prices are ints. A float holds whole
	 * numbers exactly only up to 2^24 (16777216), so counts above that may be rounded.
	 */
	public float _4_m_lTotal;// 总手 //成交量
	public float _5_m_lChiCangLiang;// 持仓量
	public int _6_m_lBuyPrice1; //买一价
	public float _7_m_lBuyCount1;// 买一量  //委买数量
	public int _8_m_lSellPrice1;// 卖一价
	public float _9_m_lSellCount1;// 卖一量//卖出量
	public int _10_m_lPreJieSuanPrice;// 昨日结算
	public int _11_m_lJieSuanPrice;// 今日结算
	public int _12_m_lCurrentCLOSE; //今日收盘
	public int _13_m_lHIS_HIGH; //历史最高
	public int _14_m_lHIS_LOW; //历史最低
	public int _15_m_lUPPER_LIM; // 最高限价
	public int _16_m_lLOWER_LIM;// 最低限价
	public int _17_m_nHand;   //每手股数
	
	public int _18_m_lPreCloseChiCang;// 昨收或持仓
	public int _19_m_lLongPositionOpen;// 多开仓
	public int _20_m_lLongPositionFlat;// 多平仓
	public int _21_m_lNominalOpen;//今开仓
	public int _22_m_lNominalFlat;//今平仓
	public int _23_m_lPreClose; //昨收盘
	
	@Override
	public String toString() {
		// Each label repeats the exact field name, so renaming a field means editing its label
		// here as well. For example, an open of 3500 starts the output as "HSQHRealTime
		// [_0_m_lOpen=3500, _1_m_lMaxPrice=...".
		return "HSQHRealTime [_0_m_lOpen=" + _0_m_lOpen + ", _1_m_lMaxPrice="
				+ _1_m_lMaxPrice + ", _2_m_lMinPrice=" + _2_m_lMinPrice
				+ ", _3_m_lNewPrice=" + _3_m_lNewPrice + ", _4_m_lTotal="
				+ _4_m_lTotal + ", _5_m_lChiCangLiang=" + _5_m_lChiCangLiang
				+ ", _6_m_lBuyPrice1=" + _6_m_lBuyPrice1 + ", _7_m_lBuyCount1="
				+ _7_m_lBuyCount1 + ", _8_m_lSellPrice1=" + _8_m_lSellPrice1
				+ ", _9_m_lSellCount1=" + _9_m_lSellCount1
				+ ", _10_m_lPreJieSuanPrice=" + _10_m_lPreJieSuanPrice
				+ ", _11_m_lJieSuanPrice=" + _11_m_lJieSuanPrice
				+ ", _12_m_lCurrentCLOSE=" + _12_m_lCurrentCLOSE
				+ ", _13_m_lHIS_HIGH=" + _13_m_lHIS_HIGH + ", _14_m_lHIS_LOW="
				+ _14_m_lHIS_LOW + ", _15_m_lUPPER_LIM=" + _15_m_lUPPER_LIM
				+ ", _16_m_lLOWER_LIM=" + _16_m_lLOWER_LIM + ", _17_m_nHand="
				+ _17_m_nHand + ", _18_m_lPreCloseChiCang="
				+ _18_m_lPreCloseChiCang + ", _19_m_lLongPositionOpen="
				+ _19_m_lLongPositionOpen + ", _20_m_lLongPositionFlat="
				+ _20_m_lLongPositionFlat + ", _21_m_lNominalOpen="
				+ _21_m_lNominalOpen + ", _22_m_lNominalFlat="
				+ _22_m_lNominalFlat + ", _23_m_lPreClose=" + _23_m_lPreClose
				+ "]";
	}
}
