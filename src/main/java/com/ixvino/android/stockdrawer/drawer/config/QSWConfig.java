package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

/**
 * Description:趋势王
 */
public class QSWConfig {
    // 替上证比例使用的颜色
    public static int COLOR_QUOTATION_UP = Color.parseColor("#ff00ff");
    // 替深证比例使用的颜色
    public static int COLOR_QUOTATION_DOWN = Color.parseColor("#00ff00");
    // 替马线使用的颜色
    public static int COLOR_UP = Color.parseColor("#ff0000");
    // 颜色
    public static int COLOR_DOWN = Color.parseColor("#00ff00");

}
