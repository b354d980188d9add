/*
 * Holds the DIF and DEA line colors from ColorConfig, plus fixed red and green colors for the MACD
 * bars.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class MACDConfig {
    // dif
    public static int COLOR_DIFF = ColorConfig.COLOR_DEFAULT1;
    // dea
    public static int COLOR_DEA = ColorConfig.COLOR_DEFAULT2;
    // red
    public static int COLOR_MACD_RED = Color.parseColor("#ff0000");
    // green
    public static int COLOR_MACD_GREEN = Color.parseColor("#00ff00");

}
