/*
 * Point, rise and fall colours, with point and fall sharing one green; changeSkin reloads the
 * special package's BLWConfig instead.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class BLWConfig {
	public static int COLOR_POINT = Color.parseColor("#00ff00");// 绿色
	public static int COLOR_UP = Color.parseColor("#ff0000");// 红色
	public static int COLOR_DOWN = Color.parseColor("#00ff00");// 绿色
}
