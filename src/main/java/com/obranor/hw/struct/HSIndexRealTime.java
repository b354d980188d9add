/*
 * Holds one snapshot of index-style quote values as public fields: int prices, float volume and
 * order counts, short rise, fall and trend counters, and int indicator values. Its toString joins
 * a subset of these fields into one labelled string, with no separators between entries and a
 * single line break before the rise count.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class HSIndexRealTime extends Struct implements Serializable {
	/**
	 * Prices are kept as raw ints, and this class does no scaling, so any divisor has to be
	 * applied by the reader.
	 */
	public int _0_m_lOpen;// 今开盘(元)
	public int _1_m_lMaxPrice;// 最高价(元)
	public int _2_m_lMinPrice;
	public int _3_m_lNewPrice;
	public float _4_m_lTotal;// 总手
	public float _5_m_fAvgPrice;
	public short _6_m_nRiseCount;// 上涨家数
	public short _7_m_nFallCount;// 下跌家数

	public int _8_m_nTotalStock1;// 综合指数
	public float _9_m_lBuyCount;// 委买数
	public float _10_m_lSellCount;// 委卖数
	public short _11_m_nType;// 指数种类
	public short _12_m_nLead;// 领先指标

	public short _13_m_nRiseTrend;// 上涨趋势
	public short _14_m_nFallTrend;// 下跌趋势
	public short _15_m_nNoa1;
	public short _16_m_nNoa2;
	public short _17_m_nNoa3;

	public short _18_m_nNoa4;
	public short _19_m_nNoa5;
	public short _20_m_nTotalStock2;// 综合或分类
	public int _21_m_lADL;// ADL指标
	public int _22_m_lNob1;

	public int _23_m_lNob2;
	public int _24_m_lNob3;
	public int _25_m_nHand;// 每手股数

	/**
	 * Only fields 0 to 14 plus 20, 21 and 25 are printed; fields 15 to 19 and 22 to 24 never
	 * appear. Each label is appended straight after the previous value, so an open of 10 and a
	 * high of 20 print as "今开盘:10最高价:20".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("");
		sb.append("今开盘:" + _0_m_lOpen).append("最高价:" + _1_m_lMaxPrice)
				.append("最低价:" + _2_m_lMinPrice)
				.append("最新价:" + _3_m_lNewPrice).append("成交量：" + _4_m_lTotal)
				.append("股成交金额：" + _5_m_fAvgPrice).append("\n上涨家数:" + _6_m_nRiseCount)
				.append("下跌家数:" + _7_m_nFallCount).append("综合指数:" + _8_m_nTotalStock1)
				.append("委买数:" + _9_m_lBuyCount).append("委卖数:"+ _10_m_lSellCount)
				.append("指数种类:" + _11_m_nType).append("领先指标：" + _12_m_nLead)
				.append("上涨趋势:" + _13_m_nRiseTrend).append("下跌趋势:" + _14_m_nFallTrend)
				.append("综合or分类:" + _20_m_nTotalStock2).append("ADL指标:"+ _21_m_lADL).append("每手股数:"+_25_m_nHand);
		return sb.toString();
	}
}
