/*
 * Colors for ROC and ROCMA, copied from the first two shared defaults when the class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class ROCConfig {

    public static int COLOR_ROC = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_ROCMA = LineColorConfig.COLOR_DEFAULT2;

}
