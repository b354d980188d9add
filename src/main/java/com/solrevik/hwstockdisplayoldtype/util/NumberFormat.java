/*
 * Formats numbers for display, scaling large magnitudes into 万 (10^4) or 亿 (10^8) units with a
 * chosen number of decimals, and returning "--" for NaN. Five DecimalFormat instances are built
 * once and shared by every method, and the getters hand out those same instances.
 */
package com.solrevik.hwstockdisplayoldtype.util;

import java.text.DecimalFormat;

public class NumberFormat {
    /**
     * Ten thousand is the 万 unit; YI_BIAO_SHI below is 10000 × 10000 = 100,000,000, the 亿 unit.
     */
    public static final long WAN_BIAO_SHI = 10000;
    public static final long YI_BIAO_SHI = WAN_BIAO_SHI * 10000;

    public static final String QUOTATION_UNIT_WAN = "万";
    public static final String QUOTATION_UNIT_YI = "亿";

    /**
     * Each pattern has one mandatory integer digit and a fixed number of decimals, so 0.5 prints
     * as "0.50" with mFmtTwo; DecimalFormat rounds half-even by default.
     */
    private static final DecimalFormat mFmtZero = new DecimalFormat("0");
    private static final DecimalFormat mFmtOne = new DecimalFormat("0.0");
    private static final DecimalFormat mFmtTwo = new DecimalFormat("0.00");
    private static final DecimalFormat mFmtThree = new DecimalFormat("0.000");
    private static final DecimalFormat mFmtFour = new DecimalFormat("0.0000");

    /**
     * Picks the pattern from decimalNum, then tests the magnitude with Math.abs so negative values
     * scale too: 123456789 with 2 gives "1.23亿", and -25000 with 3 gives "-2.500万". The tests are
     * strictly greater than, so exactly 10000 stays unscaled as "10000.00".
     */
    public static String formatValue(double value, int decimalNum) {
        if (Double.isNaN(value)) {
            return "--";
        } else if (decimalNum == 2) {
            if (Math.abs(value) > YI_BIAO_SHI) {
                return mFmtTwo.format(value / YI_BIAO_SHI) + QUOTATION_UNIT_YI;
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return mFmtTwo.format(value / WAN_BIAO_SHI) + QUOTATION_UNIT_WAN;
            }
            return mFmtTwo.format(value);
        } else if (decimalNum == 3) {
            if (Math.abs(value) > YI_BIAO_SHI) {
                return mFmtThree.format(value / YI_BIAO_SHI) + QUOTATION_UNIT_YI;
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return mFmtThree.format(value / WAN_BIAO_SHI) + QUOTATION_UNIT_WAN;
            }
            return mFmtThree.format(value);
        } else if (decimalNum == 4) {
            if (Math.abs(value) > YI_BIAO_SHI) {
                return mFmtFour.format(value / YI_BIAO_SHI) + QUOTATION_UNIT_YI;
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return mFmtFour.format(value / WAN_BIAO_SHI) + QUOTATION_UNIT_WAN;
            }
            return mFmtFour.format(value);
        }
        // Any other decimalNum, such as 0 or 5, gets two decimals and no unit scaling, so
        // 123456789 prints as "123456789.00".
        return mFmtTwo.format(value);
    }


    /**
     * Always uses two decimals with no unit scaling: 123456 gives "123456.00".
     */
    public static String formatValueNoText(double value) {
        if (Double.isNaN(value)) {
            return "--";
        }
        return mFmtTwo.format(value);
    }

    /**
     * Scales the same way as formatValue, but values at or below 10000 print as whole numbers:
     * 9999.6 with 2 gives "10000", and 25000 with 2 gives "2.50万".
     */
    public static String formatForIntegerType(double value, int decimalNum) {
        if (Double.isNaN(value)) {
            return "--";
        } else if (decimalNum == 2) {
            if (Math.abs(value) > YI_BIAO_SHI) {
                return mFmtTwo.format(value / YI_BIAO_SHI) + QUOTATION_UNIT_YI;
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return mFmtTwo.format(value / WAN_BIAO_SHI) + QUOTATION_UNIT_WAN;
            }
            return mFmtZero.format(value);
        } else if (decimalNum == 3) {
            if (Math.abs(value) > YI_BIAO_SHI) {
                return mFmtThree.format(value / YI_BIAO_SHI) + QUOTATION_UNIT_YI;
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return mFmtThree.format(value / WAN_BIAO_SHI) + QUOTATION_UNIT_WAN;
            }
            return mFmtZero.format(value);
        } else if (decimalNum == 4) {
            if (Math.abs(value) > YI_BIAO_SHI) {
                return mFmtFour.format(value / YI_BIAO_SHI) + QUOTATION_UNIT_YI;
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return mFmtFour.format(value / WAN_BIAO_SHI) + QUOTATION_UNIT_WAN;
            }
            return mFmtZero.format(value);
        }
        // Any other decimalNum skips scaling entirely, so 123456789 stays "123456789".
        return mFmtZero.format(value);
    }
    /**
     * Returns the shared instance itself, so changing its pattern or rounding changes the output
     * of every method here that uses it.
     */
    public static DecimalFormat getmFmtFour() {
        return mFmtFour;
    }

    public static DecimalFormat getmFmtOne() {
        return mFmtOne;
    }

    public static DecimalFormat getmFmtThree() {
        return mFmtThree;
    }

    public static DecimalFormat getmFmtTwo() {
        return mFmtTwo;
    }
}
