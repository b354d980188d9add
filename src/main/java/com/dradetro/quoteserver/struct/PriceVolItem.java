/*
 * Price and volume record; Struct writes the long as four bytes, so the record takes twelve bytes.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class PriceVolItem extends Struct implements Serializable {
	public long _0_m_lNewPrice;
	public float _1_m_fTotal;
	public float _2_m_fMoney;
	@Override
	public String toString() {
		return "PriceVolItem [_0_m_lNewPrice=" + _0_m_lNewPrice + ", _1_m_lTotal=" + _1_m_fTotal + ", _2_m_fMoney="
				+ _2_m_fMoney + "]";
	}
}
