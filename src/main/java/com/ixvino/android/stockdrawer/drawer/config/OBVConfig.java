package com.ixvino.android.stockdrawer.drawer.config;

/**
 * Description:能量潮
 */
public class OBVConfig {
    // OBV
    public static int COLOR_OBV = ColorConfig.COLOR_DEFAULT1;
    // OBV均线
    public static int COLOR_OBVMA = ColorConfig.COLOR_DEFAULT2;
}
