/*
 * White, yellow, up and down colours; CanvasConfigUtil's changeSkin reloads the special package's
 * BullBearExpertConfig instead of this one.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class BullBearExpertConfig {
	public static int COLOR_WHITE = Color.WHITE;
	public static int COLOR_YELLOW = Color.YELLOW;
	public static int COLOR_UP = Color.parseColor("#AA0000");
	public static int COLOR_DOWM = Color.parseColor("#00AA00");
}
