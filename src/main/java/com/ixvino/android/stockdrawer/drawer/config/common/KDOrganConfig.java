/*
 * Same colors and flags as KDConfig, kept in separate statics; writing one class's fields leaves
 * the other's untouched.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class KDOrganConfig {

    public static int COLOR_K = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_D = LineColorConfig.COLOR_DEFAULT2;
    public static int DISPLAY_K = 1;
    public static int DISPLAY_D = 1;
}
