/*
 * BBI line colour, copied from ColorConfig.COLOR_DEFAULT1 when the class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class BBIConfig {
	public static int COLOR_BBI = ColorConfig.COLOR_DEFAULT1;
}
