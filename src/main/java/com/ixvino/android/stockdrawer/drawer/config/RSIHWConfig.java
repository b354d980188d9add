/*
 * Holds the colors and display flags for two RSI lines. Their colors start at ColorConfig defaults
 * two and three rather than one and two.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class RSIHWConfig {
    // 6RSI线颜色设置
    public static int RSI_6 = ColorConfig.COLOR_DEFAULT2;// 怪异的计算RSI方式
    // 12RSI线颜色设置
    public static int RSI_12 = ColorConfig.COLOR_DEFAULT3;

    /**
     * Both flags start at 1.
     */
    public static int DISPLAY_RSI_6 = 1;
    // 12
    public static int DISPLAY_RSI_12 = 1;
}
