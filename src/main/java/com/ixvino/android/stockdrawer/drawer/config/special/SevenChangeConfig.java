/*
 * Holds display switches and the line and text colours for the low and high markers. The colours
 * stay 0, a fully transparent colour int, until reload sets them, so reload must be called before
 * drawing.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class SevenChangeConfig {

	public static int DISPLAY_HIGH_LINE = 1;

	public static int DISPLAY_LOW_LINE = 1;

	public static int COLOR_LOW;

	public static int COLOR_HIGH;

	public static int COLOR_LOW_TEXT;

	public static int COLOR_HIGH_TEXT;

	public static void reload(int colorSkinType) {

		// Skin type 2 pairs black low colours with the BaseConfig high colour; any other value
		// uses white and yellow.
		if (2 == colorSkinType) {
			// 卖高色
			COLOR_HIGH = BaseConfig.COLOR_E5B000;

			// 买低色
			COLOR_LOW = Color.BLACK;

			// 买卖低色
			COLOR_LOW_TEXT = Color.BLACK;

			// 买卖高色
			COLOR_HIGH_TEXT = BaseConfig.COLOR_E5B000;
		} else {
			// 卖高色
			COLOR_HIGH = Color.YELLOW;

			// 买低色
			COLOR_LOW = Color.WHITE;

			// 买卖低色
			COLOR_LOW_TEXT = Color.WHITE;

			// 买卖高色
			COLOR_HIGH_TEXT = Color.YELLOW;
		}
	}
}
