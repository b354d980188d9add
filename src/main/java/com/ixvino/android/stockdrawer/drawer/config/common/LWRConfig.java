package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class LWRConfig {

    /**
     * These are copied once at class load from LineColorConfig.
     */
    public static int COLOR_LWR1 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_LWR2 = LineColorConfig.COLOR_DEFAULT2;

}
