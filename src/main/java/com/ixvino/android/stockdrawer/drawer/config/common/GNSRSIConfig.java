/*
 * Colors for RSI_6 and RSI_12 from the first two shared defaults, each with a display flag that
 * starts at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class GNSRSIConfig {

    public static int RSI_6 = LineColorConfig.COLOR_DEFAULT1;
    public static int RSI_12 = LineColorConfig.COLOR_DEFAULT2;
    public static int DISPLAY_RSI_6 = 1;
    public static int DISPLAY_RSI_12 = 1;

}
