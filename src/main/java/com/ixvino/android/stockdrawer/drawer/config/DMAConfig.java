/*
 * Holds the DDD and AMA line colors, copied once from the ColorConfig defaults when the class
 * loads.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class DMAConfig {
    // DDD
    public static int COLOR_DDD = ColorConfig.COLOR_DEFAULT1;
    // AMA
    public static int COLOR_AMA = ColorConfig.COLOR_DEFAULT2;
}
