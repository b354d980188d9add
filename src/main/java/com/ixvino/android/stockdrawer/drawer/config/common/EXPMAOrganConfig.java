/*
 * Same four colors and sources as EXPMAConfig, in independent static fields; reassigning one here
 * leaves EXPMAConfig as it was.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class EXPMAOrganConfig {

    public static int COLOR_EX5 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_EX10 = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_EX20 = LineColorConfig.COLOR_DEFAULT3;
    public static int COLOR_EX60 = LineColorConfig.COLOR_DEFAULT4;
}
