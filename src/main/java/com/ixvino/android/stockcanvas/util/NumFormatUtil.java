/*
 * Global decimal count for NumberUtil; values other than three or four mean two decimals.
 */
package com.ixvino.android.stockcanvas.util;

public class NumFormatUtil {
    public static final int FORMAT_TWO = 2;
    public static final int FORMAT_THREE = 3;
    public static final int FORMAT_FOUR = 4;
    public static int numFormat = FORMAT_TWO;
}
