/*
 * Holds five rainbow colours that are copied from BaseConfig and LineColorConfig when the class
 * initialises. reload copies four of them again, so later changes to those sources take effect.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * 蜜语彩虹配置
 */
public class DradetroRainbowConfig {

	public static int RED_COLOR = BaseConfig.RED_COLOR;

	public static int GREEN_COLOR = LineColorConfig.COLOR_DEFAULT3;

	public static int YELLOW_COLOR = BaseConfig.ZERO_COLOR;

	public static int BLUE_COLOR = LineColorConfig.COLOR_DEFAULT4;

	public static int WHITE_COLOR = BaseConfig.WHITE_COLOR;

	/**
	 * WHITE_COLOR is not refreshed here and keeps the value it got when the class initialised.
	 */
	public static void reload() {
		RED_COLOR = BaseConfig.RED_COLOR;
		GREEN_COLOR = LineColorConfig.COLOR_DEFAULT3;
		YELLOW_COLOR = BaseConfig.ZERO_COLOR;
		BLUE_COLOR = LineColorConfig.COLOR_DEFAULT4;
	}
}
