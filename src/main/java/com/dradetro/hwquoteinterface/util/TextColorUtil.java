/*
 * Chooses text colors and background drawables for price changes according to a stored color
 * scheme. The actual colors come from SkinResources, so the active skin supplies the values. The
 * scheme is saved with saveColorOfUpsAndDownd and read with getColorOfUpsAndDownd. The color and
 * background methods read it through the static mContext field rather than a parameter, so that
 * field must hold a context before they run. Scheme 1 gives one color mapping and every other
 * stored value gives the swapped one.
 */
package com.dradetro.hwquoteinterface.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.skinapi.utils.SkinResources;

/**
 * 涨跌颜色方案
 */
public class TextColorUtil {
    /**
     * Data store key for the scheme value.
     */
    public static final String COLOR_OF_UPS_AND_DOWNS = "color_of_ups_and_downs";

    public static int GREEN_RISE_AND_RED_FALL = 1;
    public static int RED_RISE_AND_GREEN_FALL = 2;

    /**
     * Context that every color and background method uses to read the scheme.
     */
    private static Context mContext;

    public static int getColorOfUpsAndDownd(Context context) {
        // A stored 0 reads as GREEN_RISE_AND_RED_FALL (1). For other values the store is read a
        // second time.
        return DataStoreUtil.getInstance(context).readValueBackInteger(COLOR_OF_UPS_AND_DOWNS) == 0 ?
                GREEN_RISE_AND_RED_FALL : DataStoreUtil.getInstance(context).readValueBackInteger(COLOR_OF_UPS_AND_DOWNS);
    }

    public static void saveColorOfUpsAndDownd(Context context, int type) {
        DataStoreUtil.getInstance(context).writeValue(COLOR_OF_UPS_AND_DOWNS, type);
    }

    /**
     * 根据当前值与基准值比较,返回相应的文本颜色
     *
     * @param base
     * @param current
     * @return
     */
    public static int getTextColor(double base, double current) {
        // Under scheme 1, current below base gives klineColor_green and current above base gives
        // klineColor_red; other schemes swap the two. Equal values give klineColor_unChanging.
        // Example: base 10.0, current 12.5 and scheme 1 return the red color.
        if (getColorOfUpsAndDownd(mContext) == GREEN_RISE_AND_RED_FALL) {
            if (base > current) {
                return SkinResources.getInstance().getColor(R.color.klineColor_green);
            } else if (base < current) {
                return SkinResources.getInstance().getColor(R.color.klineColor_red);
            } else {
                return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);

            }
        } else {
            if (base > current) {
                return SkinResources.getInstance().getColor(R.color.klineColor_red);
            } else if (base < current) {
                return SkinResources.getInstance().getColor(R.color.klineColor_green);
            } else {
                return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);

            }
        }

    }


    public static int getTextColor(double rate) {
        // Signed-rate form: under scheme 1 a positive rate gives green and a negative rate gives
        // red, the same mapping as base greater than current in the two-argument form. Other
        // schemes swap the two, and zero gives klineColor_unChanging.
        if (getColorOfUpsAndDownd(mContext) == GREEN_RISE_AND_RED_FALL) {
            if (rate > 0) {
                return SkinResources.getInstance().getColor(R.color.klineColor_green);
            } else if (rate < 0) {
                return SkinResources.getInstance().getColor(R.color.klineColor_red);
            } else {
                return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);

            }
        } else {
            if (rate > 0) {
                return SkinResources.getInstance().getColor(R.color.klineColor_red);
            } else if (rate < 0) {
                return SkinResources.getInstance().getColor(R.color.klineColor_green);
            } else {
                return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);
            }
        }


    }

    public static int getDownColor() {
        // Scheme 1 maps down to red, and getUpColor maps up to green; other schemes swap both.
        if (TextColorUtil.getColorOfUpsAndDownd(mContext) == TextColorUtil.GREEN_RISE_AND_RED_FALL) {
            return SkinResources.getInstance().getColor(R.color.klineColor_red);
        } else {
            return SkinResources.getInstance().getColor(R.color.klineColor_green);
        }
    }

    public static int getUpColor() {
        if (TextColorUtil.getColorOfUpsAndDownd(mContext) == TextColorUtil.GREEN_RISE_AND_RED_FALL) {
            return SkinResources.getInstance().getColor(R.color.klineColor_green);
        } else {
            return SkinResources.getInstance().getColor(R.color.klineColor_red);
        }
    }

    public static int getUnChangeColor() {
        return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);

    }


    /**
     * 根据当前值与基准值比较,返回相应的背景颜色
     *
     * @param base
     * @param current
     * @return
     */
    public static Drawable getItemBackground(double base, double current) {
        // Uses the same comparison as getTextColor(base, current) but returns the red, green or
        // gray background drawable instead of a color.
        if (getColorOfUpsAndDownd(mContext) == GREEN_RISE_AND_RED_FALL) {
            if (base > current) {
                return SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_maket_green_bg);
            } else if (base < current) {
                return SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_maket_red_bg);
            } else {
                return SkinResources.getInstance().getDrawable(R.drawable.hwstock_maket_gray_bg);
            }
        } else {
            if (base > current) {
                return SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_maket_red_bg);
            } else if (base < current) {
                return SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_maket_green_bg);
            } else {
                return SkinResources.getInstance().getDrawable(R.drawable.hwstock_maket_gray_bg);
            }
        }

    }



}
