/*
 * Holds the two PSY line colors, copied from ColorConfig.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class PSYConfig {
    // PSY
    public static int COLOR_PSY_A = ColorConfig.COLOR_DEFAULT1;
    // PSY
    public static int COLOR_PSY_B = ColorConfig.COLOR_DEFAULT2;
}
