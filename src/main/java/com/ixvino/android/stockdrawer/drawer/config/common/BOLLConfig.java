/*
 * Colors and display flags for the MID, UPPER and LOWER lines; the colors map in that order to the
 * first three shared defaults, and each flag starts at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class BOLLConfig {

    public static int COLOR_MID = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_UPPER = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_LOWER = LineColorConfig.COLOR_DEFAULT3;
    public static int DISPLAY_MID = 1;
    public static int DISPLAY_UPPER = 1;
    public static int DISPLAY_LOWER = 1;
}
