/*
 * Colors for BIAS6, BIAS12 and BIAS24, taken in that order from the first three shared defaults;
 * this class has no display flags.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class BIASConfig {

    public static int COLOR_BIAS6 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_BIAS12 = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_BIAS24 = LineColorConfig.COLOR_DEFAULT3;

}
