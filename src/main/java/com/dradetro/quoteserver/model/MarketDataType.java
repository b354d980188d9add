/*
 * Defines data type flags as ten single bits from 0x0001 to 0x0200, so several kinds can be
 * combined at once, e.g. TIME | REAL | TICK = 0x0023, and each is tested with &.
 */
package com.dradetro.quoteserver.model;

public class MarketDataType {

    public static final short MARKETDATA_TIME = 0x0001; //标准个股数据
    public static final short MARKETDATA_REAL = 0x0002; //标准实时数据
    public static final short MARKETDATA_OTHER = 0x0004; //其他数据
    public static final short MARKETDATA_ORDERQUEUE = 0x0008; //买卖盘数据
    public static final short MARKETDATA_REALTIME = 0x0010; //实时数据
    public static final short MARKETDATA_TICK = 0x0020; //明细数据[逐笔]
    public static final short MARKETDATA_DEALORDER = 0x0040; //成交统计表[按价格]
    public static final short MARKETDATA_ENTRUSTORDER = 0x0080; //委托统计表[1-5-10-50档]
    public static final short MARKETDATA_TODAYBASEDATA = 0x0100; //大盘涨跌统计[当日基本数据]
    public static final short MARKETDATA_CWDATA = 0x0200; //财务数据

}
