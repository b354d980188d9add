/*
 * Formats a double with two decimals, scaling large magnitudes into Chinese units of ten thousand,
 * hundred million or trillion.
 */
package com.ixvino.android.common.util;

import java.text.DecimalFormat;

public class NumberUtil {

    public static String formatNumber(double number) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds are strict, so exactly 10000 prints as 10000.00, while 123456 becomes 12.35万.
        if (Math.abs(number) > 1000000000000.0) {
            return df.format(number / 1000000000000.0) + "万亿";
        }else if (Math.abs(number) > 100000000.0) {
            return df.format(number / 100000000.0) + "亿";
        }else if (Math.abs(number) > 10000.0) {
            return df.format(number / 10000.0) + "万";
        } else {
            return df.format(number);
        }
    }
}
