/*
 * Same three colors and sources as ENEConfig, as separate statics, so a change to one class does
 * not reach the other.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class ENEOrganConfig {

    public static int COLOR_UPPER = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_LOWER = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_ENE = LineColorConfig.COLOR_DEFAULT3;
}
