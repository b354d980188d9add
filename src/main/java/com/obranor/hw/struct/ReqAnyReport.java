/*
 * Request fields for a sorted list: code type, begin offset and count, sort direction and column,
 * a nested CodeInfo created eagerly, and four int range bounds. All of them are zero until set.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

/**
 * 行情列表排序请求包
 */
public class ReqAnyReport extends Struct implements Serializable {
	public short _0_m_cCodeType;//代码类型
	public short _1_m_nBegin;//起始位置
	public short _2_m_nCount;//个数
	public char _3_m_bAscending;//上下方向 :1(升),0(降)
	public char _4_m_cAlignment;//对齐
	public int _5_m_nColID;//列ID
	public int _6_m_nSortflag;//参数标志
	public short _7_m_nSize;//子的大小//重要，结构尾部字段，如果前面字节不以此大小对齐，请重复该字段，使字段后面以此字段的大小对齐
	public short _8_m_nAlignment;//对齐尺寸
	public CodeInfo _9_m_ciStockCode= new CodeInfo();
	public int _10_m_start;
	public int _11_m_end;
	public int _12_m_stockstart;
	public int _13_m_stockend;
}
