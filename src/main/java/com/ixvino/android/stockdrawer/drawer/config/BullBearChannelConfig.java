/*
 * Colours for the bull line, JAX and bear line; changeSkin reloads the special package's class of
 * this name, not this one.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class BullBearChannelConfig {
	public static int COLOR_BULLLINE = Color.parseColor("#ffffff");
	public static int COLOR_JAX = Color.parseColor("#ffff00");
	public static int COLOR_BEARLINE = Color.parseColor("#00ffff");
}
