/*
 * BIAS6, BIAS12 and BIAS24 colours, copied from ColorConfig defaults at class load.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class BIASConfig {
	public static int COLOR_BIAS6 = ColorConfig.COLOR_DEFAULT1;
	public static int COLOR_BIAS12 = ColorConfig.COLOR_DEFAULT2;
	public static int COLOR_BIAS24 = ColorConfig.COLOR_DEFAULT3;
}
