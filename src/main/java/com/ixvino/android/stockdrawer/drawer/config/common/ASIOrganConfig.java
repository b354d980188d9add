/*
 * Same fields and starting values as ASIConfig, but in separate static fields, so a change here
 * leaves ASIConfig unchanged.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class ASIOrganConfig {

    public static int COLOR_ASI = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_ASIT = LineColorConfig.COLOR_DEFAULT2;
    public static int DISPLAY_ASI = 1;
    public static int DISPLAY_ASIT = 1;
}
