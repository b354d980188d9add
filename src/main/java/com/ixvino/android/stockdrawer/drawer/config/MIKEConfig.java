/*
 * Holds six line colors, WRS, MRS, SRS, WSS, MSS and SSS. They are copied in order from
 * ColorConfig defaults one through six when the class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class MIKEConfig {
    // wrs
    public static int COLOR_WRS = ColorConfig.COLOR_DEFAULT1;
    // mrs
    public static int COLOR_MRS = ColorConfig.COLOR_DEFAULT2;
    // srs
    public static int COLOR_SRS = ColorConfig.COLOR_DEFAULT3;
    // wss
    public static int COLOR_WSS = ColorConfig.COLOR_DEFAULT4;
    // mss
    public static int COLOR_MSS = ColorConfig.COLOR_DEFAULT5;
    // sss
    public static int COLOR_SSS = ColorConfig.COLOR_DEFAULT6;
}
