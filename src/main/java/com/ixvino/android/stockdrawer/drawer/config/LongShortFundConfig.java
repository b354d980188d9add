package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

/**
 * Description:多空资金
 */
public class LongShortFundConfig {
    // 红色
    public static final int COLOR_1 = Color.RED;
    // 青色
    public static final int COLOR_2 = Color.rgb(0, 255, 255);
}
