/*
 * Holds VR and VRMA colors, copied once from LineColorConfig when the class is initialized.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * VR指标颜色配置
 */
public class VRConfig
{
    public static int COLOR_VR   = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_VRMA = LineColorConfig.COLOR_DEFAULT2;
}
