/*
 * Holds global, mutable kline color-mode names and a background-display flag, shared as static
 * fields.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class TurtleBaseConfig {
    public static final String DARK = "dark";
    public static final String BLACK = "black";
    public static final String NORMAL = "normal";
    public static String mKlineColor = NORMAL;

    public static boolean displayBgColor = true;
}
