/*
 * Holds the candle style codes and the rising, falling and info colors, all as public mutable
 * statics.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

/**
 * PATH is 1 and POLYLINE is 2. NORMAL and KLINE_STYLE have no initializer, so both start at 0
 * until assigned.
 */
public class KlineConfig {
    /**
     * 路径
     */
    public static int PATH = 1;
    /**
     * 折线
     */
    public static int POLYLINE = 2;

    // 达到涨停价或者跌停价的格式 涨
    public static int NORMAL;
    // 达到涨停价或者跌停价的格式 跌
    public static int KLINE_STYLE;
    // 阴线柱使用的颜色
    public static int COLOR_FALLING = Color.RED;
    // 为阳线志使用的颜色
    public static int COLOR_RISING = Color.GREEN;
    //暗红色
    public static int COLOR_TEXT_INFO = Color.rgb(200, 0, 0);
}
