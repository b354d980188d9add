/*
 * Holds two colors, one for the falling lines and vertical strokes and one for the pits, both
 * copied from ColorConfig defaults.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class GoDownStructConfig {
    // 线和竖线使用的颜色
    public static int COLOR_DROP = ColorConfig.COLOR_DEFAULT1;
    // 坑使用的颜色
    public static int COLOR_Struct = ColorConfig.COLOR_DEFAULT2;
}
