/*
 * Holds colors for two RSI lines, copied from LineColorConfig once at class load, plus two display
 * flags that start at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * 机构RSI参数配置
 */
public class RSIOrganConfig
{
    public static int RSI_6           = LineColorConfig.COLOR_DEFAULT1;
    public static int RSI_12          = LineColorConfig.COLOR_DEFAULT2;
    public static int DISPLAY_RSI_6   = 1;
    public static int DISPLAY_RSI_12  = 1;
}
