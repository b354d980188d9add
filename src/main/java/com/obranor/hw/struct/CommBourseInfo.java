/*
 * Public-field holder combining a StockTypeName with market type, count, an int _3m_lDate and an
 * int _4m_dwCRC.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

/*!< 请求服务器返回的市场信息*/
public class CommBourseInfo extends Struct implements Serializable {
  	public StockTypeName _0m_stTypeName = new StockTypeName();	    /*!< 市场信息*/
  	public short _1m_nMarketType;		/*!< 市场类型*/
    public short _2m_cCount;				/*!< 证券的数量*/
    public int _3m_lDate;
    public int _4m_dwCRC;
}
