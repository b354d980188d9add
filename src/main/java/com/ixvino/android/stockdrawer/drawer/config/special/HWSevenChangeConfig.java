/*
 * Holds the line and text colours for the low and high markers. The initialisers match the non-2
 * branch, so reload only changes anything when the skin type is 2.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class HWSevenChangeConfig {

	public static int COLOR_LOW = Color.WHITE;

	public static int COLOR_HIGH = Color.YELLOW;

	public static int COLOR_LOW_TEXT = Color.WHITE;

	public static int COLOR_HIGH_TEXT = Color.YELLOW;

	public static void reload(int colorSkinType) {

		// Skin type 2 uses the BaseConfig colour for the high items and black for the low ones.
		// Line and text colours are set in pairs, so they stay matched.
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
