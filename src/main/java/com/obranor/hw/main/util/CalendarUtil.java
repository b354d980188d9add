/*
 * Formats, parses and compares date and time strings, using a fresh SimpleDateFormat in the
 * default locale on every call. getTimes spreads four evenly spaced times over two HH:mm sessions:
 * getTotalMinuts adds up both sessions through getMinuts, and getTime maps each offset onto the
 * sessions. The day helpers measure gaps between yyyy-MM-dd or yyyyMMdd dates and list the days of
 * the week or month that hold a given date. The time helpers throw ParseException on bad input,
 * while getDiffDays, getWeekDays and getMonthDays catch it and return a fallback.
 */
package com.obranor.hw.main.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarUtil {
    /**
     * 获取当前的日期
     *
     * @return
     */
    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        return sdf.format(date);
    }

    public static String getDateAll() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * proportions is the start of the first session, portTime its end and startTime the start of
     * the second session; an offset of time minutes that runs past portTime carries on from
     * startTime.
     */
    public static String getTime(String proportions, String portTime, String startTime,
                                 int time) throws ParseException, IllegalArgumentException {

        Calendar time2 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        time2.setTime(sdf.parse(proportions));
        time2.add(Calendar.MINUTE, time);
        Date date = time2.getTime();

        time2.setTime(sdf.parse(portTime));
        Date date2 = time2.getTime();

        time2.setTime(sdf.parse(startTime));

        // With sessions 09:00-12:00 and 13:00-17:00 and time 280, date is 13:40, which is after
        // 12:00, so the result is 13:00 plus (280 - 180) = 14:40; with time 140 the result is
        // simply 11:20.
        if (date.compareTo(date2) > 0) {
            time2.add(Calendar.MINUTE, time - getMinuts(proportions, portTime));
            return sdf.format(time2.getTime());
        } else {
            return sdf.format(date.getTime());
        }
    }

    /**
     * 比较两个时间差
     *
     * @param time1
     * @param time2
     * @return
     */
    public static int getMinuts(String time1, String time2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long t1 = sdf.parse(time1).getTime();
        long t2 = sdf.parse(time2).getTime();
        // Both times parse onto the same day, so an end at or before the start counts as the next
        // day: 22:00 to 02:00 gives 240, and equal times give 1440 rather than 0.
        if (t2 <= t1) {
            t2 += 24 * 60 * 60 * 1000L;
        }
        long time = (t2 - t1);
        // Dividing whole milliseconds down to minutes truncates, although HH:mm input has no
        // seconds to lose.
        int minuts = (int) ((time / 1000) / 60);
        return minuts;
    }

    /**
     * 获取总的分钟数
     *
     * @param times(morningp, morninge, afterp,
     *                       aftere)
     * @return
     */
    public static int getTotalMinuts(String[] times) throws ParseException {
        // times needs at least four entries: the first session's start and end, then the second
        // session's start and end.
        return getMinuts(times[0], times[1]) + getMinuts(times[2], times[3]);
    }

    /**
     * 比较两个日期相差的天数
     * @param day1
     * @param day2
     * @return
     */
    public static int getDays(String day1,String day2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long date1 = sdf.parse(day1).getTime();
        long date2 = sdf.parse(day2).getTime();
        // A later first date gives -1, the same date gives 0, and any partial day left by the
        // subtraction is truncated away.
        if (date2 < date1) {
            return -1;
        }
        long time = (date2 - date1);
        int days = (int) (((time / 1000) / 60) / 60 / 24);
        return days;
    }

    /**
     * 根据传入的时间段，计算中间四个时间
     *
     * @param times(s_m, e_m, s_n,e_n)
     * @return
     * @throws ParseException
     */
    public static String[] getTimes(String[] times) throws ParseException, IllegalArgumentException {
        String[] time = new String[4];

        // The sessions 09:00-12:00 and 13:00-17:00 give 180 + 240 = 420 minutes, so t = 140 and
        // the four results are 09:00, 11:20, 14:40 and 17:00. Integer division can leave the last
        // time short of the close.
        int t = getTotalMinuts(times) / 3;

        for (int i = 0; i < 4; i++) {
            time[i] = getTime(times[0], times[1], times[2], t * i);
        }
        return time;
    }

    /**
     * 两个字符串比较
     *
     * @param time1
     * @param time2
     * @return
     * @throws ParseException
     */
    public static int compareTo(String time1, String time2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date1 = sdf.parse(time1);
        // The result is negative, zero or positive as time1 is before, equal to or after time2; a
        // string not in the full date-time form throws.
        return date1.compareTo(sdf.parse(time2));
    }


    /**
     * 日期差计算
     *
     * @param nWeekStart
     * @return
     */
    public static int getDiffDays(String nWeekStart) {
        int nDays = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date();
        int nDaysCnt = 0;
        try {
            Date date1 = df.parse(nWeekStart);
            long diff = date.getTime() - date1.getTime();
            // The given date is read as local midnight and the gap up to now is truncated, so
            // today gives 0 and a future date gives 0 or a negative count.
            nDaysCnt = (int) (diff / 1000 / 60 / 60 / 24);
            nDays = nDaysCnt;
        } catch (ParseException e) {
            // A date that cannot be parsed yields 1000, which keeps the method free of checked
            // exceptions.
            nDays = 1000;
            e.printStackTrace();
        }
        return nDays;
    }

    /**
     * 获取传入日期所在周的所有日期
     *
     * @param dateTime
     * @return
     */
    public static List<String> getWeekDays(String dateTime) {
        List<String> dates = new ArrayList<>(); // 保存日期的数组

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar clDefault = Calendar.getInstance(Locale.getDefault());
        try {
            clDefault.setTime(df.parse(dateTime));
            int w = clDefault.get(Calendar.DAY_OF_WEEK);
            // Weeks here run Monday to Sunday. Sunday (DAY_OF_WEEK 1) steps back six days; any
            // other day steps back (w - 2). For example, Wednesday (4) steps back 2 to Monday.
            if (w == 1) {
                clDefault.add(Calendar.DAY_OF_WEEK, -6);
            } else {
                clDefault.add(Calendar.DAY_OF_WEEK, -(clDefault.get(Calendar.DAY_OF_WEEK) - 2));
            }
            dates.add(df.format(clDefault.getTime()));

            // Adding days stops on the next Monday, so the list holds seven yyyyMMdd dates. A
            // parse failure leaves it empty.
            for (int i = 0; i < 7; i++) {
                clDefault.add(Calendar.DAY_OF_WEEK, 1);
                if (clDefault.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                    break;
                }
                dates.add(df.format(clDefault.getTime()));
            }
        } catch (ParseException e) {

        }

        return dates;
    }

    /**
     * 获取传入日期所在月的全部日期
     *
     * @param dateTime
     * @return
     */
    public static List<String> getMonthDays(String dateTime) {
        List<String> dates = new ArrayList<>(); // 保存日期的数组

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar clDefault = Calendar.getInstance(Locale.getDefault());
        try {
            clDefault.setTime(df.parse(dateTime));

            // The first pass moves to day 1, and later passes stop when the month wraps back to 1,
            // so the list has 28 to 31 entries. The cap of 31 passes is never the limit for a real
            // month.
            for (int i = 0; i < 31; i++) {
                if (i == 0) {
                    clDefault.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    clDefault.add(Calendar.DAY_OF_MONTH, 1);
                    if (clDefault.get(Calendar.DAY_OF_MONTH) == 1) {
                        break;
                    }
                }
                dates.add(df.format(clDefault.getTime()));
            }
        } catch (ParseException e) {

        }

        return dates;
    }

}
