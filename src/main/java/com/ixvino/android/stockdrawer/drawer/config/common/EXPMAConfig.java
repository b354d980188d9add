/*
 * Colors for EX5, EX10, EX20 and EX60, mapped in that order to the first four shared defaults,
 * with no display flags.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class EXPMAConfig {

    public static int COLOR_EX5 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_EX10 = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_EX20 = LineColorConfig.COLOR_DEFAULT3;
    public static int COLOR_EX60 = LineColorConfig.COLOR_DEFAULT4;
}
