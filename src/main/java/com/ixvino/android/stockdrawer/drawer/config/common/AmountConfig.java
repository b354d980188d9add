/*
 * Colors and display flags for MA5, MA10 and MA20; the colors come in that order from the first
 * three shared defaults, all three flags start at 1, and no field is final, so other code can
 * overwrite any of them at run time.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class AmountConfig {

    public static int COLOR_MA5 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MA10 = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_MA20 = LineColorConfig.COLOR_DEFAULT3;
    public static int DISPLAY_MA5 = 1;
    public static int DISPLAY_MA10 = 1;
    public static int DISPLAY_MA20 = 1;

    public static void reload(){

    }
}
