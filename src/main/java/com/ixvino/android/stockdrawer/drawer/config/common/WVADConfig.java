/*
 * Holds one WVAD color, copied from LineColorConfig.COLOR_DEFAULT1 at class load.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

/**
 * WVAD指标配置
 */

public class WVADConfig {
    public static int COLOR_WVAD       = LineColorConfig.COLOR_DEFAULT1;
}
