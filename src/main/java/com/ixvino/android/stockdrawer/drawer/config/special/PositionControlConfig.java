/*
 * Reports that untraded records are never displayed, because the method always returns false.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

public class PositionControlConfig {

	public static boolean isDisplayUntradeRecord() {
		return false;
	}
}
