/*
 * COLOR_CCI and COLOR_CCI2 take the first two shared defaults, and DISPLAY_CCI1 and DISPLAY_CCI2
 * both start at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class CCIConfig {

    public static int COLOR_CCI = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_CCI2 = LineColorConfig.COLOR_DEFAULT2;
    public static int DISPLAY_CCI1 = 1;
    public static int DISPLAY_CCI2 = 1;
}
