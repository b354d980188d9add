/*
 * Holds two colors for SOBV and SOBVMA, read from LineColorConfig once at class load and not
 * refreshed afterward.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * OBV能量潮指标配置
 */

public class SOBVOrganConfig
{
    public static int COLOR_SOBV   = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_SOBVMA = LineColorConfig.COLOR_DEFAULT2;
}
