/*
 * Same six fields and starting values as KDJConfig, held in separate statics, so the two classes
 * can be set independently at run time.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class KDJOrganConfig {

    public static int COLOR_K = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_D = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_J = LineColorConfig.COLOR_DEFAULT3;
    public static int DISPLAY_K = 1;
    public static int DISPLAY_D = 1;
    public static int DISPLAY_J = 1;

}
