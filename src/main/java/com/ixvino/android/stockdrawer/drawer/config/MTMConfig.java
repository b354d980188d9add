/*
 * Holds the MTM value color and the MTM average color, both from ColorConfig.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class MTMConfig {
    // 动力指标MTM的值
    public static int COLOR_MTM_VALUE = ColorConfig.COLOR_DEFAULT1;
    // 动力指标MTM均线值
    public static int COLOR_MTM_JUN = ColorConfig.COLOR_DEFAULT2;

}
