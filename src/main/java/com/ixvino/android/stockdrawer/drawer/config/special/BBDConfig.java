/*
 * Mirrors BaseConfig's up and down colors for BBD; the initializers copy them once, and reload
 * copies them again after BaseConfig changes.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class BBDConfig {
    //1：↑ 2：↓
    public static int UP_COLOR_BBD   = BaseConfig.UP_COLOR;
    public static int DOWN_COLOR_BBD = BaseConfig.DOWN_COLOR;

    public static void reload(){
        UP_COLOR_BBD = BaseConfig.UP_COLOR;
        DOWN_COLOR_BBD = BaseConfig.DOWN_COLOR;
    }
}
