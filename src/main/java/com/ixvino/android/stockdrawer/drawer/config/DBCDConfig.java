/*
 * DBCD and MM line colours, copied from ColorConfig defaults at class load.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class DBCDConfig {
	public static int COLOR_DBCD = ColorConfig.COLOR_DEFAULT1;
	public static int COLOR_MM = ColorConfig.COLOR_DEFAULT2;
}
