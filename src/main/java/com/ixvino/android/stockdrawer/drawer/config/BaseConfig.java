package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

/**
 * setHWColorConfig swaps UP_COLOR and DOWN_COLOR, so up becomes green and down red.
 */
public class BaseConfig {
	public static int ZERO_COLOR = Color.parseColor("#FFFFFF");// 白色
	public static int DISPLAY = 1;
	public static int HIDE = 0;
	public static int UP_COLOR = Color.parseColor("#ff0000");// 红色
	public static int DOWN_COLOR = Color.parseColor("#00ff00");// 绿色
	public static int LOCK_COLOR = Color.parseColor("#cccccc");// 灰色
}
