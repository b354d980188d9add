/*
 * Five colors for CR and its four MA lines; COLOR_CR comes from BaseConfig.WHITE_COLOR, while MA1
 * to MA4 take the first four shared defaults in order.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class CRConfig {

    public static int COLOR_CR = BaseConfig.WHITE_COLOR;
    public static int COLOR_MA1 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MA2 = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_MA3 = LineColorConfig.COLOR_DEFAULT3;
    public static int COLOR_MA4 = LineColorConfig.COLOR_DEFAULT4;

}
