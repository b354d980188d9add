/*
 * Holds the UPPER, LOWER and ENE line colors, each copied from one of ColorConfig's first three
 * defaults.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class ENEOrganConfig {
    // UPPER
    public static int COLOR_UPPER = ColorConfig.COLOR_DEFAULT1;
    // LOWER
    public static int COLOR_LOWER = ColorConfig.COLOR_DEFAULT2;
    // ENE
    public static int COLOR_ENE = ColorConfig.COLOR_DEFAULT3;
}
