/*
 * Holds colors and display flags for the K and D lines.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class SKDJOrganConfig {
    // K
    public static int COLOR_K = ColorConfig.COLOR_DEFAULT1;
    // D
    public static int COLOR_D = ColorConfig.COLOR_DEFAULT2;
    /**
     * Both flags start at 1, and the doubled semicolons declare nothing.
     */
    public static int DISPLAY_K = 1;;
    public static int DISPLAY_D = 1;;
}
