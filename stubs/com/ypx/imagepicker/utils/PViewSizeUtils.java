/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): dp to px.
 */
package com.ypx.imagepicker.utils;

import android.content.Context;

public class PViewSizeUtils {
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
