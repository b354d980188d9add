/*
 * Stock type entry: a 20-byte name, six shorts, then the time union, all written in prefix order.
 */
package com.dradetro.quoteserver.struct;

import java.io.Serializable;

public class StockType extends Struct  implements Serializable{
	public StockTypeName _0_m_stTypeName = new StockTypeName();

	public short _1_m_nStockType;
	public short _2_m_nTotal;
	public short _3_m_nOffset;
	public short _4_m_nPriceUnit;
	public short _5_m_nTotalTime;
	public short _6_m_nCurTime;

	public HSTypeTime_Unoin _7_m_union = new HSTypeTime_Unoin();
	

}
