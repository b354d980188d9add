/*
 * Holds three colors picked by theme in reload; COLOR_TEXT starts with the non-2 value, while
 * COLOR_DROP and COLOR_Struct stay 0 until reload first runs.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class GoDownStructConfig {
    //1：跌 2：吸筹 3：code
    public static int COLOR_DROP;
    public static int COLOR_Struct;
    public static int COLOR_TEXT = 0xff00ffff;

    public static void reload(int theme){
        if (2 == theme) {
            COLOR_DROP = 0xff000000;
            COLOR_Struct = Color.parseColor("#E5B000");
            COLOR_TEXT = Color.parseColor("#375fff");
        } else {
            COLOR_DROP = 0xffffffff;
            COLOR_Struct = 0xffffff00;
            COLOR_TEXT = 0xff00ffff;
        }
    }
}
