package com.obranor.hw.modal;

/**
 * 市场数据类型。
 */
public class MarketDataType {

    /**
     * 分时数据
     */
    public final static short             MARKETDATA_TIME                     = 0x0001;
    /**
     * K线数据
     */
    public final static short             MARKETDATA_REAL                     = 0x0002;

    /**
     * 其他
     */
    public final static short             MARKETDATA_OTHER                    = 0x0004;

    /**
     * 盘口
     */
    public final static short             MARKETDATA_ORDERQUEUE               = 0x0008;

    /**
     * 走势图
     */
    public final static short             MARKETDATA_REALTIME                 = 0x0010;

    /**
     * 分笔
     */
    public final static short             MARKETDATA_TICK                     = 0x0020;

    /**
     * 成交队列
     */
    public final static short             MARKETDATA_DEALORDER                = 0x0040;

    /**
     * 报价队列
     */
    public final static short             MARKETDATA_ENTRUSTORDER             = 0x0080;

    /**
     * 基本面数据
     */
    public final static short             MARKETDATA_TODAYBASEDATA            = 0x0100;

    /**
     * 中外数据
     */
    public final static short             MARKETDATA_CWDATA                   = 0x0200;
}
