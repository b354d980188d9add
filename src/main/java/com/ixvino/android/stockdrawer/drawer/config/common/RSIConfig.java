/*
 * Colors for RSI_6, RSI_12 and RSI_24 from the first three shared defaults, with one display flag
 * for each, all starting at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class RSIConfig {

    public static int RSI_6 = LineColorConfig.COLOR_DEFAULT1;
    public static int RSI_12 = LineColorConfig.COLOR_DEFAULT2;
    public static int RSI_24 = LineColorConfig.COLOR_DEFAULT3;
    public static int DISPLAY_RSI_6 = 1;
    public static int DISPLAY_RSI_12 = 1;
    public static int DISPLAY_RSI_24 = 1;

}
