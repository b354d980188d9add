/*
 * Holds circle colours from BaseConfig. reload refreshes only RED_COLOR, and WHITE_COLOR keeps the
 * value it got when the class initialised.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class RedWhiteCircleConfig {
	public static int WHITE_COLOR = BaseConfig.WHITE_COLOR;

	public static int RED_COLOR = BaseConfig.RED_COLOR;

	public static void reload() {
		RED_COLOR = BaseConfig.RED_COLOR;
	}
}
