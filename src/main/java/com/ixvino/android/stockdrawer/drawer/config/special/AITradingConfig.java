/*
 * Holds five trading colors that read 0 until reload runs; theme 2 and every other theme value
 * produce identical colors.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class AITradingConfig {
    //1：累计 2：上涨 3：下跌
    public static int COLOR_LDB;
    public static int COLOR_UP;
    public static int COLOR_DOWN;

    public static int COLOR_MV;
    public static int COLOR_SV;

    public static void reload(int theme) {
        if (2 == theme) {
            COLOR_SV = Color.rgb(251, 158, 19);
            COLOR_MV = Color.rgb(200, 200, 200);
            COLOR_LDB = Color.rgb(200, 200, 200);
            // Color.argb with alpha 204 of 255 makes the up and down colors partly transparent,
            // unlike the opaque rgb ones.
            COLOR_UP = Color.argb(204,143,50,82);
            COLOR_DOWN = Color.argb(204,65,96,173);
        } else {
            COLOR_SV = Color.rgb(251, 158, 19);
            COLOR_MV = Color.rgb(200, 200, 200);
            COLOR_LDB = Color.rgb(200, 200, 200);
            COLOR_UP = Color.argb(204,143,50,82);
            COLOR_DOWN = Color.argb(204,65,96,173);
        }
    }
}
