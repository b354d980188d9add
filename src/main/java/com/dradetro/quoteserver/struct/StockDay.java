/*
 * Daily record whose date is a ULong, read back unsigned, and whose prices are longs carried as
 * four signed bytes each. sizeof gives 40 bytes: 4 for the date, 4×4 for the prices, 2×4 for money
 * and total, 4 for the ratio, 2×4 for the last two floats.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class StockDay extends Struct implements Serializable {
	public ULong _0_m_lDate = new ULong();
	public long _1_m_lOpen;
	public long _2_m_lMaxPrice;
	public long _3_m_lMinPrice;
	public long _4_m_lClosePrice;
	public float _5_m_lMoney;
	public float _6_m_lTotal;
	public long _7_m_lNationalDebtRatio;
	public float _8_m_fLargeMoney;
	public float _9_m_fLargeTotal;

	@Override
	public String toString() {
		return "StockDay [_0_m_lDate=" + _0_m_lDate + ", _1_m_lOpen=" + _1_m_lOpen + ", _2_m_lMaxPrice=" + _2_m_lMaxPrice
				+ ", _3_m_lMinPrice=" + _3_m_lMinPrice + ", _4_m_lClosePrice=" + _4_m_lClosePrice + ", _5_m_lMoney="
				+ _5_m_lMoney + ", _6_m_lTotal=" + _6_m_lTotal + ", _7_m_lNationalDebtRatio="
				+ _7_m_lNationalDebtRatio + "]";
	}

}
