/*
 * Two byte fields: a direction code and a second value.
 */
package com.obranor.hw.struct;

public class StockTickDetailTime extends Struct{
	public byte _1_m_nBuyOrSell;//买卖方向：1为买，0为卖，2为中性盘
	public byte _2_m_nSecond;	
}
