/*
 * Shared drawing colours and display flags. UP_COLOR and DOWN_COLOR are overwritten by
 * CanvasConfigUtil.setHWColorConfig and changeKlineColor, while the other fields keep their
 * initial values in the code shown.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class BaseConfig {
	public static int ZERO_COLOR = Color.parseColor("#FFFFFF");// 白色
	/**
	 * DISPLAY and HIDE are the flag values that the DISPLAY_ fields elsewhere use, which start at
	 * 1.
	 */
	public static int DISPLAY = 1;
	public static int HIDE = 0;
	public static int UP_COLOR = Color.parseColor("#ff0000");// 红色
	public static int DOWN_COLOR = Color.parseColor("#00ff00");// 绿色
	public static int LOCK_COLOR = Color.parseColor("#cccccc");// 灰色
	public static int TITLE_COLOR = Color.WHITE;
	public static int WHITE_COLOR = Color.WHITE;
	public static int RED_COLOR = Color.parseColor("#ff0000");
	public static int GREEN_COLOR = Color.parseColor("#00ff00");
	public static int DASH_LINE_COLOR = Color.parseColor("#808080");
	/**
	 * An alpha of 200 out of 255 leaves these cover colours partly see-through.
	 */
	public static int COLOR_COVER_RED = Color.argb(200, 255, 0, 0);
	public static int COLOR_COVER_GREEN = Color.argb(200, 0, 255, 0);
	public static int COLOR_E5B000 = Color.parseColor("#E5B000");
	public static int COLOR_FF00FF = Color.parseColor("#FF00FF");
	public static int COLOR_0000FF = Color.parseColor("#0000FF");
	public static int COLOR_DC1515 = Color.parseColor("#DC1515");
	public static int COLOR_35AE02 = Color.parseColor("#35AE02");
	public static int COLOR_00BBEB = Color.parseColor("#00BBEB");
}
