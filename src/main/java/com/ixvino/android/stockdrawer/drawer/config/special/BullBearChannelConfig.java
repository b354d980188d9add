/*
 * Holds three line colors parsed from hex strings at class load; reload replaces them, taking the
 * bull and bear colors from LineColorConfig for any theme.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class BullBearChannelConfig {
    //1：多空线 2：阶梯线 3：空多线
    public static int COLOR_BULLLINE = Color.parseColor("#ffffff");
    public static int COLOR_JAX      = Color.parseColor("#ffff00");
    public static int COLOR_BEARLINE = Color.parseColor("#00ffff");

    public static void reload(int theme) {
        // Only COLOR_JAX depends on theme: theme 2 uses LineColorConfig.COLOR_DEFAULT5, while any
        // other value re-parses the same hex string as the initializer.
        if (2 == theme) {
            COLOR_BULLLINE = LineColorConfig.COLOR_DEFAULT6;
            COLOR_JAX      = LineColorConfig.COLOR_DEFAULT5;
            COLOR_BEARLINE = LineColorConfig.COLOR_DEFAULT4;
        } else {
            COLOR_BULLLINE = LineColorConfig.COLOR_DEFAULT6;
            COLOR_JAX = Color.parseColor("#ffff00");
            COLOR_BEARLINE = LineColorConfig.COLOR_DEFAULT4;
        }
    }
}
