/*
 * Holds four mutable DMI line colors: PDI, MDI, ADX and ADXR, each taken from a successive
 * ColorConfig default.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class DMIConfig {
    // DMI
    public static int COLOR_PDIS = ColorConfig.COLOR_DEFAULT1;// PDI
    /**
     * Every field stays public and non-final, so any caller can recolor a line globally at
     * runtime.
     */
    public static int COLOR_MDIS = ColorConfig.COLOR_DEFAULT2;// MDI
    public static int COLOR_ADXS = ColorConfig.COLOR_DEFAULT3;// ADX
    public static int COLOR_ADXRS = ColorConfig.COLOR_DEFAULT4;// ADXR
}
