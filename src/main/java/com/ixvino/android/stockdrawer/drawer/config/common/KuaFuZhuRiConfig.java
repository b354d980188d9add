package com.ixvino.android.stockdrawer.drawer.config.common;

public class KuaFuZhuRiConfig {

    /**
     * Both flags start at 1; this class has no colors.
     */
    public static int DISPLAY_HIGH = 1;
    public static int DISPLAY_LOW = 1;
}
