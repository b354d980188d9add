/*
 * Holds the labels, colors and text size for the increase and stop-loss markers, all as public
 * mutable statics.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.graphics.Color;

/**
 * Description: 禅仓
 */
public class DradetroPositionConfig {
    /**
     * Both labels start empty, so nothing readable appears until a caller assigns them.
     */
    public static String INCREASE = "";// 加仓
    public static String STOPLOSS = "";// 止损
    public static int INCREASE_COLOR = Color.YELLOW;// 加仓
    public static int STOPLOSS_COLOR = Color.WHITE;// 止损
    public static float TEXT_SIZE = 40.f;
}
