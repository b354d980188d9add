/*
 * Holds the colours for two lines, the rising and falling candle bodies and the adjustment range.
 * The field initialisers give usable colours before reload runs. reload(colorSkinType) overwrites
 * all five: skin type 2 takes one set, and every other value takes the other.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class HWMuShengManConfig {

	public static int COLOR_GENSHENGU_LINE = Color.GREEN;

	/**
	 * This initial value differs from the one in the non-2 branch of reload, so the colour changes
	 * once reload runs, even for a non-2 skin.
	 */
	public static int COLOR_DIFENGSHENG_LINE = Color.WHITE;

	/**
	 * Both branches of reload assign this same parsed value, so the skin type never changes it.
	 */
	public static int COLOR_UP_RECT = Color.parseColor("#C0C0C0");

	public static int COLOR_DOWN_RECT = Color.GREEN;

	public static int COLOR_DPR_COLOR = Color.YELLOW;

	public static void reload(int colorSkinType) {
		if (2 == colorSkinType) {
			// 跟升股
			COLOR_GENSHENGU_LINE = Color.parseColor("#13C813");
			// 底升升
			COLOR_DIFENGSHENG_LINE = Color.BLACK;
			// 阳K线
			COLOR_UP_RECT = Color.parseColor("#C0C0C0");
			// 阴K线
			COLOR_DOWN_RECT = Color.parseColor("#13C813");
			// 调整幅度
			COLOR_DPR_COLOR = Color.parseColor("#E5B000");

		} else {
			// 跟升股
			COLOR_GENSHENGU_LINE = Color.GREEN;

			// 底升升
			COLOR_DIFENGSHENG_LINE = Color.parseColor("#DBE9FF");

			// 阳K线
			COLOR_UP_RECT = Color.parseColor("#C0C0C0");

			// 阴K线
			COLOR_DOWN_RECT = Color.GREEN;

			// 调整幅度
			COLOR_DPR_COLOR = Color.YELLOW;
		}
	}
}
