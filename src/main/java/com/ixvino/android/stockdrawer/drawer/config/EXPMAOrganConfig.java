/*
 * Holds the EX5, EX10, EX20 and EX60 line colors. Each is copied from one of ColorConfig's first
 * four defaults.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class EXPMAOrganConfig {
    // EX5
    public static int COLOR_EX5 = ColorConfig.COLOR_DEFAULT1;
    // EX10
    public static int COLOR_EX10 = ColorConfig.COLOR_DEFAULT2;
    // EX20
    public static int COLOR_EX20 = ColorConfig.COLOR_DEFAULT3;
    // EX60
    public static int COLOR_EX60 = ColorConfig.COLOR_DEFAULT4;
}
