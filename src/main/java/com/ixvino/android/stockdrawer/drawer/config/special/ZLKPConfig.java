/*
 * Holds display flags and three line colours. reload sets COLOR_DATA3 by skin type, blue for 2 and
 * a parsed hex otherwise, then re-copies the other two colours from BaseConfig. COLOR_DATA3 reads
 * 0 until the first reload.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

/**
 * 资金开盘
 */
public class ZLKPConfig {

	public static int DISPLAY_DATA1_LINE = 1;

	public static int DISPLAY_DATA2_LINE = 1;

	public static int DISPLAY_DATA3_LINE = 1;

	public static int DISPLAY_B = 1;

	public static int DISPLAY_S = 1;

	public static int COLOR_DATA1 = BaseConfig.GREEN_COLOR;

	public static int COLOR_DATA2 = BaseConfig.RED_COLOR;

	public static int COLOR_DATA3;

	public static void reload(int colorSkinType) {

		if (2 == colorSkinType) {
			// 蓝色
			COLOR_DATA3 = Color.BLUE;
		} else {
			COLOR_DATA3 = Color.parseColor("#375FFF");
		}
		
		COLOR_DATA1 = BaseConfig.GREEN_COLOR;
		
		COLOR_DATA2 = BaseConfig.RED_COLOR;
	}
}
