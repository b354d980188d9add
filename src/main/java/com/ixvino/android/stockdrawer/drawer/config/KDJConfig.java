/*
 * Holds the K, D and J line colors and their display flags. The colors come in order from
 * ColorConfig defaults one to three.
 */
package com.ixvino.android.stockdrawer.drawer.config;

/**
 * Description:KDJ
 */
public class KDJConfig {
    // k
    public static int COLOR_K = ColorConfig.COLOR_DEFAULT1;
    // d
    public static int COLOR_D = ColorConfig.COLOR_DEFAULT2;
    // j
    public static int COLOR_J = ColorConfig.COLOR_DEFAULT3;
    /**
     * Each flag starts at 1, and the trailing extra semicolons are harmless empty declarations.
     */
    public static int DISPLAY_K = 1;;
    public static int DISPLAY_D = 1;;
    // j
    public static int DISPLAY_J = 1;;
}
