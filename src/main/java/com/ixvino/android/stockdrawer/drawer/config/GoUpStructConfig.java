/*
 * Holds two colors, one for the rising lines and vertical strokes and one for the pits, both from
 * ColorConfig.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class GoUpStructConfig {
    // 线和竖线使用的颜色
    public static int COLOR_RISE = ColorConfig.COLOR_DEFAULT1;
    // 坑使用的颜色
    public static int COLOR_Struct = ColorConfig.COLOR_DEFAULT2;
}
