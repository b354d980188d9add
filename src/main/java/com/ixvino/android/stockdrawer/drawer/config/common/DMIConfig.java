/*
 * Four line colors, PDIS, MDIS, ADXS and ADXRS, taken in that order from the first four shared
 * defaults; this class has no display flags.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class DMIConfig {

    public static int COLOR_PDIS = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MDIS = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_ADXS = LineColorConfig.COLOR_DEFAULT3;
    public static int COLOR_ADXRS = LineColorConfig.COLOR_DEFAULT4;
}
