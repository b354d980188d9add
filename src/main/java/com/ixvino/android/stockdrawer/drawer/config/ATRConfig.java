/*
 * TR and ATR colours copied from ColorConfig at class load; both are displayed by default.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class ATRConfig {

	public static int TR = ColorConfig.COLOR_DEFAULT1;
	public static int ATR = ColorConfig.COLOR_DEFAULT2;
	public static int DISPLAY_TR = 1;
	public static int DISPLAY_ATR = 1;
}
