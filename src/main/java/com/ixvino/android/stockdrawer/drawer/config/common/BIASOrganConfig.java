/*
 * Same three colors and sources as BIASConfig, in separate static fields, so each class can be
 * changed on its own.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class BIASOrganConfig {

    public static int COLOR_BIAS6 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_BIAS12 = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_BIAS24 = LineColorConfig.COLOR_DEFAULT3;

}
