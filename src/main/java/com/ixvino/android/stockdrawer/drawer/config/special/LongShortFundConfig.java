/*
 * Holds fixed buy and sell signal colours. Being final, they are set once when the class
 * initialises, and there is no reload.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class LongShortFundConfig {

	/**
	 * 买点信号颜色
	 */
	public static final int COLOR_1 = BaseConfig.RED_COLOR;

	/**
	 * 卖点信号颜色
	 */
	public static final int COLOR_2 = Color.rgb(0, 255, 255);
}
