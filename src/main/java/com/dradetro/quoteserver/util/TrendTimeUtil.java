/*
 * Turns a market's trading-session times, stored in StockMap as a string array, into a TrendTime
 * and derives chart data from it: x-axis labels, per-minute time labels and minute counts.
 * getTrendTime must succeed first, since the other methods read its fields. Times are "HH:mm"
 * strings, and the minute-index methods map index 0 to the first session start and jump over the
 * gap between morning close and afternoon open. Absent session pairs stay null and count as zero
 * minutes.
 */
package com.dradetro.quoteserver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具类
 *
 */
public class TrendTimeUtil {

    private static final String TAG = TrendTimeUtil.class.getSimpleName();

    /**
     * 获取交易时间
     *
     * @param marketType 市场类别
     */
    public static TrendTime getTrendTime(short marketType) {
        // Returns null when StockMap has no TrendTimeInfo for the market or its times array is
        // null, so callers must check before using the other methods.
        String[] times = null;
        if (StockMap.getInstance().getTrendTime(String.valueOf(marketType)) != null) {
            times = StockMap.getInstance().getTrendTime(String.valueOf(marketType)).getTimes();
        }
        if (times == null) {
            return null;
        }
        TrendTime trendTime = new TrendTime();
        // 集合竞价
        if (!times[0].equals("null")) {
            trendTime.callAuction_open = times[0];
        }
        if (!times[1].equals("null")) {
            trendTime.callAuction_close = times[1];
        }
        // 上午
        trendTime.morning_open = times[2];
        trendTime.morning_close = times[3];
        // 下午集合竞价
        if (!times[4].equals("null")) {
            trendTime.callAuction_afternoon_open = times[4];
        }
        if (!times[5].equals("null")) {
            trendTime.callAuction_afternoon_close = times[5];
        }
        // 下午
        trendTime.afternoon_open = times[6];
        trendTime.afternoon_close = times[7];
        // 盘后
        if (!times[8].equals("null")) {
            trendTime.after_open = times[8];
        }
        if (!times[9].equals("null")) {
            trendTime.after_close = times[9];
        }
        // 夜盘
        if (times.length > 10) {
            if (!times[10].equals("null")) {
                trendTime.night_open = times[10];
            }
            if (!times[11].equals("null")) {
                trendTime.night_close = times[11];
            }
        }
        // 夜盘
        if (times.length > 12) {
            if (!times[12].equals("null")) {
                trendTime.after_night_open = times[12];
            }
            if (!times[13].equals("null")) {
                trendTime.after_night_close = times[13];
            }
        }
        return trendTime;
    }

