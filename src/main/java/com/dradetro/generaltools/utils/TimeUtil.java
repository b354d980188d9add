/*
 * Converts between time strings, Date objects and epoch milliseconds with SimpleDateFormat, and
 * builds relative labels such as minutes or days ago. The formatting chain runs longToString →
 * longToDate → dateToString/stringToDate → dateToString. Parsing runs stringToLong → stringToDate
 * → dateToLong. A new formatter is built on every call, using the default locale and time zone.
 */
package com.dradetro.generaltools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * Day-precision pattern used by the overloads of longToString and longSToString that take no
     * format argument.
     */
    private static final String DEFAULT_FORMAT_TYPE_DAY = "yyyy年MM月dd日";
    private static final String DEFAULT_FORMAT_TYPE_ALL = "yyyy年MM月dd日 HH时mm分ss秒";

    /**
     * 获取本地时间
     */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    /**
     * 解析传入的时间，目前始终返回未超时
     */
    public static boolean isOverdue(String startTimeStr) {
        try {
            stringToLong(startTimeStr, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * jiaoyiTime is in epoch milliseconds. The result is true once at least 3600 whole seconds
     * have passed; for example, 3,600,000 ms ago returns true and 3,599,999 ms ago returns false.
     */
    public static boolean isOverOneHour(long jiaoyiTime) {
        long current = System.currentTimeMillis();//当前时间毫秒数

        long millis = (current - jiaoyiTime);
        long seconds = millis / 1000;
        // A time in the future gives a negative difference, which is clamped to 0 and so counts as
        // not overdue.
        if (seconds <= 0) {
            seconds = 0;
        }
        if (seconds >= 1 * 60 * 60) {
            return true;
        }
        return false;
    }

    /**
     * 将发布时间转为指定形式
     */
    public static String format(String fabushijian) {
        // If parsing fails, startTime stays 0, so the elapsed time covers the whole epoch and
        // falls through to the final branch, which returns the date part of the input.
        long startTime = 0;
        try {
            startTime = stringToLong(fabushijian, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long deltaTime = (System.currentTimeMillis() - startTime) / 1000;
        if (deltaTime <= 0) {
            deltaTime = 0;
        }
        // The tiers use 7-day weeks, 30-day months and a 360-day year. For example, 7200 s gives
        // "2小时前", and 10 days (864000 s) gives 864000 / 604800 = "1周前".
        if (deltaTime < 60) {
            return "刚刚";
        } else if (deltaTime < 3600) {
            int minute = (int) deltaTime / 60;
            return String.format("%d分钟前", minute);
        } else if (deltaTime < 3600 * 24) {
            int hour = (int) deltaTime / 3600;
            return String.format("%d小时前", hour);
        } else if (deltaTime < 3600 * 24 * 7) {
            int day = (int) deltaTime / (3600 * 24);
            return String.format("%d天前", day);
        } else if (deltaTime < 3600 * 24 * 30) {
            int weak = (int) deltaTime / (3600 * 24 * 7);
            return String.format("%d周前", weak);
        } else if (deltaTime < 3600 * 24 * 30 * 12) {
            int month = (int) deltaTime / (3600 * 24 * 30);
            return String.format("%d月前", month);
        } else {
            // Returns the text before the first space, which is the date part of a "yyyy-MM-dd
            // HH:mm:ss" input.
            return fabushijian.split(" ")[0];
        }
    }

    /**
     * 将Data类型转为字符串
     */
    public static String dateToString(Date date, String formatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        return sdf.format(date);
    }

    //将“xx秒”改为“年月日”
    public static String longSToString(final long seconds) {
        // Multiplies by 1000 to turn seconds into the milliseconds that longToString expects.
        return longToString(seconds * 1000, DEFAULT_FORMAT_TYPE_DAY);
    }

    //将毫秒重置为“年月日”
    public static String longToString(final long millis) {
        return longToString(millis, DEFAULT_FORMAT_TYPE_DAY);
    }

    /**
     * @param seconds    秒数
     * @param formatType 转换后（转字符串）的时间格式
     */
    public static String longSToString(final long seconds, String formatType) {
        return longToString(seconds * 1000, formatType);
    }

    /**
     * @param millis     毫秒数
     * @param formatType 转换后（转字符串）的时间格式
     */
    public static String longToString(final long millis, final String formatType) {
        Date date;
        try {
            // Round-trips the time through the pattern, so the output keeps only the fields the
            // pattern holds.
            date = longToDate(millis, formatType);
        } catch (ParseException e) {
            // If the formatted text cannot be parsed back, the raw millisecond count is returned
            // as decimal text.
            return String.valueOf(millis);
        }
        return dateToString(date, formatType);
    }

    /**
     * 将字符串转为Date
     */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        return sdf.parse(strTime);
    }

    /**
     * 将毫秒时间按指定格式截取精度后转化为Date
     */
    public static Date longToDate(long millis, String formatType) throws ParseException {
        // Formatting and then parsing drops any precision finer than the pattern. For example,
        // with the day pattern, 14:30 on a given day becomes midnight of that day in the default
        // time zone.
        return stringToDate(dateToString(new Date(millis), formatType), formatType);
    }

    /**
     * @param time       String类型的时间，将其转为Long类型
     * @param formatType 转换前时间的格式
     */
    public static long stringToLong(String time, String formatType) throws ParseException {
        // Parse failures propagate to the caller as ParseException; a successful parse returns
        // epoch milliseconds.
        Date date = stringToDate(time, formatType);
        if (date == null) {
            return 0;
        } else {
            return dateToLong(date);
        }
    }

    /**
     * 将Date类型时间转化为毫秒
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }
}
