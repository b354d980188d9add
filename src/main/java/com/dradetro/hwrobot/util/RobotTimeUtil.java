/*
 * Formats a millisecond timestamp string as a date to the minute in the device's time zone. Null
 * or empty input gives an empty string, and text that is not a whole number, such as an already
 * formatted time, comes back unchanged.
 */
package com.dradetro.hwrobot.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the robot cards: a deal time in milliseconds since 1970 shown as "yyyy-MM-dd HH:mm";
 * any other text is shown as it is.
 */
public class RobotTimeUtil {

    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
