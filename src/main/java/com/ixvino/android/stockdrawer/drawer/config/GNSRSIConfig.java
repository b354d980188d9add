/*
 * Holds colors and display flags for the 6- and 12-period RSI lines.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class GNSRSIConfig {
    // 6
    public static int RSI_6 = ColorConfig.COLOR_DEFAULT1;
    // 12
    public static int RSI_12 = ColorConfig.COLOR_DEFAULT2;

    /**
     * Both display flags start at 1.
     */
    public static int DISPLAY_RSI_6 = 1;
    // 12
    public static int DISPLAY_RSI_12 = 1;
}
