/*
 * Holds the fast and slow line colors. Only the slow one derives from ColorConfig.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class HULLMAConfig {
    // 快
    public static int COLOR_HULLMA1 = Color.RED;
    // 慢
    public static int COLOR_HULLMA2 = ColorConfig.COLOR_DEFAULT2;;
}
