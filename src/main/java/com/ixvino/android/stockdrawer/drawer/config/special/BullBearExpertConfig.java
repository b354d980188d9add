/*
 * Holds four colors copied from BaseConfig and LineColorConfig at class load.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class BullBearExpertConfig {
    //1：白 2：黄 3：↑ 4：↓
    public static int COLOR_WHITE  = BaseConfig.WHITE_COLOR;
    public static int COLOR_YELLOW = LineColorConfig.COLOR_DEFAULT5;
    public static int COLOR_UP     = BaseConfig.COLOR_DC1515;
    public static int COLOR_DOWM   = BaseConfig.COLOR_35AE02;

    /**
     * Only COLOR_WHITE is reassigned, from LineColorConfig.COLOR_DEFAULT6 rather than
     * BaseConfig.WHITE_COLOR; the other three keep their load-time values.
     */
    public static void reload() {
        COLOR_WHITE = LineColorConfig.COLOR_DEFAULT6;
    }
}
