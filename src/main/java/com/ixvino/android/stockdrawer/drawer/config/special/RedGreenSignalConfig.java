/*
 * Holds signal colours copied from BaseConfig. reload refreshes green and red, while LOCK_COLOR
 * keeps the value read when the class initialised.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class RedGreenSignalConfig {
	public static int GREEN_COLOR = BaseConfig.GREEN_COLOR;

	public static int RED_COLOR = BaseConfig.RED_COLOR;

	public static int LOCK_COLOR = BaseConfig.LOCK_COLOR;

	public static void reload() {
		GREEN_COLOR = BaseConfig.GREEN_COLOR;
		RED_COLOR = BaseConfig.RED_COLOR;
	}
}
