/*
 * Same names and starting values as CCIConfig, held in separate statics, so changing one class
 * leaves the other unchanged.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class CCIOrganConfig {

    public static int COLOR_CCI = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_CCI2 = LineColorConfig.COLOR_DEFAULT2;
    public static int DISPLAY_CCI1 = 1;
    public static int DISPLAY_CCI2 = 1;
}
