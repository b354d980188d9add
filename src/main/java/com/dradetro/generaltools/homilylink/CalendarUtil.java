/*
 * Shifts and compares clock times kept as "HH:mm" strings and counts whole days between
 * "yyyy-MM-dd" dates, all with SimpleDateFormat in the default locale. Each method builds its own
 * formatter. Unparseable input raises ParseException to the caller.
 */
package com.dradetro.generaltools.homilylink;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class CalendarUtil {
    /**
     * Adds min minutes and keeps only hour and minute, so the result wraps past midnight. For
     * example, "23:50" plus 20 gives "00:10".
     */
    public static String getTime(String time, int min) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Objects.requireNonNull(format.parse(time)));
        calendar.add(Calendar.MINUTE, min);
        return format.format(calendar.getTime());
    }

    //得到当前系统日期
    public static String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date minCurrentTime = new Date();
        return formatter.format(minCurrentTime);
    }

    //获取展示时间
    public static String getTime(String startTime, String endTime, String currentTime, int min) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(startTime));
        calendar.add(Calendar.MINUTE, min);
        Date startTimeD = calendar.getTime();
        calendar.setTime(format.parse(endTime));
        Date endTimeD = calendar.getTime();
        calendar.setTime(format.parse(currentTime));
        // If start plus min falls after end, the result is currentTime shifted by min minus the
        // start-to-end gap. For example, start "08:00", end "08:30", current "09:00" and min 45
        // give 08:45, which is after 08:30, so 09:00 plus (45 − 30) gives "09:15". Otherwise the
        // result is start plus min and currentTime is ignored.
        if (startTimeD.compareTo(endTimeD) > 0) {
            calendar.add(Calendar.MINUTE, min - getMinuts(startTime, endTime));
            return format.format(calendar.getTime());
        } else {
            return format.format(startTimeD.getTime());
        }
    }

    //时间在今天的相差分钟
    private static int getMinuts(String time1, String time2) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date da1 = format.parse(time1);
        long lTime1 = da1.getTime();
        Date d2 = format.parse(time2);
        long lTime2 = d2.getTime();
        // A second time equal to or earlier than the first is taken to be on the next day. For
        // example, "23:00" to "01:00" gives 120, and equal times give 1440.
        if (lTime2 <= lTime1) {
            lTime2 = lTime2 + 24 * 60 * 60 * 1000;
        }
        long diff = lTime2 - lTime1;
        // The cast applies to diff before the divisions. diff is at most one day, 86,400,000 ms,
        // so it fits in an int.
        return (int) diff / 1000 / 60;
    }

    //两段时间区间的总分钟数
    private static int getTotalMinuts(String[] times) throws ParseException {
        // Expects at least four entries, read as two start/end pairs.
        return getMinuts(times[0], times[1]) + getMinuts(times[2], times[3]);
    }

    //时间相差天数
    public static int getDays(String date1, String date2) throws ParseException {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = myFormatter.parse(date1);
        long day1 = date.getTime();
        date = myFormatter.parse(date2);
        long day2 = date.getTime();
        // A second date earlier than the first returns -1.
        if (day2 < day1) {
            return -1;
        }
        // Rounding keeps a day of 23 or 25 hours, as around daylight-saving changes, at a count of
        // 1.
        return (int) Math.round((day2 - day1) / (1000.0 * 60 * 60 * 24));
    }
}
