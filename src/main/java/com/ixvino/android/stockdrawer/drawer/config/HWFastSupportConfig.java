/*
 * Holds three fixed line colors and a reload method with an empty body.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

public class HWFastSupportConfig {

    public static int COLOR_CHENG = Color.RED;
    public static int COLOR_KUAI = Color.YELLOW;
    public static int COLOR_SHANG = Color.CYAN;
    /**
     * Calling this changes nothing, so the three colors keep whatever values they currently hold.
     */
    public static void reload() {
    }
}
