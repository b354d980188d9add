/*
 * Trend ladder colours: red for up steps, green for down steps.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class TrendLadderConfig {

	/**
	 * 上梯颜色
	 */
	public static int COLOR_UP = Color.RED;
	/**
	 * 下梯颜色
	 */
	public static int COLOR_DOWN = Color.GREEN;
}
