/*
 * Middle, upper and lower band colours; though final, they are fixed at class load from the
 * current ColorConfig defaults.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class BOLLConfig {
	public static final int COLOR_MID = ColorConfig.COLOR_DEFAULT1;
	public static final int COLOR_UPPER = ColorConfig.COLOR_DEFAULT2;
	public static final int COLOR_LOWER = ColorConfig.COLOR_DEFAULT3;

}
