/*
 * Holds table request parameters: a sort type, a SysBlockSt block, table type and definition
 * chars, a date range, filter, sort column, begin and selected indexes, and counts.
 */
package com.dradetro.quoteserver.struct.list;

import com.dradetro.quoteserver.struct.Struct;

import java.io.Serializable;

public class TableDataReqHeadBlock extends Struct implements Serializable {
    public SysBlockSt _1_mSysBlockSt = new SysBlockSt();
    public char _0_cSortType;
    public char _2_tbType;
    public char _3_tbDef;
    public int _4_startDate;
    public int _5_endDate;
    public short _6_filter;
    public short _7_sortColumn;
    public int _8_beginIndex;
    public int _9_selectIndex;
    public int _10_nCount;//返回的数据个数
    public short _11_nColumnCount;//定义的栏目数
    public short _12_nGroup;
}
