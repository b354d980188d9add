/*
 * Colors for PSY_A and PSY_B, copied from the first two shared defaults when the class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class PSYConfig {

    public static int COLOR_PSY_A = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_PSY_B = LineColorConfig.COLOR_DEFAULT2;

}
