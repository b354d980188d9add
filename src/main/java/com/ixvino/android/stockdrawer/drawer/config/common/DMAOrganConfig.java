/*
 * Same two colors as DMAConfig, in separate static fields that can be reassigned independently.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class DMAOrganConfig {

    public static int COLOR_DDD = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_AMA = LineColorConfig.COLOR_DEFAULT2;

}
