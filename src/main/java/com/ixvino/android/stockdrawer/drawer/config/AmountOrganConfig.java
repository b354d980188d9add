/*
 * MA5, MA10 and MA20 colours come from ColorConfig defaults 2 to 4, read at class load; each
 * display flag starts at 1, matching BaseConfig.DISPLAY.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class AmountOrganConfig {
	public static int COLOR_MA5 = ColorConfig.COLOR_DEFAULT2;
	public static int COLOR_MA10 = ColorConfig.COLOR_DEFAULT3;
	public static int COLOR_MA20 = ColorConfig.COLOR_DEFAULT4;
	public static int DISPLAY_MA5 = 1;
	public static int DISPLAY_MA10 = 1;
	public static int DISPLAY_MA20 = 1;
}
