package com.obranor.hw.modal;

/**
 * 自动推送数据类型。
 */
public class AutoPushType {
    /**
     * 分时数据
     */
    public final static short             AUTOPUSH_TIME                       = 0x0001;
    /**
     * 实时数据
     */
    public final static short             AUTOPUSH_REAL                       = 0x0002;
    /**
     * 其他数据
     */
    public final static short             AUTOPUSH_OTHER                      = 0x0004;
    /**
     * 分价表数据
     */
    public final static short             AUTOPUSH_ORDERQUEUE                 = 0x0008;
    /**
     * 实时数据/走势图
     */
    public final static short             AUTOPUSH_REALTIME                   = 0x0010;
    /**
     * 实时数据/分笔
     */
    public final static short             AUTOPUSH_TICK                       = 0x0020;
    /**
     * 实时数据/成交队列
     */
    public final static short             AUTOPUSH_DEALORDER                  = 0x0040;
    /**
     * 实时数据/报价队列
     */
    public final static short             AUTOPUSH_ENTRUSTORDER               = 0x0080;
    /**
     * 指数交易
     */
    public final static short             AUTOPUSH_INDEXDATA                  = 0x0100;
}
