/*
 * Six colors, WRS, MRS, SRS, WSS, MSS and SSS, mapped in that order to shared defaults one through
 * six, with no display flags.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class MIKEConfig {

    public static int COLOR_WRS = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MRS = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_SRS = LineColorConfig.COLOR_DEFAULT3;
    public static int COLOR_WSS = LineColorConfig.COLOR_DEFAULT4;
    public static int COLOR_MSS = LineColorConfig.COLOR_DEFAULT5;
    public static int COLOR_SSS = LineColorConfig.COLOR_DEFAULT6;

}
