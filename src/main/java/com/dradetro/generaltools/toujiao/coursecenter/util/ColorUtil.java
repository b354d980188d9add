/*
 * Blends two colors by a fraction, channel by channel; getNewColorByStartEndColor resolves two
 * color resources through the context and passes them to evaluate.
 */
package com.dradetro.generaltools.toujiao.coursecenter.util;

import android.content.Context;

public class ColorUtil {
    public static int getNewColorByStartEndColor(Context context, float fraction, int startColorRes, int endColorRes) {

        return ColorUtil.evaluate(fraction, context.getResources().getColor(startColorRes), context.getResources().getColor(endColorRes));
    }

    /**
     * Each ARGB byte moves from start toward end by fraction, truncated toward zero; keep fraction
     * within 0 to 1 so each channel stays in 0..255. Example: 0xFF000000 to 0xFFFFFFFF at 0.5
     * gives alpha 255 and each color 127, so 0xFF7F7F7F.
     */
    public static int evaluate(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));
    }
}
