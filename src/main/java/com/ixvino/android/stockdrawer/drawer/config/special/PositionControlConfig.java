package com.ixvino.android.stockdrawer.drawer.config.special;

public class PositionControlConfig {

	/**
	 * Always returns false; nothing here can turn the display on.
	 */
	public static boolean isDisplayUntradeRecord() {
		boolean result = false;

		return result;
	}
}
