/*
 * Holds VR and VRMA colors, captured from LineColorConfig at class load and never re-read.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * VROrgan
 */

public class VROrganConfig {
    public static int COLOR_VR   = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_VRMA = LineColorConfig.COLOR_DEFAULT2;
}
