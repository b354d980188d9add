/*
 * Holds the TRIX and TRMA line colors, copied from ColorConfig's first two defaults.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class TRIXConfig {
    // TRIX
    public static int COLOR_TRIX = ColorConfig.COLOR_DEFAULT1;
    // TRMA
    public static int COLOR_TRMA = ColorConfig.COLOR_DEFAULT2;
}
