/*
 * Up and down BBD colours; CanvasConfigUtil writes a different BBDConfig, not this one.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class BBDConfig {
	public static int UP_COLOR_BBD = Color.parseColor("#ff0000");// 红色
	public static int DOWN_COLOR_BBD = Color.parseColor("#00ff00");// 绿色
}
