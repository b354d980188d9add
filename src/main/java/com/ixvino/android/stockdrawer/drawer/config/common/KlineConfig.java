/*
 * Holds candle style codes, the selected style, and the rising, falling, cover and info-text
 * colors, all as mutable statics shared process-wide.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class KlineConfig {

    /**
     * Style codes run from 0 to 7 with no gaps, and KLINE_STYLE holds a copy of one of these
     * numbers, starting at NORMAL, which is 0.
     */
    public static int NORMAL = 0;
    public static int PATH = 1;
    public static int POLYLINE = 2;
    public static int DB = 3;
    public static int DF = 4;
    public static int DS = 5;
    public static int HJFG = 6;
    public static int BTX = 7;

    public static int COLOR_RISING = BaseConfig.GREEN_COLOR;
    public static int COLOR_FALLING = BaseConfig.RED_COLOR;
    public static int COLOR_COVER_RISING = BaseConfig.COLOR_COVER_RED;
    public static int COLOR_COVER_FALLING = BaseConfig.COLOR_COVER_GREEN;
    public static int KLINE_STYLE = NORMAL;

    /**
     * Color.rgb sets alpha to 255, so this starts as the opaque value 0xFFC80000.
     */
    public static int COLOR_TEXT_INFO = Color.rgb(200, 0, 0);
}
