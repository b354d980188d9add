/*
 * Holds five line colors for CR and its four averages, assigned in order from ColorConfig defaults
 * one through five. Later changes to ColorConfig do not reach these copies.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class GNCRConfig {
    // CR
    public static int COLOR_CR = ColorConfig.COLOR_DEFAULT1;
    // MA1
    public static int COLOR_MA1 = ColorConfig.COLOR_DEFAULT2;
    // MA2
    public static int COLOR_MA2 = ColorConfig.COLOR_DEFAULT3;
    // MA3
    public static int COLOR_MA3 = ColorConfig.COLOR_DEFAULT4;
    // MA4
    public static int COLOR_MA4 = ColorConfig.COLOR_DEFAULT5;
}
