/*
 * Mutable static colors and display flags for the ASI and ASIT lines; the colors come from the
 * first two shared defaults and both flags start at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class ASIConfig {

    public static int COLOR_ASI = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_ASIT = LineColorConfig.COLOR_DEFAULT2;
    public static int DISPLAY_ASI = 1;
    public static int DISPLAY_ASIT = 1;
}
