/*
 * Formats the current date and does clock arithmetic on "HH:mm", "yyyy-MM-dd" and "yyyy-MM-dd
 * HH:mm:ss" strings with SimpleDateFormat in the default locale. getTimes spreads points over two
 * time windows: getTotalMinuts sums the window lengths via getMinuts, and the four-argument
 * getTime places each offset in the first window or carries the rest into the second. Unparseable
 * input throws ParseException.
 */
package hc.com.robot.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * describe： Calendar帮助类
 */
public class CalendarUtil {
    /**
     * 获取日期字符串
     *
     * @return 日期字符串
     */
    public static String getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date());
    }

    public static String getDateAll() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * 根据开始时间及时长获取结束时间的字符串
     *
     * @param startTime 开始时间
     * @param dur       时长（分钟）
     * @return 结束时间字符串
     */
    public static String getTime(String startTime, int dur) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // Parsing HH:mm gives a time on the epoch day, so adding minutes past midnight wraps:
        // "23:30" plus 45 gives "00:15".
        cal.setTime(Objects.requireNonNull(format.parse(startTime)));
        cal.add(Calendar.MINUTE, dur);
        return format.format(cal.getTime());
    }

    /**
     * The offset dur is counted from textPickerBeginTime; if it passes textPickerEndTime, the
     * overflow (dur minus the first window's length) is added to startTime instead.
     */
    public static String getTime(String textPickerBeginTime, String textPickerEndTime
            , String startTime, int dur) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTime(Objects.requireNonNull(format.parse(textPickerBeginTime)));
        cal.add(Calendar.MINUTE, dur);
        Date fromBegin = cal.getTime();
        cal.setTime(Objects.requireNonNull(format.parse(textPickerEndTime)));
        Date firstEnd = cal.getTime();

        cal.setTime(Objects.requireNonNull(format.parse(startTime)));
        // Example: begin 08:00, end 12:00, start 14:00, dur 300; 13:00 is after 12:00, the first
        // window is 240 minutes, so the result is 14:00 plus 60, "15:00". An offset landing
        // exactly on the end stays in the first window.
        if (fromBegin.compareTo(firstEnd) > 0) {
            cal.add(Calendar.MINUTE, dur - getMinuts(textPickerBeginTime, textPickerEndTime));
            return format.format(cal.getTime());
        } else {
            // getTime() yields epoch millis; DateFormat.format accepts a Number as well as a Date,
            // so this prints the same HH:mm.
            return format.format(fromBegin.getTime());
        }
    }

    /**
     * 获取两时间相差的分钟数
     */
    private static int getMinuts(String startTime, String endTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long start_time = Objects.requireNonNull(format.parse(startTime)).getTime();
        long end_time = Objects.requireNonNull(format.parse(endTime)).getTime();
        // An end at or before the start counts as the next day: 22:00 to 02:00 gives 240, and
        // equal times give 1440.
        if (end_time <= start_time) end_time = end_time + 24 * 60 * 60 * 1000;
        // The cast applies to the millisecond difference, at most 86,400,000, which fits in an
        // int.
        int minute = (int) (end_time - start_time) / 1000 / 60;
        return minute;
    }

    public static int getTotalMinuts(String[] times) throws ParseException {
        // times needs at least four entries: begin and end of the first window, then begin and end
        // of the second.
        return getMinuts(times[0], times[1]) + getMinuts(times[2], times[3]);
    }

    /**
     * Dates parse at local midnight; rounding the gap to whole days absorbs a 23- or 25-hour day
     * across a daylight-saving change.
     */
    public static int getDays(String start_date, String end_date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long date1 = Objects.requireNonNull(format.parse(start_date)).getTime();
        long date2 = Objects.requireNonNull(format.parse(end_date)).getTime();
        // Returns -1 when the end date is before the start.
        if (date2 < date1) return -1;
        // 相差天数
        return (int) Math.round((date2 - date1) / (1000.0 * 60 * 60 * 24));
    }

    public static String[] getTimes(String[] times, int num) throws ParseException {
        String[] result = new String[num];

        int total = getTotalMinuts(times);
        // num must be at least 2. Integer division drops leftover minutes: 480 total with num 4
        // gives a step of 160 and offsets 0, 160, 320, 480.
        int actual_duration = total / (num - 1);
        for (int i = 0; i < result.length; i++) {
            // Only times[0] to times[2] are passed; times[3] counts only toward the total.
            result[i] = CalendarUtil.getTime(times[0], times[1], times[2],
                    actual_duration * i);
        }
        return result;
    }

    /**
     * The result's sign orders two full timestamps: negative when start is earlier, zero when
     * equal.
     */
    public static int compareTo(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date startDate = format.parse(start);
        Date endDate = format.parse(end);
        return Objects.requireNonNull(startDate).compareTo(endDate);
    }
}
