/*
 * Holds two colours with no initialiser, which read 0 until reload(colorSkinType) sets them. Type
 * 2 gets a parsed hex and black; other values get magenta and white.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class TuXuRuiConfig {

	public static int COLOR_TUYAN_LINE;

	public static int COLOR_JIU_CAI_KENG;

	public static void reload(int colorSkinType) {
		if (2 == colorSkinType) {
			COLOR_TUYAN_LINE = Color.parseColor("#8433FF");
			COLOR_JIU_CAI_KENG = Color.BLACK;
		} else {
			COLOR_TUYAN_LINE = Color.MAGENTA;
			COLOR_JIU_CAI_KENG = Color.WHITE;
		}
	}
}
