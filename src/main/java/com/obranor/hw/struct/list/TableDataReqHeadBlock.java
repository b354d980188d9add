/*
 * Serializable Struct for a list request: sort type, block, table type and definition, a date
 * range, filter, sort column, paging fields (begin, selected index, count), column count and
 * group.
 */
package com.obranor.hw.struct.list;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

/**
 * 列表请求包
 */
public class TableDataReqHeadBlock extends Struct implements Serializable{
    public char _0_cSortType;
    public SysBlockSt _1_mSysBlockSt = new SysBlockSt();
    public char _2_tbType;
    public char _3_tbDef;
    public int _4_startDate;
    public int _5_endDate;

    public short _6_filter;
    public short _7_sortColumn;
    public int _8_beginIndex;
    public int _9_selectIndex;
    public int _10_nCount;
    public short _11_nColumnCount;
    public short _12_nGroup;

}
