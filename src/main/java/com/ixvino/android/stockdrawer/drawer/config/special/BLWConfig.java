/*
 * Holds three colors copied from BaseConfig, with the point and down colors both taken from
 * GREEN_COLOR; reload re-reads BaseConfig so later changes take effect.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class BLWConfig {
    //1：低点 2：↑ 3：↓
    public static int COLOR_POINT = BaseConfig.GREEN_COLOR;
    public static int COLOR_UP    = BaseConfig.RED_COLOR;
    public static int COLOR_DOWN  = BaseConfig.GREEN_COLOR;

    public static void reload(){
        COLOR_POINT = BaseConfig.GREEN_COLOR;
        COLOR_UP    = BaseConfig.RED_COLOR;
        COLOR_DOWN  = BaseConfig.GREEN_COLOR;
    }
}
