/*
 * Holds the LWR1 and LWR2 line colors, copied from ColorConfig's first two defaults.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class LWROrganConfig {
    // LWR1
    public static int COLOR_LWR1 = ColorConfig.COLOR_DEFAULT1;
    // LWR2
    public static int COLOR_LWR2 = ColorConfig.COLOR_DEFAULT2;
}
