/*
 * Holds three colors for the interval, leader and alternate groups described by the field
 * comments.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class LCYLConfig {
    // 商品间隔之间颜色GREEN
    public static int COLOR_GREEN = Color.GREEN;
    // 行业龙头0-20个商品颜色RED
    public static int COLOR_RED = Color.RED;
    // 行业备选商品21-40颜色YELLOW
    public static int COLOR_YELLOW = Color.YELLOW;
}
