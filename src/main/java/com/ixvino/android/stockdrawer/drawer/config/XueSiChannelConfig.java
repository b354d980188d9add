/*
 * Channel colours by period: red weekly, yellow daily, white 30-minute and #2AC4FE 5-minute, each
 * parsed from its hex string when the class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class XueSiChannelConfig {

	/**
	 * 周线
	 */
	public static int COLOR_MAP1 = Color.parseColor("#ff0000");

	/**
	 * 日线
	 */
	public static int COLOR_MAP2 = Color.parseColor("#ffff00");

	/**
	 * 30分钟
	 */
	public static int COLOR_MAP3 = Color.parseColor("#ffffff");

	/**
	 * 5分钟
	 */
	public static int COLOR_MAP4 = Color.parseColor("#2AC4FE");

}
