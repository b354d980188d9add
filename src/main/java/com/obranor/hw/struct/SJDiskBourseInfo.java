/*
 * Holds a group name, date, bourse type, stock count, type and CRC, plus a sixteen-slot StockType
 * array whose elements stay null until assigned.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class SJDiskBourseInfo extends Struct implements Serializable
{
	public StockTypeName _0_m_stGroupName = new StockTypeName();// 行业名称
	public int _1_m_lDate;// 日期
	public int _2_m_nBourseType;
	public int _3_m_nStockCount;
	public int _4_m_cType;// 表明是证券或期货
	public int _5_m_dwCRC; // 校验码

	// 板块部分
	public StockType _6_m_stNewType[] = new StockType[16]; // 新板块

}
