package com.ixvino.android.stockdrawer.drawer.config;

/**
 * Description:能量潮
 */
public class SOBVConfig {
    // SOBV
    public static int COLOR_SOBV = ColorConfig.COLOR_DEFAULT1;
    // SOBV均线
    public static int COLOR_SOBVMA = ColorConfig.COLOR_DEFAULT2;
}
