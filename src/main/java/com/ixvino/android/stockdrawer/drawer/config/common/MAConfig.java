/*
 * Colors and display flags for eight MA lines, from MA5 to MA300; the colors take shared defaults
 * one through eight in ascending period order.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class MAConfig {

    public static int COLOR_MA5 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MA10 = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_MA20 = LineColorConfig.COLOR_DEFAULT3;
    public static int COLOR_MA30 = LineColorConfig.COLOR_DEFAULT4;
    public static int COLOR_MA60 = LineColorConfig.COLOR_DEFAULT5;
    public static int COLOR_MA120 = LineColorConfig.COLOR_DEFAULT6;
    public static int COLOR_MA250 = LineColorConfig.COLOR_DEFAULT7;
    public static int COLOR_MA300 = LineColorConfig.COLOR_DEFAULT8;
    /**
     * Only MA5, MA10 and MA20 start with their flag at 1; MA30 through MA300 start at 0.
     */
    public static int DISPLAY_MA5 = 1;
    public static int DISPLAY_MA10 = 1;
    public static int DISPLAY_MA20 = 1;
    public static int DISPLAY_MA30 = 0;
    public static int DISPLAY_MA60 = 0;
    public static int DISPLAY_MA120 = 0;
    public static int DISPLAY_MA250 = 0;
    public static int DISPLAY_MA300 = 0;

}
