/*
 * Picks a DecimalFormat pattern for showing prices: two decimals by default, and three or four
 * decimals for specific stock type codes.
 */
package com.dradetro.quoteserver.util;

import android.content.Context;

import com.dradetro.baseindicator.common.model.Stock;

import java.text.DecimalFormat;

public class DecimalFormatUtil {

    public static DecimalFormat getDecimalFormat(Context context) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df;
    }

    public static DecimalFormat getDecimalFormat(Context context, Stock stockInfo) {
        DecimalFormat df;
        // Two decimals are also the result for a null stockInfo or any type not listed; type 4365
        // yields 0.0000, so 1.5 is shown as 1.5000.
        String s = "0." + "00";
        if (stockInfo != null) {
            if (stockInfo.getType() == 4365) {
                s = "0.0000";
            } else if (stockInfo.getType() == 4367 ||
                    stockInfo.getType() == 4356 ||
                    stockInfo.getType() == 4612 ||
                    stockInfo.getType() == 4611) {
                s = "0.000";
            }
        }
        df = new DecimalFormat(s);

        return df;
    }
}
