/*
 * Holds two WR line colors copied from LineColorConfig at class load, and two display flags named
 * M1 and M2 that start at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * WR指标配置
 */
public class WRConfig
{
    public static int COLOR_WR        = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_WR2       = LineColorConfig.COLOR_DEFAULT2;

    public static int DISPLAY_M1      = 1;
    public static int DISPLAY_M2      = 1;
}
