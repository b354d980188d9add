/*
 * Integer codes for chart periods, each defined as the previous one plus one, so FENSHI is 0 and
 * YEAR is 10.
 */
package com.ixvino.android.common.model;

/**
 * 安卓采用这个值
 */
public class KlineCycle {
    public static final int FENSHI = 0;
    public static final int MIN1 = FENSHI + 1;
    public static final int MIN5 = MIN1 + 1;
    public static final int MIN15 = MIN5 + 1;
    public static final int MIN30 = MIN15 + 1;
    public static final int MIN60 = MIN30 + 1;
    public static final int DAY = MIN60 + 1;
    public static final int WEEK = DAY + 1;
    public static final int MONTH = WEEK + 1;
    public static final int SEASON = MONTH + 1;
    public static final int YEAR = SEASON + 1;
    /**
     * MIN120 is 11, placed after YEAR, so comparing these codes numerically does not order the
     * cycles by duration.
     */
    public static final int MIN120 = YEAR + 1;
}
