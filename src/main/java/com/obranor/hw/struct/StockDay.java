/*
 * Holds one daily bar: a date kept as a ULong, long prices, float money and volume, and the two
 * float fields _8 and _9. toString prints fields 0 through 7 only, so the two _8 and _9 values
 * never appear in its output.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class StockDay extends Struct implements Serializable{
	public ULong _0_m_lDate = new ULong();//日期
	public long _1_m_lOpen ;//开盘价 
	public long _2_m_lMaxPrice;//最高价
	public long _3_m_lMinPrice;//最低价
	public long _4_m_lClosePrice;//收盘价
	public float  _5_m_lMoney;//成交总金额
	public float  _6_m_lTotal;//成交总量
	public long  _7_m_lNationalDebtRatio;//国债得率
	public float _8_m_fLargeMoney;
	public float _9_m_fLargeTotal;
	
	@Override
	public String toString() {
		return "StockDay [_0_m_lDate=" + _0_m_lDate + ", _1_m_lOpen="
				+ _1_m_lOpen + ", _2_m_lMaxPrice=" + _2_m_lMaxPrice
				+ ", _3_m_lMinPrice=" + _3_m_lMinPrice + ", _4_m_lClosePrice="
				+ _4_m_lClosePrice + ", _5_m_lMoney=" + _5_m_lMoney
				+ ", _6_m_lTotal=" + _6_m_lTotal + ", _7_m_lNationalDebtRatio="
				+ _7_m_lNationalDebtRatio + "]";
	}
}
