/*
 * CCI and CCI2 colours copied from ColorConfig at class load; both display flags start at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class CCIConfig {
	public static int COLOR_CCI = ColorConfig.COLOR_DEFAULT1;
	public static int COLOR_CCI2 = ColorConfig.COLOR_DEFAULT2;
	public static int DISPLAY_CCI1 = 1;
	public static int DISPLAY_CCI2 = 1;
}
