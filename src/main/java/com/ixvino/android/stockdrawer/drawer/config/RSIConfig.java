/*
 * Holds colors and display flags for the 6-, 12- and 24-period RSI lines. The colors are copied
 * from ColorConfig defaults one to three.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class RSIConfig {
    // 6
    public static int RSI_6 = ColorConfig.COLOR_DEFAULT1;
    // 12
    public static int RSI_12 = ColorConfig.COLOR_DEFAULT2;
    // 24
    public static int RSI_24 = ColorConfig.COLOR_DEFAULT3;

    /**
     * All three flags start at 1.
     */
    public static int DISPLAY_RSI_6 = 1;
    // 12
    public static int DISPLAY_RSI_12 = 1;
    // 24
    public static int DISPLAY_RSI_24 = 1;
}
