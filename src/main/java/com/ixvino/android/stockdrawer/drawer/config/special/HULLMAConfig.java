/*
 * Holds two line colours that read 0, a fully transparent colour int, until reload sets them. Skin
 * type 2 gets BaseConfig red and a parsed hex; any other value gets red and yellow.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class HULLMAConfig {

	public static int COLOR_HULLMA1;

	public static int COLOR_HULLMA2;

	public static void reload(int colorSkinType) {
		if (2 == colorSkinType) {
			COLOR_HULLMA1 = BaseConfig.RED_COLOR;
			COLOR_HULLMA2 = Color.parseColor("#E5B000");
		} else {
			COLOR_HULLMA1 = Color.RED;
			COLOR_HULLMA2 = Color.YELLOW;
		}
	}
}
