/*
 * WR colours, one before and one once the M1 line is reached, plus M1 and M2 display flags
 * starting at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class WRConfig {
	/**
	 * WR未到达M1参数线
	 */
	public static int COLOR_WR = ColorConfig.COLOR_DEFAULT1;
	/**
	 * WR到达M1线
	 */
	public static int COLOR_WR2 = ColorConfig.COLOR_DEFAULT2;

	public static int DISPLAY_M1 = 1;
	public static int DISPLAY_M2 = 1;

}
