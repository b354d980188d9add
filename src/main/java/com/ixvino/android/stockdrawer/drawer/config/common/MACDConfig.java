/*
 * Colors and display flags for DIFF, DEA and the MACD bars; the bar colors come from
 * BaseConfig.UP_COLOR and DOWN_COLOR.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class MACDConfig {

    public static int COLOR_DIFF = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_DEA = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_MACD_RED = BaseConfig.UP_COLOR;
    public static int COLOR_MACD_GREEN = BaseConfig.DOWN_COLOR;
    public static int DISPLAY_DIFF = 1;
    public static int DISPLAY_DEA = 1;
    public static int DISPLAY_MACD = 1;

    /**
     * Field initializers copy each source value only once, so call this after the shared colors
     * change to pick them up again; the three DISPLAY flags are not touched.
     */
    public static void reload() {
        COLOR_MACD_RED = BaseConfig.UP_COLOR;
        COLOR_MACD_GREEN = BaseConfig.DOWN_COLOR;
        COLOR_DIFF = LineColorConfig.COLOR_DEFAULT1;
        COLOR_DEA = LineColorConfig.COLOR_DEFAULT2;
    }

}
