/*
 * Holds the colours for the intraday trend chart: price, lead and average lines, bullish, bearish
 * and neutral tones, cover overlays and vertical lines. The fields are static and not final, so
 * any change reaches every later reader.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class TrendConfig {

	/**
	 * 分时线
	 */
	public static int COLOR_PRICE = Color.WHITE;
	/**
	 * 领先
	 */
	public static int COLOR_LEAD = Color.YELLOW;
	/**
	 * 均线
	 */
	public static int COLOR_MA = Color.YELLOW;
	/**
	 * 多头
	 */
	public static int COLOR_UP = Color.GREEN;
	/**
	 * 空头
	 */
	public static int COLOR_DOWN = Color.RED;
	/**
	 * 中立
	 */
	public static int COLOR_BLACK = Color.argb(255, 220, 220, 220);
	/**
	 * 遮盖
	 */
	public static int COLOR_COVER = Color.argb(100, 9, 30, 200);
	/**
	 * These three covers use alpha 200 of 255, more opaque than COLOR_COVER at 100.
	 */
	public static int COLOR_COVER_BLACK = Color.argb(200, 220, 220, 220);
	public static int COLOR_COVER_RED = Color.argb(200, 255, 0, 0);
	public static int COLOR_COVER_GREEN = Color.argb(200, 0, 255, 0);
	/**
	 * 垂直线
	 */
	public static int COLOR_VERTICAL_LINE = Color.GRAY;
}
