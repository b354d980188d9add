/*
 * Converts design sizes to pixels using the screen density.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;

public class SizeUtils {

    /**
     * dp to px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Every caller passes a design size in dp and sets the result as a pixel width, margin or
     * threshold, so the value is converted from dp to px like dip2px.
     */
    public static int px2dp(Context context, float value) {
        return dip2px(context, value);
    }
}
