/*
 * Picks a text color for a signed value string: black when it is null or empty, stock_red when it
 * starts with a minus sign, and stock_green otherwise.
 */
package com.dradetro.hwrobot.util;

import android.content.Context;
import android.text.TextUtils;

import com.dradetro.hwrobot.R;

/**
 * describe： ColorUtil
 */
public class ColorUtil {

    public static int getStockColor(Context context, String word) {
        if (TextUtils.isEmpty(word)) return context.getResources().getColor(R.color.black);
        // Any other first character, including "0" or "+", falls to green.
        if ("-".equals(word.substring(0, 1))) {
            return context.getResources().getColor(R.color.stock_red);
        } else {
            return context.getResources().getColor(R.color.stock_green);
        }
    }
}
