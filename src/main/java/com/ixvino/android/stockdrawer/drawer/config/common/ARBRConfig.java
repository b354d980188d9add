/*
 * Holds two mutable static line colors, copied once from the first two shared defaults when the
 * class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class ARBRConfig {

    public static int COLOR_ARS = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_BRS = LineColorConfig.COLOR_DEFAULT2;

}
