/*
 * Exchange group record serialized by field number, not declaration order: fields _0 through _5
 * precede the StockType array and the 60-byte char array.
 */
package com.obranor.hw.struct.init;

import com.obranor.hw.struct.StockType;
import com.obranor.hw.struct.StockTypeName;
import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class DiskBourseInfo extends  Struct implements Serializable {

    public StockTypeName _0_m_stGroupName = new StockTypeName();  //组名称信息
    public int _1_m_lDate;				// 日期  （如20150213）
    public int _2_m_nBourseType;        //组类型（标识系列号）
    public int _3_m_nStockCount;		// 证券数
    /**
     * Slots start null; read creates and stores each StockType, while write and sizeof use
     * temporary empty ones.
     */
    public StockType _6_m_stNewType[] = new StockType[60];//board dayline combin tick min 4
    public char _7_m_cPanHouFla[] = new char[60];

    public int _4_m_cType;				// 板块种类

    public long _5_m_dwCRC;				// 校验码
}
