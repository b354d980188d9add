/*
 * Holds three line colors that stay 0 until reload runs, then sets them by theme from ARGB
 * literals and BaseConfig.COLOR_E5B000.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class BoDongLiangConfig {
    public static int COLOR_LINE_CD;
    public static int COLOR_LINE_CJ;
    public static int COLOR_LINE_CK;

    public static void reload(int theme){
        // COLOR_LINE_CK gets the same value in both branches; only CJ and CD vary with theme.
        if (2 == theme) {
            COLOR_LINE_CJ = 0xff000000;
            COLOR_LINE_CD = BaseConfig.COLOR_E5B000;
            COLOR_LINE_CK = 0xffff00ff;
        } else {
            COLOR_LINE_CJ = 0xffffffff;
            COLOR_LINE_CD = 0xffffff00;
            COLOR_LINE_CK = 0xffff00ff;
        }
    }
}
