/*
 * Turns numbers into display strings, shrinking large magnitudes to a unit and appending a unit
 * string read from the app resources. The Context-taking formatters first ask getLanguageIsEnglish
 * which ladder applies: billion and million (plus thousand in formatForIntegerType) when the saved
 * language param is anything but empty, cn or tw, otherwise yi (1e8) and wan (1e4). They then
 * divide by the first threshold the absolute value strictly exceeds and print the quotient with
 * the fixed-decimal formatter chosen by nDot. Every formatter draws on five shared static
 * DecimalFormat instances whose getters reset HALF_UP rounding on each call, and the
 * string-returning methods give "--" for NaN.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.language.LanguageUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Thresholds are compared against Math.abs(value), so a negative number gets the same unit as its
 * positive counterpart, e.g. -250000 with nDot 1 in Chinese becomes "-25.0" followed by the wan
 * string.
 */
public class NumberUtil {
    // “千”的表示
    public static final long QIAN_BIAO_SHI = 1000;
    // “万”的表示
    public static final long WAN_BIAO_SHI = 10000;
    // “亿”的表示
    public static final long YI_BIAO_SHI = 100000000;
    // “百万”的表示
    public static final long MILLION_BIAO_SHI = 1000000;
    /**
     * 1e9, the top step of the English ladder, paired with MILLION_BIAO_SHI the way YI_BIAO_SHI
     * pairs with WAN_BIAO_SHI.
     */
    public static final long BILLION_BIAO_SHI = 1000000000;


