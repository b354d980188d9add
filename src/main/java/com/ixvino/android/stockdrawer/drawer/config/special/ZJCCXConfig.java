/*
 * Holds up and down colours for the main and retail lines, copied from LineColorConfig, plus two
 * colours parsed from fixed hex strings. reload refreshes the four LineColorConfig fields. options
 * and retail_options are parsed once when the class initialises and are never changed here.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * 主力操盘线
 */
public class ZJCCXConfig {

	public static int up_color = LineColorConfig.COLOR_DEFAULT7;

	public static int down_color = LineColorConfig.COLOR_DEFAULT3;

	public static int retail_up = LineColorConfig.COLOR_DEFAULT2;

	public static int retail_down = LineColorConfig.COLOR_DEFAULT4;

	public static int options = Color.parseColor("#FFFFFF");

	public static int retail_options = Color.parseColor("#8E8E8E");

	public static void reload() {
		up_color = LineColorConfig.COLOR_DEFAULT7;
		down_color = LineColorConfig.COLOR_DEFAULT3;
		retail_up = LineColorConfig.COLOR_DEFAULT2;
		retail_down = LineColorConfig.COLOR_DEFAULT4;
	}

}
