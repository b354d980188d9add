/*
 * Holds the label strings, colours and text size for the increase and stop-loss markers as mutable
 * statics. reload re-reads only STOPLOSS_COLOR from LineColorConfig; the other fields keep the
 * values read when the class initialised.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class DradetroPositionConfig {

	public static String INCREASE = "★加仓";

	public static String STOPLOSS = "★止损";

	public static int INCREASE_COLOR = LineColorConfig.COLOR_DEFAULT5;

	public static int STOPLOSS_COLOR = LineColorConfig.COLOR_DEFAULT6;

	public static int INCREASE_TEXT_COLOR = LineColorConfig.COLOR_DEFAULT5;

	public static int STOPLOSS_TEXT_COLOR = LineColorConfig.COLOR_DEFAULT6;

	public static float TEXT_SIZE = 40;

	public static void reload() {
		STOPLOSS_COLOR = LineColorConfig.COLOR_DEFAULT6;
	}

}
