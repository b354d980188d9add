/*
 * Holds the ROC and ROCMA line colors from ColorConfig.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class ROCConfig {
    // ROC
    public static int COLOR_ROC = ColorConfig.COLOR_DEFAULT1;
    // ROCMA
    public static int COLOR_ROCMA = ColorConfig.COLOR_DEFAULT2;
}
