/*
 * Holds K and D colors, copied from LineColorConfig when the class first loads, and two mutable
 * display flags that start at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * 慢速KD
 */

public class SLOWKDConfig
{
    //1:K线  2:D线
    public static int COLOR_K    = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_D    = LineColorConfig.COLOR_DEFAULT2;

    public static int DISPLAY_K  = 1;
    public static int DISPLAY_D  = 1;
}
