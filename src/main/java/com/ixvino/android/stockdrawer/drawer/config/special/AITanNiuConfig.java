/*
 * Holds four colors that stay 0 until reload runs, then picks them by theme from BaseConfig values
 * and ARGB literals.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class AITanNiuConfig {
    //1：→ 2：↑
    public static int COLOR_1;
    public static int COLOR_2;

    //3：→ 4：↑
    public static int COLOR_3;
    public static int COLOR_4;

    public static void reload(int theme){
        // Only COLOR_2 and COLOR_3 depend on the theme; COLOR_1 and COLOR_4 get the same value in
        // both branches.
        if (2 == theme) {
            COLOR_1 = BaseConfig.RED_COLOR;
            COLOR_2 = BaseConfig.COLOR_0000FF;

            COLOR_3 = BaseConfig.ZERO_COLOR;
            COLOR_4 = 0xFF00FFFF;
        } else {
            COLOR_1 = BaseConfig.RED_COLOR;
            COLOR_2 = 0xFF0000FF;

            COLOR_3 = 0xFFFFFF00;
            COLOR_4 = 0xFF00FFFF;
        }
    }
}
