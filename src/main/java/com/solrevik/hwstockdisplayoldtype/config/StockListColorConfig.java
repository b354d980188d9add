/*
 * Global mutable color settings kept in static fields, so a value assigned here is seen by every
 * reader, such as DetailDataBean's defaults.
 */
package com.solrevik.hwstockdisplayoldtype.config;

import android.graphics.Color;

public class StockListColorConfig {

    /**
     * These resource id fields are given no value here and stay 0 until assigned.
     */
    public static int colorUpResId;
    public static int colorDownResId;
    public static int colorUnChangingResId;
    public static int itemBackgroundResId;
    public static int backgroundColorResId;



    public static int colorUp = Color.parseColor("#FD4432");

    public static int colorDown = Color.parseColor("#2FA45A");

    public static int colorUnChanging = Color.parseColor("#A9A9A9");

    public static int itemBackground = Color.parseColor("#FD4432");

    public static int backgroundColor = Color.parseColor("#A9A9A9");

}
