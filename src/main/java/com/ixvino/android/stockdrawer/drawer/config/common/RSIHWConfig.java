/*
 * Colors and flags for RSI_6 and RSI_12 only; unlike RSIConfig, the colors start one slot later,
 * at COLOR_DEFAULT2 and COLOR_DEFAULT3.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class RSIHWConfig {

    public static int RSI_6 = LineColorConfig.COLOR_DEFAULT2;
    public static int RSI_12 = LineColorConfig.COLOR_DEFAULT3;
    public static int DISPLAY_RSI_6 = 1;
    public static int DISPLAY_RSI_12 = 1;

}
