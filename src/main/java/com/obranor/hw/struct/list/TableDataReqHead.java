/*
 * Holds the same sort, type, date range, filter, paging and count fields as TableDataReqHeadBlock,
 * but with an 11-element short array of union types instead of a SysBlockSt.
 */
package com.obranor.hw.struct.list;

import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class TableDataReqHead extends Struct implements Serializable {
    public short[] _1_unionType = new short[11];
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
