/*
 * Same layout as MAConfig but with seven lines, ending at MA250 with no MA300 color or flag; each
 * color comes from the matching shared default, one through seven.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class MAOrganConfig {

    public static int COLOR_MA5 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MA10 = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_MA20 = LineColorConfig.COLOR_DEFAULT3;
    public static int COLOR_MA30 = LineColorConfig.COLOR_DEFAULT4;
    public static int COLOR_MA60 = LineColorConfig.COLOR_DEFAULT5;
    public static int COLOR_MA120 = LineColorConfig.COLOR_DEFAULT6;
    public static int COLOR_MA250 = LineColorConfig.COLOR_DEFAULT7;
    /**
     * Flags start at 1 for MA5 to MA20 and at 0 for MA30 to MA250.
     */
    public static int DISPLAY_MA5 = 1;
    public static int DISPLAY_MA10 = 1;
    public static int DISPLAY_MA20 = 1;
    public static int DISPLAY_MA30 = 0;
    public static int DISPLAY_MA60 = 0;
    public static int DISPLAY_MA120 = 0;
    public static int DISPLAY_MA250 = 0;
}