    /**
     * Patterns fix the exact digit count and have no grouping, so "0.00" prints 5 as "5.00", 0.5
     * as "0.50" and 1234567 as "1234567.00"; the decimal separator comes from the default locale's
     * symbols because the String constructor is used.
     */
    private static final DecimalFormat mFmtZero = new DecimalFormat("0");
    private static  DecimalFormat mFmtOne = new DecimalFormat("0.0");
    private static  DecimalFormat mFmtTwo = new DecimalFormat("0.00");
    private static  DecimalFormat mFmtThree = new DecimalFormat("0.000");
    private static  DecimalFormat mFmtFour = new DecimalFormat("0.0000");
    /**
     * 从double形式的数值，得到格式化的数值字符串
     */
    public static String formatDoubleValue(Context context,double value, int nDot) {
        // NaN is tested first because it fails every > comparison below and would otherwise drop
        // through to plain formatting.
        if (Double.isNaN(value)) {
            return "--";
        } else if (nDot == 1) {
            // Billion is checked before million on purpose: a value above 1e9 also exceeds 1e6 and
            // would otherwise be shown in millions.
            if(getLanguageIsEnglish(context)){
                // Example with nDot 1: 2345678901 exceeds 1e9, giving 2.345678901, printed "2.3"
                // plus the billion string; 5500000 passes only the million test and becomes "5.5"
                // plus the million string.
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtOne().format(value / BILLION_BIAO_SHI)+context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtOne().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtOne().format(value);
            }
            // Chinese ladder: 123456789 with nDot 1 exceeds 1e8 and prints "1.2" plus the yi
            // string; exactly 10000 is not strictly greater than WAN_BIAO_SHI, so it prints plain
            // as "10000.0".
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtOne().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtOne().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            // Magnitudes up to 10000 keep their scale and only get one decimal, so 9876.54 becomes
            // "9876.5".
            return getmFmtOne().format(value);
        } else if (nDot == 2) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtTwo().format(value / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtTwo().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtTwo().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtTwo().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtTwo().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            // The unit test uses the unrounded value, so 9999.999 stays below the wan step and
            // rounds HALF_UP to "10000.00" with no unit.
            return getmFmtTwo().format(value);
        } else if (nDot == 3) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtThree().format(value / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtThree().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtThree().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtThree().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtThree().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtThree().format(value);
        } else if (nDot == 4) {
            // Four decimals: 1234567 in Chinese is above 10000 but not above 1e8, so 123.4567
            // prints as "123.4567" plus the wan string.
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtFour().format(value / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtFour().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtFour().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtFour().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtFour().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtFour().format(value);
        } else {
            // Any nDot other than 1 to 4, including 0 or negative, skips language and units
            // entirely and prints two decimals, so 123456789 becomes "123456789.00".
            return getmFmtTwo().format(value);
        }
    }

    /**
     * 从int 整数得到double类型的转换，进行万，亿的转换
     *
     * @param value 被格式化的值
     * @param nDot  保留几位小数
     * @return 返回值为格式化后的字符串。
     */
    @Deprecated
    public static String formatValue(Context context, int value, int nDot) {
        // Same ladders and thresholds as formatDoubleValue, but a value at or below its first
        // threshold is printed with no decimals whatever nDot is, e.g. 9876 with nDot 2 in Chinese
        // gives "9876"; nDot only governs the scaled quotient.
        if (Double.isNaN(value)) {
            return "--";
        } else if (nDot == 1) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    // Multiplying by 1.0 makes the division floating point; an int divided by the
                    // long constant alone would truncate, so 5500000 / MILLION_BIAO_SHI would give
                    // 5 instead of 5.5.
                    return getmFmtOne().format(value * 1.0 / BILLION_BIAO_SHI)+context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtOne().format(value * 1.0 / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtZero().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtOne().format(value * 1.0 / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtOne().format(value * 1.0 / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtZero().format(value);
        } else if (nDot == 2) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtTwo().format(value * 1.0 / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtTwo().format(value * 1.0 / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtZero().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtTwo().format(value * 1.0 / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtTwo().format(value * 1.0 / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtZero().format(value);
        } else if (nDot == 3) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtThree().format(value * 1.0 / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtThree().format(value * 1.0 / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtZero().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtThree().format(value * 1.0 / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtThree().format(value * 1.0 / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtZero().format(value);
        } else if (nDot == 4) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtFour().format(value * 1.0 / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtFour().format(value * 1.0 / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtZero().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtFour().format(value * 1.0 / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtFour().format(value * 1.0 / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtZero().format(value);
        } else {
            // Unlike the double versions, an nDot outside 1 to 4 still applies units, with two
            // decimals on the scaled part: 150000 in Chinese gives "15.00" plus the wan string.
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtTwo().format(value * 1.0 / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtTwo().format(value * 1.0 / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtZero().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtTwo().format(value * 1.0 / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtTwo().format(value * 1.0 / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtZero().format(value);
        }
    }


    /**
     * 从double形式的数值，得到格式化的数值字符串，不带任何带单位
     */
    public static String formatValueNoText(double value) {
        // Ignores language and magnitude entirely: 1234567.891 prints as "1234567.89", with
        // HALF_UP deciding the last digit.
        if (Double.isNaN(value)) {
            return "--";
        }
        return getmFmtTwo().format(value);
    }

    /**
     * 得到double值的整数值。进行四舍五入
     */
    public static int getInt(double value) {
        // new BigDecimal(double) takes the exact binary value of the double; NaN or an infinity
        // makes this constructor throw NumberFormatException.
        BigDecimal b = new BigDecimal(value);
        // ROUND_HALF_UP sends ties away from zero, so 2.5 gives 3 and -2.5 gives -3; a rounded
        // result outside the int range makes Integer.parseInt throw NumberFormatException.
        int nRet = Integer.parseInt(b.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        return nRet;
    }
    /**
     * Produces the same string as formatDoubleValue for every input: identical NaN check, ladders,
     * strict thresholds and two-decimal fallback for other nDot values.
     */
    public static String formatValue(Context context, double value, int nDot) {
        if (Double.isNaN(value)) {
            return "--";
        } else if (nDot == 1) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtOne().format(value / BILLION_BIAO_SHI)+context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtOne().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtOne().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtOne().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtOne().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtOne().format(value);
        } else if (nDot == 2) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtTwo().format(value / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtTwo().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtTwo().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtTwo().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtTwo().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtTwo().format(value);
        } else if (nDot == 3) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtThree().format(value / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtThree().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtThree().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtThree().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtThree().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtThree().format(value);
        } else if (nDot == 4) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtFour().format(value / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtFour().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }
                return getmFmtFour().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtFour().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtFour().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtFour().format(value);
        } else {
            return getmFmtTwo().format(value);
        }
    }

    /**
     * 从double形式的数值，得到格式化的数值字符串，不带任何带单位
     */
    public static String formatValueWithOutCompany(double value, int nDot) {
        // Same nDot mapping as the other formatters but without division or unit text, so
        // 123456789 with nDot 1 prints "123456789.0".
        if (Double.isNaN(value)) {
            return "--";
        } else if (nDot == 1) {
            return getmFmtOne().format(value);
        } else if (nDot == 2) {
            return getmFmtTwo().format(value);
        } else if (nDot == 3) {
            return getmFmtThree().format(value);
        } else if (nDot == 4) {
            return getmFmtFour().format(value);
        } else {
            return getmFmtTwo().format(value);
        }
    }


    /**
     * 从 double形式的数值。 不足单位时格式化为整数；带单位时按照nDot；
     */
    public static String formatForIntegerType(Context context, double value, int nDot) {
        // Below every unit threshold the value is printed as a whole number with HALF_UP, e.g.
        // 999.4 gives "999" in English; nDot sets decimals only for the million, billion, wan and
        // yi steps.
        if (Double.isNaN(value)) {
            return "--";
        } else if (nDot == 1) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtOne().format(value / BILLION_BIAO_SHI)+context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtOne().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }else if(Math.abs(value)>QIAN_BIAO_SHI){
                    // Only English has a thousands step, and it always uses one decimal regardless
                    // of nDot: 1500 gives "1.5" plus the qian string, while in Chinese the same
                    // 1500 stays "1500" because wan starts above 10000.
                    return getmFmtOne().format(value / QIAN_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_qian);
                }
                return getmFmtZero().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtOne().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtOne().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtZero().format(value);
        } else if (nDot == 2) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtTwo().format(value / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtTwo().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }else if(Math.abs(value)>QIAN_BIAO_SHI){
                    return getmFmtOne().format(value / QIAN_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_qian);
                }
                return getmFmtZero().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtTwo().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtTwo().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtZero().format(value);
        } else if (nDot == 3) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtThree().format(value / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtThree().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }else if(Math.abs(value)>QIAN_BIAO_SHI){
                    return getmFmtOne().format(value / QIAN_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_qian);
                }
                return getmFmtZero().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtThree().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtThree().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtZero().format(value);
        } else if (nDot == 4) {
            if(getLanguageIsEnglish(context)){
                if(Math.abs(value)>BILLION_BIAO_SHI){
                    return getmFmtFour().format(value / BILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_billion);
                }else if(Math.abs(value)>MILLION_BIAO_SHI){
                    return getmFmtFour().format(value / MILLION_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_million);
                }else if(Math.abs(value)>QIAN_BIAO_SHI){
                    return getmFmtOne().format(value / QIAN_BIAO_SHI)+ context.getResources().getString(R.string.quotation_unit_qian);
                }
                return getmFmtZero().format(value);
            }
            if (Math.abs(value) > YI_BIAO_SHI) {
                return getmFmtFour().format(value / YI_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_yi);
            } else if (Math.abs(value) > WAN_BIAO_SHI) {
                return getmFmtFour().format(value / WAN_BIAO_SHI) + context.getResources().getString(R.string.quotation_unit_wan);
            }
            return getmFmtZero().format(value);
        } else {
            // An nDot outside 1 to 4 drops units and the language check and rounds to an integer,
            // so 123456789.6 gives "123456790".
            return getmFmtZero().format(value);
        }
    }


    /**
     * Each getter sets HALF_UP on the shared instance before returning it, so a caller that
     * changed the rounding mode on a returned formatter has it restored on the next get; with
     * HALF_UP, 0.125 under "0.00" becomes "0.13".
     */
    public static DecimalFormat getmFmtFour() {
        mFmtFour.setRoundingMode(RoundingMode.HALF_UP);
        return mFmtFour;
    }

    public static DecimalFormat getmFmtThree() {
        mFmtThree.setRoundingMode(RoundingMode.HALF_UP);
        return mFmtThree;
    }

    public static DecimalFormat getmFmtTwo() {
        mFmtTwo.setRoundingMode(RoundingMode.HALF_UP);
        return mFmtTwo;
    }

    public static DecimalFormat getmFmtOne() {
        mFmtOne.setRoundingMode(RoundingMode.HALF_UP);
        return mFmtOne;
    }

    public static DecimalFormat getmFmtZero() {
        mFmtZero.setRoundingMode(RoundingMode.HALF_UP);
        return mFmtZero;
    }

    public static boolean getLanguageIsEnglish(Context mContext) {
        // Any param other than empty, cn or tw counts as English here, so every non-Chinese
        // setting selects the billion/million ladder, and a null language gives false; getLanguage
        // is called up to four times per check, and each formatting call above runs this check
        // once.
        return LanguageUtil.getInstance().getLanguage(mContext)!=null && !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("") && !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") && !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw");
    }
}
