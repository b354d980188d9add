/*
 * Holds one real-time stock quote as public fields: open, high, low and last price, total volume
 * as a ULong, and five bid and five ask levels, each an int price with a long size. toString
 * renders the quote with one labelled value per line.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class HSStockRealTime extends Struct implements Serializable {

	public int _0_m_lOpen;// 今开盘(元)
	public int _1_m_lMaxPrice;// 最高价(元)
	public int _2_m_lMinPrice;// 最低价(元)
	public int _3_m_lNewPrice;// 最新价(元)
	/**
	 * This field is created eagerly, so it is never null on a new instance and toString can append
	 * it directly. Its printed text comes from ULong's own toString.
	 */
	public ULong _4_m_lTotal = new ULong();// 成交量
	public float _5_m_fAvgPrice;
	public int _6_m_lBuyPrice1;// 买一价
	public long _7_m_lBuyCount1;// 买一量
	public int _8_m_lBuyPrice2;// 买二价
	public long _9_m_lBuyCount2;// 买二量
	public int _10_m_lBuyPrice3;// 买三价
	public long _11_m_lBuyCount3;// 买三量
	public int _12_m_lBuyPrice4;// 买四价
	public long _13_m_lBuyCount4;// 买四量
	public int _14_m_lBuyPrice5;// 买五价
	public long _15_m_lBuyCount5;// 买五量
	public int _16_m_lSellPrice1;// 卖一价
	public long _17_m_lSellCount1;// 卖一量
	public int _18_m_lSellPrice2;// 卖二价
	public long _19_m_lSellCount2;// 卖二量
	public int _20_m_lSellPrice3;// 卖三价
	public long _21_m_lSellCount3;// 卖三量
	public int _22_m_lSellPrice4;// 卖四价
	public long _23_m_lSellCount4;// 卖四量
	public int _24_m_lSellPrice5;// 卖五价
	public long _25_m_lSellCount5;// 卖五量
	public int _26_m_nHand;// 每手股数
	public int _27_m_lNationalDebtRatio;// 国债得率
	
	/**
	 * Every field except _5_m_fAvgPrice is printed, in declaration order. The unit character that
	 * follows the volume sits before the next newline, so a volume of 500 ends its line as
	 * "成交量：500股".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("");
		sb.append("今开盘:" + _0_m_lOpen)
				.append("\n最高价:" + _1_m_lMaxPrice)
				.append("\n最代价:" + _2_m_lMinPrice)
				.append("\n最新价:" + _3_m_lNewPrice).append("\n成交量：" + _4_m_lTotal)
				.append("股\n买一价:" + _6_m_lBuyPrice1).append("\n买一量:" + _7_m_lBuyCount1)
				.append("\n买二价:" + _8_m_lBuyPrice2).append("\n买二量:" + _9_m_lBuyCount2)
				 .append("\n买三价:" + _10_m_lBuyPrice3).append("\n买三量:" + _11_m_lBuyCount3)
				 .append("\n买四价:" + _12_m_lBuyPrice4).append("\n买四量:" + _13_m_lBuyCount4)
				 .append("\n买五价:" + _14_m_lBuyPrice5).append("\n买五量:" + _15_m_lBuyCount5)	
				.append("\n卖一价:" + _16_m_lSellPrice1).append("\n卖一量:" + _17_m_lSellCount1)
				.append("\n卖二价:" + _18_m_lSellPrice2).append("\n卖二量:" + _19_m_lSellCount2)
				.append("\n卖三价:" + _20_m_lSellPrice3).append("\n卖三量:" + _21_m_lSellCount3)
				.append("\n卖四价:" + _22_m_lSellPrice4).append("\n卖四量:" + _23_m_lSellCount4)
				.append("\n卖五价:" + _24_m_lSellPrice5).append("\n卖五量:" + _25_m_lSellCount5)
				.append("\n每手股数:" + _26_m_nHand).append("\n国债得率:" + _27_m_lNationalDebtRatio);
		return sb.toString();
	}

}
