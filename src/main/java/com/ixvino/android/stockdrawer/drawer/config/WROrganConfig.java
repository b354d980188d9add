/*
 * WR and WR2 colours from the first two ColorConfig defaults, with the M1 and M2 display flags
 * both starting at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class WROrganConfig {
	/**
	 * WR
	 */
	public static int COLOR_WR = ColorConfig.COLOR_DEFAULT1;
	/**
	 * WR2
	 */
	public static int COLOR_WR2 = ColorConfig.COLOR_DEFAULT2;

	public static int DISPLAY_M1 = 1;
	public static int DISPLAY_M2 = 1;
}
