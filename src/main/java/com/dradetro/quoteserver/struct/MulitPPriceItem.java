/*
 * Single-int record, four bytes when written through Struct.
 */
package com.dradetro.quoteserver.struct;

public class MulitPPriceItem extends Struct {
	public int _0_m_lNewPrice;
}
