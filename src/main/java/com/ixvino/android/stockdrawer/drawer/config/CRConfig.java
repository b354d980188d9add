/*
 * CR and MA1 to MA4 colours are set directly rather than from ColorConfig, so setHWColorConfig
 * leaves them unchanged.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class CRConfig {
	public static int COLOR_CR = Color.WHITE;
	public static int COLOR_MA1 = Color.YELLOW;
	public static int COLOR_MA2 = Color.MAGENTA;
	public static int COLOR_MA3 = Color.rgb(30, 226, 222);
	public static int COLOR_MA4 = Color.BLUE;
}
