/*
 * Pairs one CommBourseInfo with one StockInitInfo plus two short counts; both nested objects are
 * created eagerly and are never null on a new instance.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

/**
 * 证券市场候选单位描述
 */
public class OneMarketData extends Struct implements Serializable{
	
	public CommBourseInfo _0m_biInfo = new CommBourseInfo();
	public short _1m_nSize;	
	public short _2m_nAlignment;//对齐，自身做对齐空间
	public StockInitInfo _3m_pstInfo = new StockInitInfo();
}