    /**
     * 获取交易时间x轴坐标
     */
    public static List<String> getXaxis(TrendTime trendTime, short marketType) {
        List<String> xaxis = new ArrayList<>();
        String middleTime;
        // Labels are the optional auction start, morning open, morning midpoint, morning close,
        // afternoon midpoint, afternoon close and optional after-hours close. Example: sessions
        // 09:30–11:30 and 13:00–15:00 give midpoints 10:30 and 14:00.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            if (trendTime.callAuction_open != null) {
                xaxis.add(trendTime.callAuction_open);
            }
            xaxis.add(trendTime.morning_open);
            Date begin = mSimpleDateFormat.parse(trendTime.morning_open);
            Date end = mSimpleDateFormat.parse(trendTime.morning_close);
            // The midpoint is start plus half the span, cut to whole minutes by the format, e.g.
            // 09:30 to 11:31 gives 10:30.
            long between = end.getTime() - begin.getTime();
            long diff = begin.getTime() + between / 2;
            middleTime = mSimpleDateFormat.format(new Date(diff));
            xaxis.add(middleTime);
            xaxis.add(trendTime.morning_close);
            begin = mSimpleDateFormat.parse(trendTime.afternoon_open);
            end = mSimpleDateFormat.parse(trendTime.afternoon_close);
            between = end.getTime() - begin.getTime();
            diff = begin.getTime() + between / 2;
            middleTime = mSimpleDateFormat.format(new Date(diff));
            xaxis.add(middleTime);
            xaxis.add(trendTime.afternoon_close);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (trendTime.after_close != null) {
            xaxis.add(trendTime.after_close);
        }
        return xaxis;
    }

    /**
     * 获取指定数量时间集合
     *
     * @param trendTime 时间信息
     * @param count     时间数量
     * @return 时间集合
     */
    public static List<String> getTimes(TrendTime trendTime, int count) {
        List<String> times = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            times.add("");
        }
        // Index 0 is the auction start when there is one, otherwise the morning open.
        String start_time = trendTime.callAuction_open == null ? trendTime.morning_open
                : trendTime.callAuction_open;
        long morning_close, afternoon_open;
        long time;
        long empty = 0;
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            morning_close = mSimpleDateFormat.parse(trendTime.morning_close).getTime();
            afternoon_open = mSimpleDateFormat.parse(trendTime.afternoon_open).getTime();
            // empty is the lunch gap in milliseconds, added to every minute that falls after
            // morning close.
            empty = afternoon_open - morning_close;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mSimpleDateFormat.parse(start_time));
            for (int i = 0; i < count; i++) {
                time = calendar.getTimeInMillis();
                // Example with a 09:30 start, 11:30 close and 13:00 afternoon open: index 120 is
                // 11:30 and stays, and index 121 is 11:31 and becomes 13:01.
                if (time > morning_close) {
                    time += empty;
                }
                times.set(i, mSimpleDateFormat.format(time));
                calendar.add(Calendar.MINUTE, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 获取开始时间之后指定分钟数处的时间
     *
     * @param trendTime 时间信息
     * @param count     分钟数
     * @return 时间
     */
    public static String getTime(TrendTime trendTime, int count) {
        String start_time = trendTime.callAuction_open == null ? trendTime.morning_open
                : trendTime.callAuction_open;
        long morning_close, afternoon_open;
        long time = 0;
        long empty = 0;
        String result = "";
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            morning_close = mSimpleDateFormat.parse(trendTime.morning_close).getTime();
            afternoon_open = mSimpleDateFormat.parse(trendTime.afternoon_open).getTime();
            empty = afternoon_open - morning_close;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mSimpleDateFormat.parse(start_time));
            // Matches one entry of getTimes: count minutes after the start, shifted by the lunch
            // gap once past morning close. A parse failure returns "".
            calendar.add(Calendar.MINUTE, count);
            time = calendar.getTimeInMillis();
            if (time > morning_close) {
                time += empty;
            }
            result = mSimpleDateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取集合竞价时间总分钟数
     */
    public static int getCallAuctionCountTime(TrendTime trendTime) {
        int diffMinute = 0;
        if (trendTime.callAuction_open != null && trendTime.callAuction_close != null) {
            diffMinute = getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);
        }
        return diffMinute;
    }

    /**
     * 盘后时间总分钟数
     */
    public static int getAfterCountTime(TrendTime trendTime) {
        int diffMinute = 0;
        if (trendTime.after_open != null && trendTime.after_close != null) {
            diffMinute = getDiffMinute(trendTime.after_open, trendTime.after_close);
        }
        return diffMinute;
    }

    /**
     * Both times are set on the same calendar, so the seconds and milliseconds cancel. An end
     * earlier than the start is treated as the next day, e.g. 21:00 to 02:30 gives 330. Equal or
     * null times give 0, and malformed input is logged and gives 0.
     */
    public static int getDiffMinute(String start_time, String end_time) {
        if (start_time == null || end_time == null) {
            return 0;
        }
        if (start_time.equals(end_time)) {
            return 0;
        }
        int result = 0;
        try {
            String[] start = start_time.split(":");
            String[] end = end_time.split(":");
            Calendar instance = Calendar.getInstance(Locale.getDefault());
            instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(start[0]));
            instance.set(Calendar.MINUTE, Integer.parseInt(start[1]));
            long time = instance.getTimeInMillis();
            instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(end[0]));
            instance.set(Calendar.MINUTE, Integer.parseInt(end[1]));
            if (instance.getTimeInMillis() < time) {
                instance.add(Calendar.DAY_OF_YEAR, 1);
            }
            long difference = instance.getTimeInMillis() - time;
            // Splitting into days, hours and minutes and recombining yields the whole minutes of
            // the difference.
            int days = (int) (difference / (1000 * 60 * 60 * 24));
            int hours = (int) ((difference - (1000 * 60 * 60 * 24) * days) / (1000 * 60 * 60));
            int minutes = (int) ((difference - (1000 * 60 * 60 * 24) * days - (1000 * 60 * 60) * hours) / (1000 * 60));
            result = (days * 24 * 60) + hours * 60 + minutes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取完整交易时间总分钟数
     */
    public static int getTotalMinute(TrendTime trendTime) {
        if (trendTime == null) {
            return 0;
        }
        int total_minute = 0;
        total_minute += getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);
        total_minute += getDiffMinute(trendTime.morning_open, trendTime.morning_close);
        total_minute += getDiffMinute(trendTime.callAuction_afternoon_open,
                trendTime.callAuction_afternoon_close);
        total_minute += getDiffMinute(trendTime.afternoon_open, trendTime.afternoon_close);
        total_minute += getDiffMinute(trendTime.after_open, trendTime.after_close);
        total_minute += getDiffMinute(trendTime.night_open, trendTime.night_close);
        total_minute += getDiffMinute(trendTime.after_night_open, trendTime.after_night_close);
        // Adds one beyond the summed spans, e.g. sessions 09:30–11:30 and 13:00–15:00 give 120 +
        // 120 + 1 = 241.
        total_minute += 1;
        return total_minute;
    }
    /**
     * Pads 3- and 1-character inputs to four digits before parsing as "HHmm". For example "930"
     * becomes "0930" and formats as "09:30". Returns null if parsing fails.
     */
    public static String getTime(String time) {
        // A null input gives an empty string, unlike a parse failure, which gives null. Inputs of
        // two or four or more characters are passed on unpadded.
        if (time == null) {
            return "";
        }
        if (time.length() == 3) {
            time = "0" + time;
        }
        if (time.length() == 1) {
            time = "000" + time;
        }
        String result = null;
        SimpleDateFormat date1 = new SimpleDateFormat("HHmm");
        SimpleDateFormat date2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            result = date2.format(date1.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Treats time as minutes since midnight, e.g. 570 gives "9:30" and 605 gives "10:05". The hour
     * is not zero-padded, and 0 gives "24:00".
     */
    public static String getTime(short time) {
        if(time==0){
            StringBuilder result = new StringBuilder();
            int h = (int) Math.floor(24);
            result.append(h).append(":00");
            return result.toString();
        }
        StringBuilder result = new StringBuilder();
        int h = (int) Math.floor(time / 60);
        int m = time % 60;
        if (m < 10) {
            result.append(h).append(":0").append(m);
        }else{
            result.append(h).append(":").append(m);
        }
        return result.toString();
    }


    /**
     * 交易时间
     */
    public static class TrendTime {
        /**
         * Session bounds as "HH:mm" strings filled by getTrendTime; optional sessions stay null
         * when the source marks them "null".
         */
        public String callAuction_open;
        public String callAuction_close;
        public String morning_open;
        public String morning_close;
        public String callAuction_afternoon_open;
        public String callAuction_afternoon_close;
        public String afternoon_open;
        public String afternoon_close;
        public String after_open;
        public String after_close;

        /**
         * Night pairs are set only when the source array is long enough.
         */
        public String night_open;
        public String night_close;

        public String after_night_open;
        public String after_night_close;
    }

}
