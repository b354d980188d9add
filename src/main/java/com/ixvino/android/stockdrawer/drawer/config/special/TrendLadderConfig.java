/*
 * Holds up, down and white-line colours read once from BaseConfig when the class initialises, plus
 * two int display flags that start at 1. There is no reload.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

/**
 * 形态梯子
 */
public class TrendLadderConfig {

	public static int COLOR_UP = BaseConfig.UP_COLOR;

	public static int COLOR_DOWN = BaseConfig.DOWN_COLOR;

	public static int WHITE_LINE = BaseConfig.WHITE_COLOR;

	public static int DISPLAY_WHITE_LINE = 1;

	public static int DISPLAY_LADDER = 1;
}
