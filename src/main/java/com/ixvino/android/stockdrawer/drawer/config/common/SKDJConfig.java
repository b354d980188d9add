/*
 * Holds K and D line colors, copied from LineColorConfig once at class initialization and never
 * refreshed, plus two display flags starting at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * SKDJ指标配置
 */
public class SKDJConfig {
    //1：K线 2：D线
    public static int COLOR_K   = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_D   = LineColorConfig.COLOR_DEFAULT2;

    public static int DISPLAY_K = 1;
    public static int DISPLAY_D = 1;
}
