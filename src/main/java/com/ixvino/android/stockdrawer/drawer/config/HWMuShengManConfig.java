/*
 * Holds five colors for two lines, the up and down rectangles, and the market line. The fields
 * start with night-style initializers, and reload then swaps the whole palette by display mode.
 * Drawing code reads the public statics, so reload must run before drawing for a mode switch to
 * show.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class HWMuShengManConfig {
    // 目生萌
    public static int COLOR_GENSHENGU_LINE = Color.GREEN;
    public static int COLOR_DIFENGSHENG_LINE = Color.WHITE;
    public static int COLOR_UP_RECT = Color.parseColor("#C0C0C0");
    public static int COLOR_DOWN_RECT = Color.GREEN;
    // 大盘线
    public static int COLOR_DPR_COLOR = Color.YELLOW;

    /**
     * A mode of 2 picks the day palette, and any other value, including 0 or a negative number,
     * picks the night palette. Both branches assign all five fields, so the outcome never depends
     * on earlier calls. The night branch does not restore the initializers: the second line and
     * the up rectangle become "#DBE9FF" rather than WHITE and "#C0C0C0".
     */
    public static void reload(int nDayModel) {
        if (2 == nDayModel) {// 日间模式
            COLOR_GENSHENGU_LINE = Color.parseColor("#13C813");
            COLOR_DIFENGSHENG_LINE = Color.BLACK;
            COLOR_UP_RECT = Color.BLACK;
            COLOR_DOWN_RECT = Color.parseColor("#13C813");
            COLOR_DPR_COLOR = Color.parseColor("#E5B000");
        } else {// 夜间模式
            COLOR_GENSHENGU_LINE = Color.GREEN;
            COLOR_DIFENGSHENG_LINE = Color.parseColor("#DBE9FF");
            COLOR_UP_RECT = Color.parseColor("#DBE9FF");
            COLOR_DOWN_RECT = Color.GREEN;
            COLOR_DPR_COLOR = Color.YELLOW;
        }
    }
}
