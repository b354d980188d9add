/*
 * Organ VR and VRMA colours, from the same two ColorConfig defaults as VRConfig.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class VROrganConfig {

	/**
	 * VR
	 */
	public static int COLOR_VR = ColorConfig.COLOR_DEFAULT1;
	/**
	 * VRMA
	 */
	public static int COLOR_VRMA = ColorConfig.COLOR_DEFAULT2;
}
