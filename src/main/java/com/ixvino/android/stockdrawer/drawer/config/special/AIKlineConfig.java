/*
 * Holds two colors that read 0 until reload runs; reload assigns the same pair of rgb values
 * whatever theme is passed.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class AIKlineConfig {
    //1：B1 2：B2
    public static int COLOR_B1;
    public static int COLOR_B2;

    public static void reload(int theme) {
        if (2 == theme) {
            COLOR_B1 = Color.rgb(166,184,189);
            COLOR_B2 = Color.rgb(207,79,13);
        } else {
            COLOR_B1 = Color.rgb(166,184,189);
            COLOR_B2 = Color.rgb(207,79,13);
        }
    }
}
