/*
 * Holds display switches and colours for the lines and candle bodies. The switches are int flags
 * that start at 1. The five colour fields have no initialiser, so they stay 0, a fully transparent
 * colour int, until reload fills them; reload must run before drawing.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

public class MuShengManConfig {

	public static int DISPLAY_GUIDE_LINE = 1;

	public static int DISPLAY_GENSHENGU_LINE = 1;

	public static int DISPLAY_DIFENGSHENG_LINE = 1;

	public static int DISPLAY_AXIS_LINE = 1;

	public static int COLOR_GENSHENGU_LINE;

	public static int COLOR_DIFENGSHENG_LINE;

	public static int COLOR_UP_RECT;

	public static int COLOR_DOWN_RECT;

	public static int COLOR_DPR_COLOR;

	public static void reload(int colorSkinType) {
		// Skin type 2 gets one palette, and every other value, including 0 and negatives, gets the
		// other.
		if (2 == colorSkinType) {
			// 跟升股
			COLOR_GENSHENGU_LINE = Color.parseColor("#13C813");
			// 底升升
			COLOR_DIFENGSHENG_LINE = Color.BLACK;
			// 阳K线
			COLOR_UP_RECT = Color.BLACK;
			// 阴K线
			COLOR_DOWN_RECT = Color.parseColor("#13C813");
			// 调整幅度
			COLOR_DPR_COLOR = Color.parseColor("#E5B000");

		} else {
			// 跟升股
			COLOR_GENSHENGU_LINE = Color.GREEN;

			// 底升升
			COLOR_DIFENGSHENG_LINE = Color.WHITE;

			// 阳K线
			COLOR_UP_RECT = Color.WHITE;

			// 阴K线
			COLOR_DOWN_RECT = Color.GREEN;

			// 调整幅度
			COLOR_DPR_COLOR = Color.YELLOW;
		}
	}
}
