/*
 * Same two colors as OBVConfig, held in separate statics, so each class can be changed on its own.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class OBVOrganConfig {

    public static int COLOR_OBV = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_OBVMA = LineColorConfig.COLOR_DEFAULT2;

}
