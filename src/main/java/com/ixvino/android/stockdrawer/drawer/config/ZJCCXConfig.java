/*
 * Fund-flow colours: institutional net buying red and net selling green, retail positive and
 * negative each in its own colour, and option volume grey; parseColor reads every hex string when
 * the class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class ZJCCXConfig {

	/**
	 * 机构(标准单D)股票净买
	 */
	public static int up_color = Color.parseColor("#FF0000");
	/**
	 * 机构(标准单d)股票净卖
	 */
	public static int down_color = Color.parseColor("#00FF00");
	/**
	 * 散户(标准单x)正
	 */
	public static int retail_up = Color.parseColor("#FF00FF");
	/**
	 * 散户(标准单x)负
	 */
	public static int retail_down = Color.parseColor("#0088FF");
	/**
	 * 期权成交数
	 */
	public static int options = Color.parseColor("#888888");
}
