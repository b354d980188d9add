/*
 * Holds the EX5, EX10, EX20 and EX60 line colors. They are copied in order from ColorConfig's
 * first four defaults when the class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class EXPMAConfig {
    // EX5
    public static int COLOR_EX5 = ColorConfig.COLOR_DEFAULT1;
    // EX10
    public static int COLOR_EX10 = ColorConfig.COLOR_DEFAULT2;
    // EX20
    public static int COLOR_EX20 = ColorConfig.COLOR_DEFAULT3;
    // EX60
    public static int COLOR_EX60 = ColorConfig.COLOR_DEFAULT4;
}
