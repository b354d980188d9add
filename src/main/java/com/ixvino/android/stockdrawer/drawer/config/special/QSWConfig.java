/*
 * Holds the quote up and down colours and the colours above and below the zero line, all copied
 * from BaseConfig. reload copies the same four sources again, so changes made to BaseConfig after
 * the class initialised reach these fields.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class QSWConfig {

	/**
	 * 行情显示默认涨的颜色
	 */
	public static int COLOR_QUOTATION_UP = BaseConfig.COLOR_FF00FF;

	/**
	 * 行情显示默认跌的颜色
	 */
	public static int COLOR_QUOTATION_DOWN = BaseConfig.GREEN_COLOR;

	/**
	 * 零线以上的颜色
	 */
	public static int COLOR_UP = BaseConfig.RED_COLOR;

	/**
	 * 零线以下的颜色
	 */
	public static int COLOR_DOWN = BaseConfig.GREEN_COLOR;

	public static void reload() {
		COLOR_QUOTATION_UP = BaseConfig.COLOR_FF00FF;
		COLOR_QUOTATION_DOWN = BaseConfig.GREEN_COLOR;
		COLOR_UP = BaseConfig.RED_COLOR;
		COLOR_DOWN = BaseConfig.GREEN_COLOR;
	}
}
