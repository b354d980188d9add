/*
 * Holds colors and display flags for seven moving averages from 5 to 250 days, plus a cycle value.
 * The colors are copied in order from ColorConfig defaults one to seven.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class MAOrganConfig {

    // 5天
    public static int COLOR_MA5 = ColorConfig.COLOR_DEFAULT1;
    // 10天
    public static int COLOR_MA10 = ColorConfig.COLOR_DEFAULT2;
    // 20天
    public static int COLOR_MA20 = ColorConfig.COLOR_DEFAULT3;
    // 30天
    public static int COLOR_MA30 = ColorConfig.COLOR_DEFAULT4;
    // 60天
    public static int COLOR_MA60 = ColorConfig.COLOR_DEFAULT5;
    // 120天
    public static int COLOR_MA120 = ColorConfig.COLOR_DEFAULT6;
    // 250天
    public static int COLOR_MA250 = ColorConfig.COLOR_DEFAULT7;

    /**
     * The 5-, 10- and 20-day flags start at 1, and the rest start at 0.
     */
    public static int DISPLAY_MA5 = 1;
    public static int DISPLAY_MA10 = 1;
    public static int DISPLAY_MA20 = 1;
    public static int DISPLAY_MA30 = 0;
    public static int DISPLAY_MA60 = 0;
    public static int DISPLAY_MA120 = 0;
    public static int DISPLAY_MA250 = 0;
    /**
     * CYCLE starts at 0 because it has no initializer.
     */
    public static int CYCLE;
}
