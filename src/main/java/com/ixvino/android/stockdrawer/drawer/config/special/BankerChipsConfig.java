/*
 * Holds two chip colors copied from BaseConfig's red and green at class load; reload copies them
 * again so BaseConfig changes are picked up.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class BankerChipsConfig {

    public static int COLOR_XICHOU = BaseConfig.RED_COLOR;
    public static int COLOR_XIPAN  = BaseConfig.GREEN_COLOR;

    public static void reload(){
        COLOR_XICHOU = BaseConfig.RED_COLOR;
        COLOR_XIPAN  = BaseConfig.GREEN_COLOR;
    }

}
