/*
 * Formats the current date and time and does arithmetic on "HH:mm" clock strings and on "yyyyMMdd"
 * or "yyyy-MM-dd" date strings. getMinuts measures a clock span and wraps past midnight.
 * getTotalMinuts adds two such spans from a four-entry array of session bounds. getTimes then uses
 * getTime to place evenly spaced points across both sessions, spilling from the first session into
 * the second. The static cal and sdf are shared by getTime and getMinuts, so every getTimes call
 * reuses one Calendar and one parser.
 */
package com.dradetro.baseindicator.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarUtil {
    private static Calendar cal = Calendar.getInstance();
    private static SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static String getDateAll() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Moves mStartTime forward by minuts. If that passes mEndTime, the part beyond the first
     * session is added to startTime instead. Parsed "HH:mm" values share one base day, so
     * compareTo orders them by clock time. Example with 09:30-11:30 and 13:00-15:00: minuts 80
     * gives 10:50, while 160 overshoots by 40 and gives 13:40.
     */
    public static String getTime(String mStartTime, String mEndTime,
                                 String startTime, int minuts) throws ParseException, IllegalArgumentException {
        cal.setTime(sdf.parse(mStartTime));
        cal.add(Calendar.MINUTE, minuts);
        Date mStartTime1 = cal.getTime();
        cal.setTime(sdf.parse(mEndTime));
        Date mEndTime1 = cal.getTime();
        cal.setTime(sdf.parse(startTime));
        if (mStartTime1.compareTo(mEndTime1) > 0) {
            int minuts1 = getMinuts(mStartTime, mEndTime);
            cal.add(Calendar.MINUTE, minuts - minuts1);
            return sdf.format(cal.getTime());
        } else {
            // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long from
            // getTime() formats the same as the Date.
            return sdf.format(mStartTime1.getTime());
        }
    }

    /**
     * Counts minutes from startTime forward to time on a 24-hour clock. When time is not after
     * startTime, a day is added, so "22:00" to "02:00" gives 240 and equal times give 1440.
     */
    public static int getMinuts(String startTime, String time)
            throws ParseException {
        long time_start = sdf.parse(startTime).getTime();
        long time_end = sdf.parse(time).getTime();
        time_start = time_end <= time_start ? time_end + 24 * 60 * 60 * 1000
                : time_end;
        long interval = time_start - sdf.parse(startTime).getTime();
        return (int) (interval / 1000 / 60);
    }

    /**
     * Expects at least four entries: the first session's start and end at 0 and 1, and the second
     * session's at 2 and 3.
     */
    public static int getTotalMinuts(String[] mTime) throws ParseException {
        int minuts = getMinuts(mTime[0], mTime[1]);
        int minuts_1 = getMinuts(mTime[2], mTime[3]);
        return minuts + minuts_1;
    }

    /**
     * Counts the days between the two midnights. Returns -1 when eDate is before sEDate.
     */
    public static int getDays(String sDate, String eDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long d = format.parse(sDate).getTime();
        long end = format.parse(eDate).getTime();
        if (end < d) {
            return -1;
        }
        // Rounding instead of truncating lets a 23- or 25-hour day, as around a daylight-saving
        // change, still count as one.
        int day = (int) Math.round((end - d) / (1000.0 * 60 * 60 * 24));
        return day;
    }

    /**
     * Splits the two sessions' total into thirds and returns the four boundary times. For
     * {"09:30","11:30","13:00","15:00"} the total is 240 and each step is 80, giving 09:30, 10:50,
     * 13:40 and 15:00. Integer division drops any remainder.
     */
    public static String[] getTimes(String[] mTime) throws ParseException, IllegalArgumentException {
        String[] complicatedLunch = new String[4];
        int total_minuts = getTotalMinuts(mTime);
        int every_minuts = total_minuts / 3;
        for (int i = 0; i < complicatedLunch.length; i++) {
            complicatedLunch[i] = getTime(mTime[0], mTime[1],
                    mTime[2], every_minuts * i);
        }
        return complicatedLunch;
    }

    /**
     * Returns Date.compareTo's negative, zero or positive result; an unparseable string throws
     * ParseException.
     */
    public static int compareTo(String time1, String time2) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date1 = format.parse(time1);
        Date date2 = format.parse(time2);
        return date1.compareTo(date2);
    }

    /**
     * 计算给定日期(yyyyMMdd)到今天相差的天数，日期为空或无法解析时返回1000
     */
    public static int getDiffDays(String currentDate) {
        if (currentDate != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = new Date();
            try {
                Date createdTime = format.parse(currentDate);
                // The parsed date is at midnight and the long division truncates toward zero, so
                // today gives 0, yesterday 1, tomorrow 0 and the day after tomorrow -1.
                Long time = (date.getTime() - createdTime.getTime()) / 1000 / 60 / 60 / 24;
                return time.intValue();
            } catch (ParseException e) {
                e.printStackTrace();
                return 1000;
            }
        }
        return 1000;
    }

    /**
     * Returns Monday through Sunday of dateStr's week as "yyyyMMdd", or an empty list if parsing
     * fails.
     */
    public static List<String> getWeekDays(String dateStr) {
        List<String> weekList = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        try {
            calendar.setTime(dateFormat.parse(dateStr));
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Sunday steps back six days, and any
            // other day steps back (day - 2), for example Wednesday (4) back two, to reach Monday.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                calendar.add(Calendar.DAY_OF_WEEK, -6);
            } else {
                calendar.add(Calendar.DAY_OF_WEEK, -calendar.get(Calendar.DAY_OF_WEEK) + 2);
            }
            weekList.add(dateFormat.format(calendar.getTime()));

            // Adds Tuesday through Sunday; the seventh step lands on the next Monday and ends the
            // loop.
            for (int i = 0; i < 7; i++) {
                calendar.add(Calendar.DAY_OF_WEEK, 1);
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                    break;
                }
                weekList.add(dateFormat.format(calendar.getTime()));
            }
        } catch (ParseException e) {

        }
        return weekList;
    }

    /**
     * Lists the days from day 1 and stops when adding a day wraps to the next month's 1st, so the
     * result holds 28 to 31 entries.
     */
    public static List<String> getMonthDays(String dateStr) {
        List<String> monthList = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        try {
            calendar.setTime(dateFormat.parse(dateStr));

            for (int i = 0; i < 31; i++) {
                if (i == 0) {
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                        break;
                    }
                }
                monthList.add(dateFormat.format(calendar.getTime()));
            }
        } catch (ParseException e) {

        }
        return monthList;
    }
}
