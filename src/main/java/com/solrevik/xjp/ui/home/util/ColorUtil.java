/*
 * Blends two ARGB colors linearly, channel by channel, either from raw color ints or from color
 * resource ids.
 */
package com.solrevik.xjp.ui.home.util;

import android.content.Context;

public class ColorUtil {
    /**
     * 平滑获取颜色
     *
     * @param fraction   0.0~1.0
     * @param startColor 起始颜色
     * @param endColor   目标颜色
     * @return int
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        // Each shift-and-mask pulls out one 8-bit channel. The mask also drops the sign bits that
        // >> copies in when alpha is above 127.
        int startA = startColor >> 24 & 0xff;
        int startR = startColor >> 16 & 0xff;
        int startG = startColor >> 8 & 0xff;
        int startB = startColor & 0xff;
        int endA = endColor >> 24 & 0xff;
        int endR = endColor >> 16 & 0xff;
        int endG = endColor >> 8 & 0xff;
        // Each channel moves the given fraction of the way from start to end, truncated toward
        // zero. For fraction 0.5 from 0xFF000000 to 0xFFFFFFFF, alpha stays 255 and each RGB
        // channel is 0 + (int)127.5 = 127, giving 0xFF7F7F7F.
        int endB = endColor & 0xff;
        //PS： Android里面颜色是int 32位，高8位是透明度 ，往右每8位分别为R G B的值
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }

    //通过百分比改变颜色渐变值
    public static int getNewColorByStartEndColor(Context context, float fraction, int resIdStart, int resIdEnd) {
        // Resolves both color resources first, then blends them with evaluate.
        return ColorUtil.evaluate(fraction, context.getResources().getColor(resIdStart), context.getResources().getColor(resIdEnd));
    }
}
