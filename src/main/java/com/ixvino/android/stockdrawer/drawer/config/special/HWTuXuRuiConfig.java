/*
 * Holds two colours that are chosen by skin type.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class HWTuXuRuiConfig {

	public static int COLOR_TUYAN_LINE = Color.parseColor("#ffcc00");

	public static int COLOR_JIU_CAI_KENG = Color.WHITE;

	public static void reload(int colorSkinType) {
		// COLOR_TUYAN_LINE gets the same parsed value in every branch. Only COLOR_JIU_CAI_KENG
		// depends on the skin type: black for 2, white otherwise.
		if (2 == colorSkinType) {
			
			COLOR_TUYAN_LINE = Color.parseColor("#ffcc00");
			
			COLOR_JIU_CAI_KENG = Color.BLACK;
		} else {
			COLOR_TUYAN_LINE = Color.parseColor("#ffcc00");
			
			COLOR_JIU_CAI_KENG = Color.WHITE;
		}
	}
}
