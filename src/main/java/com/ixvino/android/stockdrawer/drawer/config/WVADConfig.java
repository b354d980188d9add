/*
 * Single WVAD line colour, the first ColorConfig default.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class WVADConfig {
	/**
	 * WVAD
	 */
	public static int COLOR_WVAD = ColorConfig.COLOR_DEFAULT1;
}
