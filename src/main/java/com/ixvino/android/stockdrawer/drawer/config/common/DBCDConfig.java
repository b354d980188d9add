/*
 * Colors for DBCD and MM, copied from the first two shared defaults when the class loads.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class DBCDConfig {

    public static int COLOR_DBCD = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_MM = LineColorConfig.COLOR_DEFAULT2;

}
