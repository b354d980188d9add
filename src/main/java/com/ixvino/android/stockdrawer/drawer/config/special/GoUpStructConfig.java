/*
 * Holds two colors chosen by theme in reload, and a text color set only at class load that reload
 * never changes; COLOR_RISE and COLOR_Struct read 0 before reload.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class GoUpStructConfig {
    public static int COLOR_RISE;
    public static int COLOR_TEXT = 0xFFFF00FF;
    public static int COLOR_Struct;

    public static void reload(int theme) {
        if (2 == theme) {
            COLOR_RISE = 0xff000000;
            COLOR_Struct = Color.parseColor("#E5B000");
        } else {
            COLOR_RISE = 0xffffffff;
            COLOR_Struct = 0xffffff00;
        }
    }
}
