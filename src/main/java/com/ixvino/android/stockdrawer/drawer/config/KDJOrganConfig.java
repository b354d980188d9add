/*
 * Holds the K, D and J line colors and their display flags. Colors are copied from ColorConfig
 * defaults one to three at class load.
 */
package com.ixvino.android.stockdrawer.drawer.config;

/**
 * Description:KDJ
 */
public class KDJOrganConfig {
    // k
    public static int COLOR_K = ColorConfig.COLOR_DEFAULT1;
    // d
    public static int COLOR_D = ColorConfig.COLOR_DEFAULT2;
    // j
    public static int COLOR_J = ColorConfig.COLOR_DEFAULT3;
    /**
     * All three flags start at 1, and the extra semicolons add empty declarations only.
     */
    public static int DISPLAY_K = 1;;
    public static int DISPLAY_D = 1;;
    // j
    public static int DISPLAY_J = 1;;
}
