/*
 * Repeats the volume MA layout: three colors copied once from LineColorConfig defaults 1 to 3, and
 * three display flags starting at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * 机构VOL配置
 */

public class VolOrganConfig {

    public static int COLOR_MA5    = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MA10   = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_MA20   = LineColorConfig.COLOR_DEFAULT3;
    public static int DISPLAY_MA5  = 1;
    public static int DISPLAY_MA10 = 1;
    public static int DISPLAY_MA20 = 1;
}
