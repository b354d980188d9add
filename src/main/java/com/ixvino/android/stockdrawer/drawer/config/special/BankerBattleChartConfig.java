/*
 * Holds one mutable display flag, starting at 1, with no reload.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

public class BankerBattleChartConfig {
    public static int DISPLAY_GOLD_FINGER = 1;
}
