/*
 * Turns numbers into display text with a scale unit taken from string resources. Domestic style is
 * used when the market is domestic or the language is "cn" or "tw", and divides by ten thousand or
 * a hundred million. Overseas style is used for any other case and divides by a million or a
 * billion. NaN becomes "--", and the decimal count comes from NumFormatUtil or from the caller.
 */
package com.ixvino.android.stockcanvas.util;

import android.content.Context;

import com.ixvino.android.stockcanvas.R;

public class NumberUtil {
    public static String format(Context context, double num) {
        // Same choice as the three-argument format below, written as nested branches.
        if (MarketUtil.market == MarketUtil.MARKET_GN) {
            return formatGn(context, num);
        } else {
            if (MarketUtil.getLanguage().equals("cn") || MarketUtil.getLanguage().equals("tw")) {
                return formatGn(context, num);
            } else {
                return formatHw(context, num);
            }
        }
    }

    /**
     * Like format, with the given number of decimals in place of the set ones.
     */
    public static String format(Context context, double num, int digits) {
        // For example, digits 3 gives the pattern "0.000"; the market test below picks the style
        // the same way format does.
        java.text.DecimalFormat df2 = decimals(digits);
        if (MarketUtil.market == MarketUtil.MARKET_GN
                || MarketUtil.getLanguage().equals("cn") || MarketUtil.getLanguage().equals("tw")) {
            return formatGn(context, num, df2);
        }
        return formatHw(context, num, df2);
    }

    /**
     * The domestic decimals without the ten-thousand or hundred-million unit.
     */
    public static String formatGnNoUnit(double num) {
        if (Double.isNaN(num)) {
            return "--";
        }
        // For example, numFormat 4 gives "0.0000", while 1 or 2 gives "0.00".
        int digits = NumFormatUtil.numFormat == NumFormatUtil.FORMAT_FOUR || NumFormatUtil.numFormat == NumFormatUtil.FORMAT_THREE
                ? NumFormatUtil.numFormat : NumFormatUtil.FORMAT_TWO;
        return decimals(digits).format(num);
    }

    public static String formatGnNoUnit(Context context, double num) {
        return formatGnNoUnit(num);
    }

    private static java.text.DecimalFormat decimals(int digits) {
        StringBuilder pattern = new StringBuilder("0");
        // Zero or negative digits give the pattern "0", a whole number with no decimal point.
        if (digits > 0) {
            pattern.append('.');
        }
        for (int i = 0; i < digits; i++) {
            pattern.append('0');
        }
        return new java.text.DecimalFormat(pattern.toString());
    }

    private static String formatHw(Context context, double num) {
        // This overseas form always uses three decimals, whatever NumFormatUtil holds.
        return formatHw(context, num, new java.text.DecimalFormat("0.000"));
    }

    private static String formatHw(Context context, double num, java.text.DecimalFormat df2) {
        if (Double.isNaN(num)) {
            return "--";
        }
        // Example: 2500000 passes only the million test and gives 2.500 followed by the million
        // text; the tests are strict, so exactly 1000000 stays 1000000.000.
        if (Math.abs(num) > 1000000000) {
            return df2.format(num / 10000.0 / 100000.0) + context.getResources().getString(R.string.quotation_billion);
        }
        if (Math.abs(num) > 1000000) {
            return df2.format(num / 1000000.0) + context.getResources().getString(R.string.quotation_million);
        }
        return df2.format(num);
    }

    private static String formatGn(Context context, double num) {
        java.text.DecimalFormat df2;
        if (NumFormatUtil.numFormat == NumFormatUtil.FORMAT_FOUR) {
            df2 = new java.text.DecimalFormat("0.0000");
        } else if (NumFormatUtil.numFormat == NumFormatUtil.FORMAT_THREE) {
            df2 = new java.text.DecimalFormat("0.000");
        } else {
            df2 = new java.text.DecimalFormat("0.00");
        }
        return formatGn(context, num, df2);
    }

    private static String formatGn(Context context, double num, java.text.DecimalFormat df2) {
        if (Double.isNaN(num)) {
            return "--";
        }
        // Example with two decimals: 123456 gives 12.35 followed by the ten-thousand text, and
        // 250000000 gives 2.50 followed by the hundred-million text. The tests are strict, so
        // exactly 10000 stays 10000.00.
        if (Math.abs(num) > 100000000) {
            return df2.format(num / 10000.0 / 10000.0) + context.getResources().getString(R.string.quotation_hundred_million);
        }
        if (Math.abs(num) > 10000) {
            return df2.format(num / 10000.0) + context.getResources().getString(R.string.quotation_ten_thousand);
        }
        return df2.format(num);
    }
}
