/*
 * Three data series colours: green, red and blue, in that order.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class ZLKPConfig {


	public static int COLOR_DATA1 = Color.GREEN;
	public static int COLOR_DATA2 = Color.RED;
	public static int COLOR_DATA3 = Color.BLUE;

}
