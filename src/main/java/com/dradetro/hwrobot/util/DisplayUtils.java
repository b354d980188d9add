/*
 * Converts sizes with display metrics: dipToPixel uses the system density rather than a context's,
 * and the two screen getters return the context's width and height in pixels.
 */
package com.dradetro.hwrobot.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes on the screen: dp to pixels at the system density, and the screen's width and height.
 */
public class DisplayUtils {

    public static int dipToPixel(float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5, which gives 28 px.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
