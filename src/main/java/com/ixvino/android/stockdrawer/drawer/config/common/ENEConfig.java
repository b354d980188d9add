/*
 * Colors for UPPER, LOWER and ENE, mapped in that order to the first three shared defaults.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class ENEConfig {

    public static int COLOR_UPPER = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_LOWER = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_ENE = LineColorConfig.COLOR_DEFAULT3;
}
