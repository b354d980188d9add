/*
 * ASI and ASIT colours copied from ColorConfig at class load; both display flags start at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class ASIConfig {
	public static int COLOR_ASI = ColorConfig.COLOR_DEFAULT1;
	public static int COLOR_ASIT = ColorConfig.COLOR_DEFAULT2;
	public static int DISPLAY_ASI = 1;
	public static int DISPLAY_ASIT = 1;
}
