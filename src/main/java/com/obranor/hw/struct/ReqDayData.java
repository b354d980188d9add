/*
 * Carries a K-line request: period count, size, start position, day count, period level and an
 * eagerly created CodeInfo for the target code.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

/**
 * 行情请求包
 */
public class ReqDayData extends Struct implements Serializable{

	public short _0_m_nPeriodNum;//请求的天数:在日K、周K、和月K此字段表示为真实的K线数据个数,分钟线:此字段表示为天数
	public short _1_m_nSize;//子的大小//重要，结构尾部字段，如果前面字节不以此大小对齐，请重复该字段，使字段后面以此字段的大小对齐
	public int _2_m_lBeginPosition;//起始位置
	public short _3_m_nDay;//请求的天数
	public short _4_m_cPeriod;//K线级别
	public CodeInfo _5_m_ciCode = new CodeInfo();
}
