/*
 * Holds seven line colors and seven display flags for one chart. The colors get one
 * LineColorConfig mapping at class load and a different one once reload runs, and every display
 * flag starts at 1.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class FengShenQiXianConfig {
    /**
     * Load-time colors differ from what reload assigns: for example, WUGOUXIAN goes from
     * COLOR_DEFAULT1 to COLOR_DEFAULT4 and HUANGJINXIAN from COLOR_DEFAULT6 to COLOR_DEFAULT1,
     * while XIANGMOXIAN stays COLOR_DEFAULT2.
     */
    public static int WUGOUXIAN      = LineColorConfig.COLOR_DEFAULT1;
    public static int XIANGMOXIAN    = LineColorConfig.COLOR_DEFAULT2;
    public static int XIAOTIANXIAN   = LineColorConfig.COLOR_DEFAULT3;
    public static int HUITIANLING    = LineColorConfig.COLOR_DEFAULT5;
    public static int BAOTAXIAN      = LineColorConfig.COLOR_DEFAULT4;
    public static int HUANGJINXIAN   = LineColorConfig.COLOR_DEFAULT6;
    public static int DUNLONGXIAN   = LineColorConfig.COLOR_DEFAULT7;

    public static int DISPLAY_LINE_WUGOUXIAN    = 1;
    public static int DISPLAY_LINE_XIANGMOXIAN  = 1;
    public static int DISPLAY_LINE_XIAOTIANXIAN = 1;
    public static int DISPLAY_LINE_HUITIANLING  = 1;
    public static int DISPLAY_LINE_BAOTAXIAN    = 1;
    public static int DISPLAY_LINE_HUANGJINXIAN = 1;
    public static int DISPLAY_LINE_DUNLONGXIAN = 1;

    public static void reload(int theme){
        // Both branches assign identical values, so theme 2 and any other theme give the same
        // mapping; DUNLONGXIAN is the only field set to COLOR_DEFAULT9.
        if (2 == theme) {
            WUGOUXIAN      = LineColorConfig.COLOR_DEFAULT4;
            XIANGMOXIAN    = LineColorConfig.COLOR_DEFAULT2;
            XIAOTIANXIAN   = LineColorConfig.COLOR_DEFAULT5;
            HUITIANLING    = LineColorConfig.COLOR_DEFAULT7;
            BAOTAXIAN      = LineColorConfig.COLOR_DEFAULT3;
            HUANGJINXIAN   = LineColorConfig.COLOR_DEFAULT1;
            DUNLONGXIAN   = LineColorConfig.COLOR_DEFAULT9;
        } else {
            WUGOUXIAN      = LineColorConfig.COLOR_DEFAULT4;
            XIANGMOXIAN    = LineColorConfig.COLOR_DEFAULT2;
            XIAOTIANXIAN   = LineColorConfig.COLOR_DEFAULT5;
            HUITIANLING    = LineColorConfig.COLOR_DEFAULT7;
            BAOTAXIAN      = LineColorConfig.COLOR_DEFAULT3;
            HUANGJINXIAN   = LineColorConfig.COLOR_DEFAULT1;
            DUNLONGXIAN   = LineColorConfig.COLOR_DEFAULT9;
        }
    }
}
