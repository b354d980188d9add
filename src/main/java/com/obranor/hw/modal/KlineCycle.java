package com.obranor.hw.modal;

/**
 * k线周期常量类
 */
public class KlineCycle {
    /**
     * Values run from 1 to 8 in order of period length, intraday through monthly; 0 is not a
     * cycle.
     */
    public static final int FENSHI = 1;//分时图
    public static final int MIN5 = 2;//5分钟图
    public static final int MIN15 = 3;//15分钟周期
    public static final int MIN30 = 4;//30分钟周期
    public static final int MIN60 = 5;//60分钟周期
    public static final int DAY = 6;//日线
    public static final int WEEK = 7;//周线
    public static final int MONTH = 8;//月线
}
