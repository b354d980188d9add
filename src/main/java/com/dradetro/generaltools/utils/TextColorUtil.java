/*
 * Picks the display color for a price movement, mapping a rise or fall to green or red according
 * to a stored user preference. Each method that depends on direction reads that preference from
 * CommonDataStoreUtil on every call and resolves the color through SkinResources, so the result
 * follows the current skin.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;

import com.dradetro.generaltools.R;
import com.dradetro.skinapi.utils.SkinResources;

/**
 * 根据涨跌显示不同的文字颜色
 */
public class TextColorUtil {
    /**
     * Context passed to CommonDataStoreUtil when reading the color preference; every method except
     * getUnChangeColor reads through it.
     */
    private static Context mContext;

    /**
     * Compares two prices directly. For example, current 10.5 against last 10.0 gives
     * klineColor_green when the preference is GREEN_RISE_AND_RED_FALL and klineColor_red
     * otherwise; equal prices give klineColor_unChanging under either setting.
     */
    public static int getTextColor(double currentPrice, double lastPrice) {
        // The preference is read again on each call rather than cached, so a changed setting
        // applies from the next call.
        int colorState = CommonDataStoreUtil.getColorOfUpsAndDownd(mContext);
        if (colorState == CommonDataStoreUtil.GREEN_RISE_AND_RED_FALL) {
            if (currentPrice > lastPrice) {
                return SkinResources.getInstance().getColor(R.color.klineColor_green);
            } else if (currentPrice < lastPrice) {
                return SkinResources.getInstance().getColor(R.color.klineColor_red);
            } else {
                return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);
            }
        } else {
            if (currentPrice > lastPrice) {
                return SkinResources.getInstance().getColor(R.color.klineColor_red);
            } else if (currentPrice < lastPrice) {
                return SkinResources.getInstance().getColor(R.color.klineColor_green);
            } else {
                return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);
            }
        }
    }

    /**
     * Only the sign of the change decides the color. For example, rise -0.3 gives red in
     * green-rise mode, and 0 gives the unchanging color. A NaN fails both comparisons and also
     * gets the unchanging color.
     */
    public static int getTextColor(double rise) {
        int colorState = CommonDataStoreUtil.getColorOfUpsAndDownd(mContext);
        if (colorState == CommonDataStoreUtil.GREEN_RISE_AND_RED_FALL) {
            if (rise > 0) {
                return SkinResources.getInstance().getColor(R.color.klineColor_green);
            } else if (rise < 0) {
                return SkinResources.getInstance().getColor(R.color.klineColor_red);
            } else {
                return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);
            }
        } else {
            if (rise > 0) {
                return SkinResources.getInstance().getColor(R.color.klineColor_red);
            } else if (rise < 0) {
                return SkinResources.getInstance().getColor(R.color.klineColor_green);
            } else {
                return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);
            }
        }
    }

    /**
     * Same color that getTextColor returns for a negative change under the current preference.
     */
    public static int getDownColor() {
        int colorState = CommonDataStoreUtil.getColorOfUpsAndDownd(mContext);
        if (colorState == CommonDataStoreUtil.GREEN_RISE_AND_RED_FALL) {
            return SkinResources.getInstance().getColor(R.color.klineColor_red);
        } else {
            return SkinResources.getInstance().getColor(R.color.klineColor_green);
        }
    }

    /**
     * Same color that getTextColor returns for a positive change under the current preference.
     */
    public static int getUpColor() {
        int colorState = CommonDataStoreUtil.getColorOfUpsAndDownd(mContext);
        if (colorState == CommonDataStoreUtil.GREEN_RISE_AND_RED_FALL) {
            return SkinResources.getInstance().getColor(R.color.klineColor_green);
        } else {
            return SkinResources.getInstance().getColor(R.color.klineColor_red);
        }
    }

    /**
     * Ignores the preference, because the unchanged color does not depend on direction.
     */
    public static int getUnChangeColor() {
        return SkinResources.getInstance().getColor(R.color.klineColor_unChanging);
    }

}
