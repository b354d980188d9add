/*
 * Colors for DDD and AMA, copied from the first two shared defaults when the class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class DMAConfig {

    public static int COLOR_DDD = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_AMA = LineColorConfig.COLOR_DEFAULT2;

}
