/*
 * Holds three signal colors, green, red and lock, each parsed from a hex string at class load.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

/**
 * Description:红绿信号
 */
public class RedGreenSignalConfig {
    /**
     * Color.parseColor runs during class initialization, so a malformed string here would fail the
     * class load.
     */
    public static int GREEN_COLOR = Color.parseColor("#00ff00");
    public static int RED_COLOR = Color.parseColor("#ff0000");
    public static int LOCK_COLOR = Color.parseColor("#cccccc");
}
