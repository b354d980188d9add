/*
 * VR and VRMA line colours, taken from the first two ColorConfig defaults.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class VRConfig {

	/**
	 * VR
	 */
	public static int COLOR_VR = ColorConfig.COLOR_DEFAULT1;
	/**
	 * VRMA
	 */
	public static int COLOR_VRMA = ColorConfig.COLOR_DEFAULT2;
}
