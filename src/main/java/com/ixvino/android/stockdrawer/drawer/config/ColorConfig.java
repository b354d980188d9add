/*
 * Eight shared default line colours. Other configs copy them at class initialisation, so
 * reassigning them, as setHWColorConfig does for the first six, only reaches configs initialised
 * afterwards.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class ColorConfig {
	public static int COLOR_DEFAULT1 = Color.parseColor("#ffff00");//黄色
	public static int COLOR_DEFAULT2 = Color.parseColor("#ff00ff");//洋红色/紫色
	public static int COLOR_DEFAULT3 = Color.parseColor("#00ff00");//绿色
	public static int COLOR_DEFAULT4 = Color.parseColor("#0000ff");//蓝色
	public static int COLOR_DEFAULT5 = Color.parseColor("#ff8000");//橙色
	public static int COLOR_DEFAULT6 = Color.parseColor("#ffffff");//白色
	public static int COLOR_DEFAULT7 = Color.parseColor("#ff0000");//红色
	public static int COLOR_DEFAULT8 = Color.parseColor("#808000");//暗黄色
}
