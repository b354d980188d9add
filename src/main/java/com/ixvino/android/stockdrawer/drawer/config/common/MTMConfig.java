/*
 * Colors for MTM_VALUE and MTM_JUN, copied from the first two shared defaults when the class
 * loads.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class MTMConfig {

    public static int COLOR_MTM_VALUE = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MTM_JUN = LineColorConfig.COLOR_DEFAULT2;

}
