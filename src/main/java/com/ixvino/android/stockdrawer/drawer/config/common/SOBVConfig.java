/*
 * Holds two line colors for SOBV and its MA, copied from LineColorConfig when the class first
 * loads.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * 能量潮指标配置
 */
public class SOBVConfig
{
    public static int COLOR_SOBV   = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_SOBVMA = LineColorConfig.COLOR_DEFAULT2;
}
