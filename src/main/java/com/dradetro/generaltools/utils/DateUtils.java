/*
 * Static helpers convert between Date objects, millisecond-timestamp strings and formatted text
 * with SimpleDateFormat in the default locale and time zone. They also build a relative label for
 * a timestamp. Each call creates its own formatter, so no formatter state is shared between calls.
 * The timestamp methods throw NumberFormatException on non-numeric input, while parseDate returns
 * null.
 */
package com.dradetro.generaltools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Returns null when dateStr does not match format; the ParseException is only printed.
     */
    public static Date parseDate(String dateStr, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String parseMillisDate(String dateTimeStamp) {
        long millis = Long.parseLong(dateTimeStamp);
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    public static String formatDate(Date date, String format) {
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            return dateFormat.format(date);
        } else {
            return "";
        }
    }

    public static String parseTimeStamp(String dateTimeStamp, String format) {
        long millis = Long.parseLong(dateTimeStamp);
        Date date = new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * At 14:30:15 now, todayTimeStamp is now minus 52215000 ms. An earlier time today or any
     * future time gives HH:mm, the 24 hours before that give the yesterday label, an older time in
     * another year gives yyyy/MM/dd, and anything else gives MM/dd. The start of today keeps now's
     * millisecond fraction.
     */
    public static String parseJudgeMillis(String dateTimeStamp) {
        long millis = Long.parseLong(dateTimeStamp);
        long nowTimeStamp = System.currentTimeMillis();
        Date date = new Date(nowTimeStamp);
        // Start of today: now minus the time elapsed since midnight
        long todayTimeStamp = nowTimeStamp - (date.getHours() * 3600 + date.getMinutes() * 60 + date.getSeconds()) * 1000;
        if (millis >= todayTimeStamp) {
            return new SimpleDateFormat("HH:mm").format(new Date(millis));
        } else if (millis >= (todayTimeStamp - 86400000)) {
            return "昨天";
        } else if (date.getYear() != new Date(millis).getYear()) {
            return new SimpleDateFormat("yyyy/MM/dd").format(new Date(millis));
        } else {
            return new SimpleDateFormat("MM/dd").format(new Date(millis));
        }
    }
}
