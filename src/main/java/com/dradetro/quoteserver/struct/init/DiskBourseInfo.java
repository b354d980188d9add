/*
 * Holds one exchange group's name, version date, exchange type, stock count and checksum, plus two
 * fixed 60-slot arrays.
 */
package com.dradetro.quoteserver.struct.init;

import com.dradetro.quoteserver.struct.StockType;
import com.dradetro.quoteserver.struct.StockTypeName;
import com.dradetro.quoteserver.struct.Struct;

import java.io.Serializable;

public class DiskBourseInfo extends Struct implements Serializable {
    public StockTypeName _0_m_stGroupName = new StockTypeName();  // 本分类组的名称
    public int _1_m_lDate;   // 版本日期
    public int _2_m_nBourseType;    // 交易所分类
    public int _3_m_nStockCount;    // 该分类的股票数
    public int _4_m_cType;
    public long _5_m_dwCRC;       // 数据校验
    /**
     * Only the array is allocated here; all 60 StockType slots start as null references.
     */
    public StockType[] _6_m_stNewType = new StockType[60]; // 代码数组
    public char[] _7_m_cPanHouFla = new char[60];
}
