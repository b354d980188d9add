/*
 * Up and down colours, red and green, plus a side text size.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

import com.ixvino.android.stockcanvas.R;

public class ZLJZConfig {


	/**
	 * Holds an R.dimen resource id, not a pixel size, so it must be resolved through Resources
	 * first.
	 */
	public static int text_size = R.dimen.canvas_side_text_size;
	public static int up_color = Color.parseColor("#ff0000");
	public static int down_color = Color.parseColor("#00ff00");

}
