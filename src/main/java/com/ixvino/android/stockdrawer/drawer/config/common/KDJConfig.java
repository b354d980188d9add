/*
 * Colors for K, D and J, mapped in that order to the first three shared defaults, and one display
 * flag per line, each starting at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class KDJConfig {

    public static int COLOR_K = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_D = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_J = LineColorConfig.COLOR_DEFAULT3;
    public static int DISPLAY_K = 1;
    public static int DISPLAY_D = 1;
    public static int DISPLAY_J = 1;
}
