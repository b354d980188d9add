/*
 * Holds the DDD and AMA line colors. Both values are copied from ColorConfig when the class
 * initializes.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class DMAOrganConfig {
    // DDD
    public static int COLOR_DDD = ColorConfig.COLOR_DEFAULT1;
    // AMA
    public static int COLOR_AMA = ColorConfig.COLOR_DEFAULT2;
}
