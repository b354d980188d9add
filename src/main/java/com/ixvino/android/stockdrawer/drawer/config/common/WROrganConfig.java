/*
 * Holds two WR colors captured from LineColorConfig once at class initialization, and two display
 * flags, DISPLAY_M1 and DISPLAY_M2, starting at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * 机构WR配置
 */

public class WROrganConfig {
    public static int COLOR_WR        = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_WR2       = LineColorConfig.COLOR_DEFAULT2;

    public static int DISPLAY_M1      = 1;
    public static int DISPLAY_M2      = 1;
}
