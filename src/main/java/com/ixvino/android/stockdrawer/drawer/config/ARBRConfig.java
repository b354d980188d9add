/*
 * AR and BR line colours, copied from ColorConfig defaults at class load.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class ARBRConfig {
	public static int COLOR_ARS = ColorConfig.COLOR_DEFAULT1;
	public static int COLOR_BRS = ColorConfig.COLOR_DEFAULT2;
}
