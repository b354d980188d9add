/*
 * Holds three line colors copied from LineColorConfig at class load; reload copies the same three
 * fields again, so it only matters if LineColorConfig's values change afterward.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class FastSupportConfig {

    //1：筷 2：上 3：称
    public static int COLOR_KUAI  = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_SHANG = LineColorConfig.COLOR_DEFAULT2;
    public static int COLOR_CHENG = LineColorConfig.COLOR_DEFAULT3;

    public static void reload(){
        COLOR_KUAI  = LineColorConfig.COLOR_DEFAULT1;
        COLOR_SHANG = LineColorConfig.COLOR_DEFAULT2;
        COLOR_CHENG = LineColorConfig.COLOR_DEFAULT3;
    }
}
