/*
 * Holds three volume MA colors taken from the first three LineColorConfig defaults at class load,
 * and three matching display flags.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * VOL指标配置
 */
public class VolConfig {
    public static int COLOR_MA5    = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MA10   = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_MA20   = LineColorConfig.COLOR_DEFAULT3;
    /**
     * Each flag starts at 1 and is a plain public int that any caller may change.
     */
    public static int DISPLAY_MA5  = 1;
    public static int DISPLAY_MA10 = 1;
    public static int DISPLAY_MA20 = 1;
}
