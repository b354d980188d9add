package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class HWFastSupportConfig {

	/**
	 * The colour of the CHENG title; reload leaves it as it is.
	 */
	public static int COLOR_CHENG = Color.RED;

	/**
	 * 快压显示的颜色
	 */
	public static int COLOR_KUAI = Color.YELLOW;

	/**
	 * 上压显示的颜色
	 */
	public static int COLOR_SHANG = Color.CYAN;

	/**
	 * 橙压显示的颜色 收阳线是橙压
	 */
	public static int COLOR_CHENG_UP = Color.RED;

	/**
	 * 橙压显示的颜色 收阴线是橙压
	 */
	public static int COLOR_CHENG_DOWN = Color.GREEN;

	/**
	 * Only skin type 2 uses the parsed hex colors. Any other value restores the colors the fields
	 * start with, so before the first call they already match a non-2 skin.
	 */
	public static void reload(int colorSkinType) {
		if (2 == colorSkinType) {
			// 快压显示的颜色
			COLOR_KUAI = Color.parseColor("#ffcc00");

			// 上压显示的颜色
			COLOR_SHANG = Color.parseColor("#375fff");

			// 橙压显示的颜色
			COLOR_CHENG_UP = Color.parseColor("#F44346");

			// 橙压显示的颜色
			COLOR_CHENG_DOWN = Color.parseColor("#26B666");
		} else {
			// 快压显示的颜色
			COLOR_KUAI = Color.YELLOW;

			// 上压显示的颜色
			COLOR_SHANG = Color.CYAN;

			// 橙压显示的颜色
			COLOR_CHENG_UP = Color.RED;

			// 橙压显示的颜色
			COLOR_CHENG_DOWN = Color.GREEN;
		}
	}
}
