package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class LWROrganConfig {

    /**
     * These are separate from LWRConfig's fields, with the same class-load defaults.
     */
    public static int COLOR_LWR1 = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_LWR2 = LineColorConfig.COLOR_DEFAULT2;

}
