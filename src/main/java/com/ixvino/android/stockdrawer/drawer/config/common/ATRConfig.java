/*
 * Colors for TR and ATR, taken from the first two shared defaults, plus two display flags that
 * both start at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class ATRConfig {

    public static int TR = LineColorConfig.COLOR_DEFAULT1;
    public static int ATR = LineColorConfig.COLOR_DEFAULT2;
    public static int DISPLAY_TR = 1;
    public static int DISPLAY_ATR = 1;
}
