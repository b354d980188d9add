package com.obranor.hw.struct;

import java.io.Serializable;

/**
 * 实时行情结构
 * CodeInfo	股票代码
 * StockOtherData	其它报价数据
 */

public class CommRealTimeData extends Struct implements Serializable {
    /**
     * Stock code first, then its quote data block.
     */
    public CodeInfo _0_m_ciStockCode = new CodeInfo();	//             /*!< 股票代码*/
    public StockOtherData _1_m_othData = new StockOtherData();		//      /*!< 其它报价数据*/
}
