/*
 * Holds colours copied from BaseConfig, and reload refreshes all four together.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockcanvas.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

/**
 * 主力净仓
 */
public class ZLJZConfig {

	/**
	 * text_size holds an Android dimension resource id, not a size. It has to be resolved through
	 * Resources before it can be used as a pixel value.
	 */
	public static int text_size = R.dimen.canvas_side_text_size;

	 public static int up_color =  BaseConfig.RED_COLOR;

	 public static int down_color =  BaseConfig.GREEN_COLOR;
	
	 public static int ZERO_COLOR = BaseConfig.ZERO_COLOR;
	 
	 public static int DASH_LINE_COLOR = BaseConfig.DASH_LINE_COLOR;

	public static void reload() {
		up_color = BaseConfig.RED_COLOR;
		down_color = BaseConfig.GREEN_COLOR;
		ZERO_COLOR = BaseConfig.ZERO_COLOR;
		DASH_LINE_COLOR = BaseConfig.DASH_LINE_COLOR;
	}

}
