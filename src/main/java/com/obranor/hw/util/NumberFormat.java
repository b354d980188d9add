/*
 * Formats a volume for display, scaled by a magnitude suffix from string resources, but only for
 * seven listed category codes; any other code yields an empty string.
 */
package com.obranor.hw.util;

import android.content.Context;

import com.obranor.hw.R;

import java.text.DecimalFormat;

public class NumberFormat {

    public static String format(Context context, short categoryNo, float volume) {
        DecimalFormat decimalFormat;
        if (categoryNo == 24368 || categoryNo == 24400 || categoryNo == 24448 || categoryNo == 24416 || categoryNo == 24432) {
            decimalFormat = new DecimalFormat("0.000");
        } else if (categoryNo == 24464 || categoryNo == 24480) {
            decimalFormat = new DecimalFormat("0.0000");
        } else {
            decimalFormat = new DecimalFormat("0.00");
        }

        if (categoryNo == 24368 || categoryNo == 24400 || categoryNo == 24448 || categoryNo == 24416 || categoryNo == 24432
                || categoryNo == 24464 || categoryNo == 24480
        ) {
            // Thresholds are strict: 2,500,000 with three decimals prints 2.500 plus the million
            // string, while exactly 1000 stays unscaled as 1000.000.
            if (volume > 1000000000) {
                return decimalFormat.format(volume / 1000000000) + context.getString(R.string.billion);
            } else if (volume > 1000000) {
                return decimalFormat.format(volume / 1000000) + context.getString(R.string.million);
            } else if (volume > 1000) {
                return decimalFormat.format(volume / (float) 1000) + context.getString(R.string.thousand);
            } else {
                return decimalFormat.format(volume);
            }
        } else {
            return "";
        }
    }
}
