/*
 * Turns a dp size into whole pixels, using the system display density.
 */
package com.solrevik.hwstockdisplayoldtype.util;

import android.content.res.Resources;

/**
 * dp to pixels on the device's display, for code that has no Context at hand.
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.0, so the result is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
