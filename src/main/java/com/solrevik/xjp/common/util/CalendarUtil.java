/*
 * Does clock and calendar arithmetic on "HH:mm" and "yyyy-MM-dd" strings with the device's default
 * locale. Times are shifted by a number of minutes and formatted back. A two-session variant
 * carries any overflow past a morning end into an afternoon start, and getMinuts supplies the
 * length of a session.
 */
package com.solrevik.xjp.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class CalendarUtil {
    public static String getTime(String startTime, int interval) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // The result wraps past midnight because only HH:mm is formatted, so "23:30" plus 60 gives
        // "00:30".
        cal.setTime(Objects.requireNonNull(sdf.parse(startTime)));
        cal.add(Calendar.MINUTE, interval);
        return sdf.format(cal.getTime());
    }

    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }

    public static String getTime(String amStartTime, String amEndTime, String pmStartTime, int interval) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(amStartTime));
        cal.add(Calendar.MINUTE, interval);
        Date aded = cal.getTime();
        cal.setTime(sdf.parse(amEndTime));
        Date ammax = cal.getTime();
        cal.setTime(sdf.parse(pmStartTime));
        // If start plus interval passes the morning end, the remainder is added to the afternoon
        // start. With 09:30, 11:30, 13:00 and 150, the sum 12:00 passes 11:30, so the result is
        // 13:00 plus 150 minus 120, or "13:30". With an interval of 60 the result is "10:30".
        if (aded.compareTo(ammax) > 0) {
            cal.add(Calendar.MINUTE, interval - getMinuts(amStartTime, amEndTime));
            return sdf.format(cal.getTime());
        } else {
            return sdf.format(aded.getTime());
        }
    }

    private static int getMinuts(String startTime, String endTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long startTimeMills = sdf.parse(startTime).getTime();
        long endTimeMills = sdf.parse(endTime).getTime();
        // An end that is not after the start counts as the next day, so "22:00" to "02:00" is 240
        // minutes and equal times give 1440.
        if (endTimeMills <= startTimeMills) {
            endTimeMills = endTimeMills + 24 * 60 * 60 * 1000;
        }
        return (int) (endTimeMills - startTimeMills) / 1000 / 60;
    }

    private static int getTotalMinuts(String... times) throws ParseException {
        return getMinuts(times[0], times[1]) + getMinuts(times[2], times[3]);
    }

    public static int getDays(String startDate, String endTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long startTimeMills = sdf.parse(startDate).getTime();
        long endTimeMills = sdf.parse(endTime).getTime();
        // An end date before the start gives -1. The same date gives 0.
        if (endTimeMills < startTimeMills) {
            return -1;
        }
        // Rounding absorbs days of 23 or 25 hours caused by daylight-saving shifts.
        return (int) Math.round((endTimeMills - startTimeMills) / (1000.0 * 60 * 60 * 24));
    }
}
