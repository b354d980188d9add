/*
 * Holds two line colors, and reload switches the pit color by display mode.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class HWTuXuRuiConfig {
    public static int COLOR_TUYAN_LINE = Color.parseColor("#ffcc00");// 土岩线
    public static int COLOR_JIU_CAI_KENG = Color.WHITE;// 韭菜坑

    /**
     * Mode 2 makes the pit color MAGENTA, and any other mode makes it WHITE. The first line color
     * gets the same value in both branches, so only the pit color changes with the mode.
     */
    public static void reload(int nDayModel) {
        if (2 == nDayModel) {// 日间模式
            COLOR_TUYAN_LINE = Color.parseColor("#ffcc00");
            COLOR_JIU_CAI_KENG = Color.MAGENTA;
        } else {// 夜间模式
            COLOR_TUYAN_LINE = Color.parseColor("#ffcc00");
            COLOR_JIU_CAI_KENG = Color.WHITE;
        }
    }
}
