/*
 * Holds display flags and colours for four maps, with the colours copied from LineColorConfig.
 * reload re-copies maps 1, 3 and 4, so COLOR_MAP2 keeps the value read when the class initialised.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * 雪斯通道
 */
public class XueSiChannelConfig {

	public static int DISPLAY_MAP1 = 1;

	public static int DISPLAY_MAP2 = 1;

	public static int DISPLAY_MAP3 = 1;

	public static int DISPLAY_MAP4 = 1;

	public static int COLOR_MAP1 = LineColorConfig.COLOR_DEFAULT7;

	public static int COLOR_MAP2 = LineColorConfig.COLOR_DEFAULT5;

	public static int COLOR_MAP3 = LineColorConfig.COLOR_DEFAULT6;

	public static int COLOR_MAP4 = LineColorConfig.COLOR_DEFAULT4;

	public static void reload() {
		COLOR_MAP1 = LineColorConfig.COLOR_DEFAULT7;
		COLOR_MAP3 = LineColorConfig.COLOR_DEFAULT6;
		COLOR_MAP4 = LineColorConfig.COLOR_DEFAULT4;
	}
}
