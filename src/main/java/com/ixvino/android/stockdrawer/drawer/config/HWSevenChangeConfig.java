/*
 * Holds colors for the high and low markers and their text, and reload switches some of them by
 * display mode.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class HWSevenChangeConfig {
    public static int COLOR_HIGH = Color.YELLOW;
    public static int COLOR_LOW = Color.WHITE;
    public static int COLOR_LOW_TEXT = Color.WHITE;
    public static int COLOR_HIGH_TEXT = Color.YELLOW;

    /**
     * Mode 2 sets only COLOR_HIGH and COLOR_LOW_TEXT to black. COLOR_LOW and COLOR_HIGH_TEXT keep
     * their prior values, for example WHITE and YELLOW after a night call. Any other mode resets
     * all four fields.
     */
    public static void reload(int nDayModel) {
        if (2 == nDayModel) {// 日间模式
            COLOR_HIGH = Color.BLACK;
            COLOR_LOW_TEXT = Color.BLACK;
        } else {// 夜间模式
            COLOR_HIGH = Color.YELLOW;
            COLOR_LOW = Color.WHITE;
            COLOR_LOW_TEXT = Color.WHITE;
            COLOR_HIGH_TEXT = Color.YELLOW;
        }
    }
}
