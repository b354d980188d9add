/*
 * Holds three colours copied from LineColorConfig when the class initialises. reload re-copies red
 * and green, while COLOR_YELLOW keeps its first value.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class LCYLConfig {

	public static int COLOR_YELLOW = LineColorConfig.COLOR_DEFAULT5;

	public static int COLOR_RED = LineColorConfig.COLOR_DEFAULT7;

	public static int COLOR_GREEN = LineColorConfig.COLOR_DEFAULT3;

	public static void reload() {
		COLOR_RED = LineColorConfig.COLOR_DEFAULT7;
		COLOR_GREEN = LineColorConfig.COLOR_DEFAULT3;
	}
}
