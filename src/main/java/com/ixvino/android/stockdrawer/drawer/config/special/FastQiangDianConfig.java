/*
 * Holds one line color whose initial value matches the non-2 theme; reload swaps in a parsed hex
 * color when the theme is 2.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class FastQiangDianConfig {
    public static int COLOR_LINE_YELLOW = 0xffffff00;

    public static void reload(int theme) {
        if (2 == theme) {
            COLOR_LINE_YELLOW = Color.parseColor("#e5b000");
        } else {
            COLOR_LINE_YELLOW = 0xffffff00;
        }
    }
}
