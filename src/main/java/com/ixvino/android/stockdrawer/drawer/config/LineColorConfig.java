/*
 * Defines nine mutable default colors for series lines, built from Color constants, Color.rgb and
 * Color.parseColor when the class initializes.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

/**
 * Description:系列线默认的颜色
 */
public class LineColorConfig {
    /*
     * 参数配置<br>
     * 【系列线默认的颜色】<br>
     * 1.1 WHITE<br>
     * * 1.2 YELLOW<br>
     * * 1.3 MAGENTA<br>
     * * 1.4 CYAN<br>
     * * 1.5 BLUE<br>
     * * 1.6 GREEN<br>
     */
    public static int COLOR_DEFAULT1 = Color.WHITE;
    /**
     * Slots two through six follow the order listed above, and COLOR_DEFAULT4 is written as rgb(0,
     * 255, 255).
     */
    public static int COLOR_DEFAULT2 = Color.YELLOW;
    public static int COLOR_DEFAULT3 = Color.MAGENTA;
    public static int COLOR_DEFAULT4 = Color.rgb(0, 255, 255);
    public static int COLOR_DEFAULT5 = Color.BLUE;
    public static int COLOR_DEFAULT6 = Color.GREEN;
    /**
     * Slots seven to nine extend the palette past the listed six. Color.parseColor throws
     * IllegalArgumentException on a malformed string, which would fail class initialization.
     */
    public static int COLOR_DEFAULT7 = Color.RED;
    public static int COLOR_DEFAULT8 = Color.parseColor("#ff8000");
    public static int COLOR_DEFAULT9 = Color.parseColor("#808000");
}
