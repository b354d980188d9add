/*
 * One mutable color for BBI, copied from the first shared default.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class BBIConfig {

    public static int COLOR_BBI = LineColorConfig.COLOR_DEFAULT1;

}
