/*
 * Holds the UPPER, LOWER and ENE line colors, copied from the first three ColorConfig defaults at
 * class load.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class ENEConfig {
    // UPPER
    public static int COLOR_UPPER = ColorConfig.COLOR_DEFAULT1;
    // LOWER
    public static int COLOR_LOWER = ColorConfig.COLOR_DEFAULT2;
    // ENE
    public static int COLOR_ENE = ColorConfig.COLOR_DEFAULT3;
}
