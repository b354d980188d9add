/*
 * Holds a long price with float volume and amount, and prints all three fields as one bracketed
 * name=value string.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class PriceVolItem extends Struct implements Serializable {

	public long _0_m_lNewPrice;
	public float _1_m_fTotal;
	public float _2_m_fMoney;//成交金额
	
	@Override
    public String toString() {
        return "PriceVolItem [_0_m_lNewPrice=" + _0_m_lNewPrice + ", _1_m_lTotal="
                 + _1_m_fTotal + ", _2_m_fMoney=" + _2_m_fMoney + "]";
    }
}
