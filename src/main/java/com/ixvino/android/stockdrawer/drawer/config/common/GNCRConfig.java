/*
 * Colors for CR and MA1 to MA4; unlike CRConfig, CR takes the first shared default, so each MA
 * line uses the default one slot higher, for example MA4 uses COLOR_DEFAULT5.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class GNCRConfig {

    public static int COLOR_CR = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MA1 = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_MA2 = LineColorConfig.COLOR_DEFAULT3;
    public static int COLOR_MA3 = LineColorConfig.COLOR_DEFAULT4;
    public static int COLOR_MA4 = LineColorConfig.COLOR_DEFAULT5;

}
