/*
 * Holds display switches and colours for the high and low markers and two extra lines. The DISPLAY
 * fields are int flags: the high and low lines and texts start on, while the two extra lines and
 * BAO start off. The colour fields read 0, a fully transparent colour int, until reload runs.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class QianKunSevenChangeConfig {

	public static int DISPLAY_HIGH_LINE = 1;

	public static int DISPLAY_LOW_LINE = 1;

	public static int DISPLAY_LINE_QIANXIAN = 0;

	public static int DISPLAY_LINE_KUNXIAN = 0;

	public static int DISPLAY_LINE_BAO = 0;

	public static int DISPLAY_HIGH_TEXT = 1;

	public static int DISPLAY_LOW_TEXT = 1;

	public static int COLOR_LOW;

	public static int COLOR_HIGH;

	public static int COLOR_QIANXIAN;

	public static int COLOR_KUNXIAN;

	public static int COLOR_LOW_TEXT;

	public static int COLOR_HIGH_TEXT;

	public static void reload(int colorSkinType) {

		// Only the high and low colours depend on the skin type. COLOR_QIANXIAN and COLOR_KUNXIAN
		// take the same LineColorConfig values in both branches, so they follow LineColorConfig on
		// each reload.
		if (2 == colorSkinType) {
			// 卖高色
			COLOR_HIGH = BaseConfig.COLOR_E5B000;

			// 买低色
			COLOR_LOW = Color.BLACK;

			// 买卖低色
			COLOR_LOW_TEXT = Color.BLACK;

			// 买卖高色
			COLOR_HIGH_TEXT = BaseConfig.COLOR_E5B000;

			// 乾线
			COLOR_QIANXIAN = LineColorConfig.COLOR_DEFAULT2;

			// 坤线
			COLOR_KUNXIAN = LineColorConfig.COLOR_DEFAULT4;
		} else {
			// 卖高色
			COLOR_HIGH = Color.YELLOW;

			// 买低色
			COLOR_LOW = Color.WHITE;

			// 买卖低色
			COLOR_LOW_TEXT = Color.WHITE;

			// 买卖高色
			COLOR_HIGH_TEXT = Color.YELLOW;

			// 乾线
			COLOR_QIANXIAN = LineColorConfig.COLOR_DEFAULT2;

			// 坤线
			COLOR_KUNXIAN = LineColorConfig.COLOR_DEFAULT4;
		}
	}
}
