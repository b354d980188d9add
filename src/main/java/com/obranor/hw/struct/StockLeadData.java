/*
 * Holds a last price, an amount, three short indicators and an alignment short. The fixed
 * serialVersionUID keeps serialized instances readable after the class is recompiled.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

/**
 * 股票现价与总手
 *
 */
public class StockLeadData extends Struct implements Serializable {
	

	private static final long serialVersionUID = 1L;
	public int _0_m_lNewPrice;  //最新价(元)
	public float _1_m_fTotal;		// 成交总金额
	public short _2_m_nLead;				//领先指标
	public short _3_m_nRiseTrend;		//上涨趋势
	public short _4_m_nFallTrend;    //下跌趋势
	public short _6_m_nAlignment;	

	
}
