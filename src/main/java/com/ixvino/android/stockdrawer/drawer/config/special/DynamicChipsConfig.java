/*
 * Holds three chip-chart colors; reload refreshes the two taken from BaseConfig, while COLOR_CYAN
 * keeps the value parsed once from its hex string at class load.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class DynamicChipsConfig {
    //1：筹码线 2：盈利线 3：0
    public static int COLOR_CYAN    = Color.parseColor("#8433ff");
    public static int COLOR_RED     = BaseConfig.RED_COLOR;

    public static int COLOR_YELLOW  = BaseConfig.ZERO_COLOR;

    public static void reload(){
        COLOR_RED = BaseConfig.RED_COLOR;
        COLOR_YELLOW = BaseConfig.ZERO_COLOR;
    }
}
