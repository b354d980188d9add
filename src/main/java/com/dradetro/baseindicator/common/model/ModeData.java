/*
 * One factor value at a date, with a 1 or 0 up/down flag and an index into the K-line data.
 */
package com.dradetro.baseindicator.common.model;

public class ModeData {
    /**
     * 日期
     */
    public int nDate;
    /**
     * 具体因子值
     */
    public double fValue;
    /**
     * 1:上涨 0:下跌
     */
    public int upordown;
    /**
     * K线数据索引
     */
    public int index;
}
