/*
 * Holds colors for six named elements, set once at class load from hex strings,
 * BaseConfig.ZERO_COLOR and ARGB literals, plus ten display flags that all start at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import android.graphics.Color;

import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

public class DaYouSortieConfig {
    //13：浮空
    public static int COLOR_FZ = Color.parseColor("#FF00FF");
    //14：低空
    public static int COLOR_DZ = Color.parseColor("#F0B7F8");
    //4：空向线
    public static int COLOR_XNX = BaseConfig.ZERO_COLOR;
    //5：恒双气线
    public static int COLOR_HSQX = BaseConfig.ZERO_COLOR;
    //8：龙柱
    public static int COLOR_LZ = 0xff0000ff;
    //9：气柱
    public static int COLOR_QZ = 0xff00ffff;

    /**
     * There are more display flags than colors; flags such as DISPLAY_HLD and DISPLAY_JSZ have no
     * matching color field here.
     */
    public static int DISPLAY_HLD  = 1;
    public static int DISPLAY_XNX  = 1;
    public static int DISPLAY_HSQX = 1;
    public static int DISPLAY_FSSJ = 1;
    public static int DISPLAY_LSSJ = 1;
    public static int DISPLAY_FZ   = 1;
    public static int DISPLAY_DZ   = 1;
    public static int DISPLAY_LZ   = 1;
    public static int DISPLAY_QZ   = 1;
    public static int DISPLAY_JSZ  = 1;

    public static void reload() {
    }
}
