/*
 * Holds four line colors chosen by reload from the theme, using BaseConfig values for theme 2 and
 * ARGB literals otherwise, plus display flags; the colors stay 0 until reload runs.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class FeiTianConfig {
    public static int COLOR_LINE_A;
    public static int COLOR_LINE_B;

    public static int COLOR_LINE_C;
    public static int COLOR_LINE_D;

    public static int DISPLAY_LINE_A = 1;
    public static int DISPLAY_LINE_B = 1;

    public static int DISPLAY_LINE_C = 1;
    public static int DISPLAY_LINE_D = 1;

    /**
     * With no initializer, this flag starts at 0, unlike the other display flags, which start at
     * 1.
     */
    public static int DISPLAY_FINGER;

    public static void reload(int theme) {
        if (2 == theme) {
            COLOR_LINE_A = BaseConfig.GREEN_COLOR;
            COLOR_LINE_B = BaseConfig.RED_COLOR;

            COLOR_LINE_C = BaseConfig.COLOR_E5B000;
            COLOR_LINE_D = BaseConfig.COLOR_00BBEB;
        } else {
            COLOR_LINE_A = 0xff00ff00;
            COLOR_LINE_B = 0xffff0000;

            COLOR_LINE_C = 0xffffff00;
            COLOR_LINE_D = 0xff00ffff;
        }

    }
}
