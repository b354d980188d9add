/*
 * Colours and display flags for the volume chart's MA5, MA10 and MA20 lines, taken from the first
 * three ColorConfig defaults; each flag starts at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class VolConfig {

	public static int COLOR_MA5 = ColorConfig.COLOR_DEFAULT1;
	public static int COLOR_MA10 = ColorConfig.COLOR_DEFAULT2;
	public static int COLOR_MA20 = ColorConfig.COLOR_DEFAULT3;
	public static int DISPLAY_MA5 = 1;
	public static int DISPLAY_MA10 = 1;
	public static int DISPLAY_MA20 = 1;
}
