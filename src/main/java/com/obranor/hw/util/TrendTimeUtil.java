/*
 * Builds a market's intraday session layout and maps between minute indexes and clock labels for
 * trend charts. getTrendTime fills a TrendTime from the StockMap cache or from a per-market
 * string-array resource. getXaxis, getTimes and getTime then turn that layout into axis labels or
 * per-minute times, skipping the lunch break and the gaps before night and after-night sessions.
 * getDiffMinute supplies the shared minute arithmetic and treats an end earlier than its start as
 * the next day, so sessions may cross midnight; getTotalMinute uses it to size the minute count.
 * All times are "HH:mm" strings handled with SimpleDateFormat.
 */
package com.obranor.hw.util;

import android.content.Context;

import com.obranor.hw.R;
import com.obranor.hw.main.util.IndexUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间轴获取帮助类
 */
public class TrendTimeUtil {

    private final static String TAG = TrendTimeUtil.class.getSimpleName();

    /**
     * 获取时间轴
     *
     * @param mContext
     * @param marketType
     * @param sourceType
     * @return
     */
    public static TrendTime getTrendTime(Context mContext, short marketType, short sourceType) {
        // A zero market or source type gives null. A layout cached in StockMap under the source
        // type takes precedence over every built-in resource array.
        if (marketType == 0 || sourceType == 0) {
            return null;
        }
        String[] times = null;
        if (null != StockMap.getInstance().getTrendTime(String.valueOf(sourceType))) {
            times = StockMap.getInstance().getTrendTime(String.valueOf(sourceType)).getTimes();
        } else
            //新加坡
            if (24368 == marketType) {
                times = mContext.getResources().getStringArray(R.array.th_singapore);
            } else
                //马来西亚
                if (24400 == marketType) {
                    times = mContext.getResources().getStringArray(R.array.th_malaysia);
                } else
                    //印尼
                    if (24448 == marketType) {
                        times = mContext.getResources().getStringArray(R.array.th_indonesia);
                    } else
                        if (24416 == marketType) {
                            //香港指数
                            if (sourceType == 24421) {
                                times = mContext.getResources().getStringArray(R.array.th_hongkongstocks_index);
                            } else
                                times = mContext.getResources().getStringArray(R.array.th_hongkongstocks);
                        } else
                            //泰国
                            if (24432 == marketType) {
                                //泰国 指数
                                if (IndexUtil.makeMarketIndex(sourceType)) {
                                    times = mContext.getResources().getStringArray(R.array.th_thailand_index);
                                } else
                                    times = mContext.getResources().getStringArray(R.array.th_thailand);
                            } else
                                //外汇
                                if (24464 == marketType) {
                                    times = mContext.getResources().getStringArray(R.array.th_forex);
                                } else
                                    //贵金属
                                    if (24480 == marketType) {
                                        times = mContext.getResources().getStringArray(R.array.th_preciousmetal);
                                    } else
                                        //美国
                                        if (24496 == marketType || 24384 == marketType || 24128 == marketType) {
                                            times = mContext.getResources().getStringArray(R.array.th_america);
                                        } else
                                            //加拿大
                                            if (24512 == marketType || 24528 == marketType) {
                                                times = mContext.getResources().getStringArray(R.array.th_canada);

                                            } else
                                                //越南
                                                if (21056 == marketType || 21072 == marketType) {
                                                    times = mContext.getResources().getStringArray(R.array.th_vietnam);
                                                }


        // A market type that matches no branch above leaves times null, so no layout is returned.
        if (times == null) {
            return null;
        }
        // Expected array layout: entries 0-9 are always read, 10-11 hold the night session and
        // 12-13 the after-night session, so arrays should have 10, 12 or 14 entries. Optional
        // slots hold the text "null" to stay unset. The morning and afternoon open and close
        // entries are copied as given, without that check.
        TrendTime trendTime = new TrendTime();
        //集合竞价开始时刻
        if (!times[0].equals("null")) {
            trendTime.callAuction_open = times[0];
        }
        //集合竞价结束时刻
        if (!times[1].equals("null")) {
            trendTime.callAuction_close = times[1];
        }
        //早市开盘
        trendTime.morning_open = times[2];
        //早市收盘
        trendTime.morning_close = times[3];

        //下午集合竞价开盘
        if (!times[4].equals("null")) {
            trendTime.callAuction_afternoon_open = times[4];
        }
        //下午集合竞价关闭
        if (!times[5].equals("null")) {
            trendTime.callAuction_afternoon_close = times[5];
        }

        //下午市开盘
        trendTime.afternoon_open = times[6];
        //下午市收盘
        trendTime.afternoon_close = times[7];

        //盘后时间开
        if (!times[8].equals("null")) {
            trendTime.after_open = times[8];
        }
        //盘后时间关
        if (!times[9].equals("null")) {
            trendTime.after_close = times[9];
        }
        if (times.length > 10) {
            //夜市开
            if (!times[10].equals("null")) {
                trendTime.night_open = times[10];
            }
            //夜市关
            if (!times[11].equals("null")) {
                trendTime.night_close = times[11];
            }
        }
        if (times.length > 12) {
            //夜市盘后时间开
            if (!times[12].equals("null")) {
                trendTime.after_night_open = times[12];
            }
            //夜市盘后时间关
            if (!times[13].equals("null")) {
                trendTime.after_night_close = times[13];

            }
        }
        return trendTime;
    }

    /**
     * 获取X轴
     *
     * @return
     */
    public static List<String> getXaxis(TrendTime trendTime, boolean isCallAuction, short marketType) {
        // Labels in order: call-auction open (only for non-index market types when requested),
        // morning open, morning midpoint, morning close, afternoon midpoint, afternoon close, then
        // any night and after-night bounds. Afternoon open itself is not a label. Morning
        // 09:30-11:30 and afternoon 13:00-15:00 give 09:30, 10:30, 11:30, 14:00, 15:00.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        List<String> xaxis = new ArrayList<String>();
        //只要是指数 都不显示集合竞价时间
        if (!IndexUtil.makeMarketIndex(marketType))
            if (isCallAuction && trendTime.callAuction_open != null) {
                xaxis.add(trendTime.callAuction_open);
            }
        try {
            //第一段时间选取
            xaxis.add(trendTime.morning_open);
            Date open = format.parse(trendTime.morning_open);
            Date close = format.parse(trendTime.morning_close);

            long openTime = open.getTime();
            long closeTime = close.getTime();
            // The midpoint is computed in milliseconds with integer division, so 09:30-12:00 gives
            // 10:45. A parse failure skips the remaining day labels, but night labels are still
            // appended.
            long middleTime = openTime + (closeTime - openTime) / 2;
            String middle = format.format(new Date(middleTime));
            xaxis.add(middle);


            xaxis.add(trendTime.morning_close);

            //第二段时间选取
            Date open2 = format.parse(trendTime.afternoon_open);
            Date close2 = format.parse(trendTime.afternoon_close);
            long openTime2 = open2.getTime();
            long closeTime2 = close2.getTime();
            long middleTime2 = openTime2 + (closeTime2 - openTime2) / 2;
            String middle2 = format.format(new Date(middleTime2));


            xaxis.add(middle2);
            xaxis.add(trendTime.afternoon_close);


        } catch (ParseException e) {
            e.printStackTrace();
        }


        //夜市及夜市盘后时间
        if (trendTime.night_open != null)
            xaxis.add(trendTime.night_open);
        if (trendTime.night_close != null)
            xaxis.add(trendTime.night_close);

        if (trendTime.after_night_open != null)
            xaxis.add(trendTime.after_night_open);
        if (trendTime.after_night_close != null)
            xaxis.add(trendTime.after_night_close);
        return xaxis;
    }

    /**
     * 根据count获取指定时间轴
     *
     * @param trendTime
     * @param count
     * @return
     */
    public static List<String> getTimes(TrendTime trendTime, int count) {
        // Every slot starts as an empty string, so if parsing throws part way through, the
        // remaining minutes stay blank and the list still has count entries.
        List<String> times = new ArrayList<>();

        //首先赋值count个空白字符串
        for (int i = 0; i < count; i++) {
            times.add("");
        }

        // Starts from the call-auction open when it is set, treating both null and the text "null"
        // as unset. The lunch break likewise ends at the afternoon call-auction open when there is
        // one.
        String preOpen = trendTime.callAuction_open == null || trendTime.callAuction_open.equals("null") ? trendTime.morning_open : trendTime.callAuction_open;
        String afternoonOpen = trendTime.callAuction_afternoon_open == null || trendTime.callAuction_afternoon_open.equals("null") ? trendTime.afternoon_open : trendTime.callAuction_afternoon_open;

        String night_open = trendTime.night_open == null ? "" : trendTime.night_open;
        String after_night_open = trendTime.after_night_open == null ? "" : trendTime.after_night_open;

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date preEnd = format.parse(trendTime.morning_close);

            //让早市收盘实际时间 点 移动到 下午开盘时间点
            int leg = getDiffMinute(trendTime.morning_close, afternoonOpen);
            long time = leg * 60 * 1000;

            Calendar cal = Calendar.getInstance();
            cal.setTime(format.parse(preOpen));

            //24点钟 凌晨12点钟
            Calendar nightEnd = Calendar.getInstance();
            Date nightEndtime = format.parse("24:00");
            nightEnd.setTime(nightEndtime);

            for (int i = 0; i < count; i++) {
                long thisTime = cal.getTimeInMillis();
                if (thisTime > preEnd.getTime())
                    thisTime += time;

                if (!night_open.equals("")) {
                    long thisEnd = 0;
                    // When the session starts after afternoon close, it crosses midnight, so the
                    // day's end is preOpen plus the wrapped duration. In the sample main, preOpen
                    // 21:00 and afternoon close 12:00 give 21:00 plus 900 minutes, which is noon
                    // the next day. Minutes past that point get the 120-minute gap to the 14:00
                    // night open.
                    if (format.parse(preOpen).getTime() > format.parse(trendTime.afternoon_close).getTime()) {
                        thisEnd = format.parse(preOpen).getTime() + getDiffMinute(preOpen, trendTime.afternoon_close) * 60 * 1000;
                    } else {
                        thisEnd = format.parse(trendTime.afternoon_close).getTime();
                    }
                    if (!night_open.equals("") && thisTime > thisEnd) {
                        int night_leg = getDiffMinute(trendTime.afternoon_close, trendTime.night_open);
                        //转化成毫秒
                        long night_time = night_leg * 60 * 1000;
                        thisTime += night_time;

                    }
                }

                if (!after_night_open.equals("")) {
                    long thisEnd = 0;
                    // Same test against night close for the after-night gap. night_close must be
                    // set whenever after_night_open is; otherwise parsing null throws and the
                    // remaining slots stay blank.
                    if (format.parse(preOpen).getTime() > format.parse(trendTime.night_close).getTime()) {
                        thisEnd = format.parse(preOpen).getTime() + getDiffMinute(preOpen, trendTime.night_close) * 60 * 1000;
                    } else {
                        thisEnd = format.parse(trendTime.night_close).getTime();
                    }

                    if (!after_night_open.equals("") && thisTime > thisEnd) {
                        //盘后交易
                        int night_leg = getDiffMinute(trendTime.night_close, trendTime.after_night_open);

                        //转化成毫秒
                        long night_time = night_leg * 60 * 1000;
                        thisTime += night_time;

                    }
                }

                String time1 = format.format(thisTime);
                //经过转化之后 一定有值 直接就设置
                times.set(i, time1);
                // The calendar advances one raw minute per slot, and both gap shifts are
                // recomputed from that raw time on each pass.
                cal.add(Calendar.MINUTE, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return times;
    }

    /**
     * 获取从开盘起第key分钟对应的时间
     *
     * @return
     */
    public static String getTime(TrendTime trendTime, int key) {
        // Maps minute offset key from the open to a clock label, using the same gap shifts as
        // getTimes. Unlike getTimes, only a null call-auction open falls back to morning_open, and
        // the lunch gap ends at afternoon_open even when an afternoon call auction is set. Returns
        // "" for a null layout or on any exception.
        String time = "";
        if (trendTime == null)
            return time;
        String preOpen = trendTime.callAuction_open == null ? trendTime.morning_open : trendTime.callAuction_open;
        String night_open = trendTime.night_open != null ? trendTime.night_open : "";
        String after_night_open = trendTime.after_night_open != null ? trendTime.after_night_open : "";

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {

            Date morningClose = format.parse(trendTime.morning_close);
            Date afternoonClose = format.parse(trendTime.afternoon_close);

            int leg = getDiffMinute(trendTime.morning_close, trendTime.afternoon_open);
            long time1 = leg * 60 * 1000;

            Calendar cal = Calendar.getInstance();

            cal.setTime(format.parse(preOpen));

            cal.add(Calendar.MINUTE, key);

            //24点钟 凌晨12点钟
            Calendar nightEnd = Calendar.getInstance();
            Date nightEndtime = format.parse("24:00");
            nightEnd.setTime(nightEndtime);


            // Raw minute before any shift: with a 09:30 open and an 11:30-13:00 break, key 121 is
            // 11:31 raw and becomes 13:01 after the 90-minute shift.
            long thisTime = cal.getTimeInMillis();
            if (thisTime > morningClose.getTime())
                thisTime = thisTime + time1;
            // The night gap applies only when night_open is set. The after-night gap below needs
            // night_close set and after_night_open non-empty.
            if (trendTime.night_open != null) {

                long thisEnd = 0;
                if (format.parse(preOpen).getTime() > format.parse(trendTime.afternoon_close).getTime()) {
                    thisEnd = format.parse(preOpen).getTime() + getDiffMinute(preOpen, trendTime.afternoon_close) * 60 * 1000;
                } else {
                    thisEnd = format.parse(trendTime.afternoon_close).getTime();
                }
                if (!night_open.equals("") && thisTime > thisEnd) {
                    int night_leg = getDiffMinute(trendTime.afternoon_close, trendTime.night_open);
                    //转化成毫秒
                    long night_time = night_leg * 60 * 1000;
                    thisTime += night_time;
                }
            }


            if (trendTime.night_close != null) {
                long thisEnd = 0;
                if (format.parse(preOpen).getTime() > format.parse(trendTime.night_close).getTime()) {
                    thisEnd = format.parse(preOpen).getTime() + getDiffMinute(preOpen, trendTime.night_close) * 60 * 1000;
                } else {
                    thisEnd = format.parse(trendTime.night_close).getTime();
                }

                if (!after_night_open.equals("") && thisTime > thisEnd) {
                    //盘后交易
                    int night_leg = getDiffMinute(trendTime.night_close, trendTime.after_night_open);

                    //转化成毫秒
                    long night_time = night_leg * 60 * 1000;

                    thisTime += night_time;

                }
            }

            //下午收盘前的时间换算后不超过下午收盘时间
            if (cal.getTime().getTime() < afternoonClose.getTime() && thisTime > afternoonClose.getTime())
                thisTime = afternoonClose.getTime();
            // The clamp above stops a raw minute before afternoon close from being shifted past
            // it. With a 15:00 close in the example above, key 240 maps to 15:00, and key 241, raw
            // 13:31 shifted to 15:01, is pulled back to 15:00.
            time = format.format(new Date(thisTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * 获取时间字符串
     *
     * @param time
     * @return
     */
    public static String getTime(String time) {
        // Accepts HHmm digits and left-pads three-digit and one-digit values: "930" becomes "0930"
        // and then "09:30", and "5" becomes "00:05". Null input returns "", while a value that
        // fails to parse returns null.
        if (time == null) {
            return "";
        }
        //预防因缺少而在格式化时报错
        if (time.length() == 3) {
            time = "0" + time;
        }
        if (time.length() == 1) {
            time = "000" + time;
        }
        //格式化时间
        SimpleDateFormat format0 = new SimpleDateFormat("HHmm");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

        Date date = null;
        String times = null;
        try {
            date = format0.parse(time);
            times = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return times;
    }

    /**
     * 把short型时间 转化成 15:30 形式
     *
     * @param time
     * @return
     */
    public static String getTime(short time) {
        // Treats the short as minutes since midnight, with 0 shown as "24:00". Hours are not
        // zero-padded: 930 gives "15:30" and 545 gives "9:05".
        if (time == 0)
            return "24:00";
        int hours = (int) Math.floor(time / 60);
        int mins = time % 60;
        String outDate = "";
        if (mins < 10) {
            outDate = hours + ":0" + mins;
        } else {
            outDate = hours + ":" + mins;
        }
        return outDate;
    }

    /**
     * 获取两个时间的差值 返回值以分钟为单位
     *
     * @param time1
     * @param time2
     * @return
     */
    public static int getDiffMinute(String time1, String time2) {
        // A null on either side or two identical strings give 0; malformed values are caught and
        // also give 0.
        if (time1 == null || time2 == null) {
            return 0;
        } else {
            //如果相等 值为 0
            if (time1.equals(time2)) {
                return 0;
            }
        }
        long minute = 0;
        try {
            String[] st1 = time1.split(":");
            String[] st2 = time2.split(":");
            // Both times are set on one calendar for today, so the current seconds and
            // milliseconds cancel out in the difference.
            Calendar cal = Calendar.getInstance(Locale.getDefault());

            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(st1[0]));
            cal.set(Calendar.MINUTE, Integer.parseInt(st1[1]));
            long stTime1 = cal.getTimeInMillis();

            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(st2[0]));
            cal.set(Calendar.MINUTE, Integer.parseInt(st2[1]));
            long stTime2 = cal.getTimeInMillis();

            //如果比第一个值小 代表是下一天的时间
            if (stTime2 < stTime1) {
                // An end earlier than the start moves to the next day: "23:00" to "08:30" gives
                // 570 minutes rather than a negative value.
                cal.add(Calendar.DAY_OF_YEAR, 1);
                stTime2 = cal.getTimeInMillis();
            }
            long dateTime = stTime2 - stTime1;
            if (dateTime <= 0) {
                minute = 0;
            } else {
                minute = dateTime / 1000 / 60;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return (int) minute;
    }

    /**
     * Sums every session length, with unset pairs contributing 0, plus one so that both end
     * minutes are counted. Morning 09:30-11:30 and afternoon 13:00-15:00 give 241, the count at
     * which getTimes ends exactly at 15:00.
     */
    public static int getTotalMinute(TrendTime mTrendTime) {
        if (mTrendTime == null) {
            return 0;
        }
        int totalMinute = 0;
        totalMinute = TrendTimeUtil.getDiffMinute(mTrendTime.callAuction_open, mTrendTime.callAuction_close)
                + TrendTimeUtil.getDiffMinute(mTrendTime.morning_open, mTrendTime.morning_close)
                + TrendTimeUtil.getDiffMinute(mTrendTime.callAuction_afternoon_open, mTrendTime.callAuction_afternoon_close)
                + TrendTimeUtil.getDiffMinute(mTrendTime.afternoon_open, mTrendTime.afternoon_close)
                + TrendTimeUtil.getDiffMinute(mTrendTime.after_open, mTrendTime.after_close)

                + TrendTimeUtil.getDiffMinute(mTrendTime.night_open, mTrendTime.night_close)
                + TrendTimeUtil.getDiffMinute(mTrendTime.after_night_open, mTrendTime.after_night_close)
                + 1;

        return totalMinute;
    }

    /**
     * Session bounds as "HH:mm" strings; a field is null when the market has no such session, and
     * getTimes also treats the text "null" in the call-auction fields as unset.
     */
    public static class TrendTime {
        public TrendTime() {
        }

        //集合竞价开始时间
        public String callAuction_open;
        //集合竞价结束时间
        public String callAuction_close;
        //早市开
        public String morning_open;
        //早市关
        public String morning_close;

        //集合竞价开始时间 下午
        public String callAuction_afternoon_open;
        //集合竞价结束时间 下午
        public String callAuction_afternoon_close;
        //下午市开
        public String afternoon_open;
        //下午市关
        public String afternoon_close;

        //盘后交易
        public String after_open;
        /**
         * Of the calculations in this class, only getTotalMinute reads the after_open and
         * after_close pair; the axis and minute mapping do not use it.
         */
        public String after_close;

        //夜市
        public String night_open;
        /**
         * getTimes and getTime use night_close as the point after which the after-night gap is
         * added.
         */
        public String night_close;

        //夜市盘后交易
        public String after_night_open;
        public String after_night_close;

        @Override
        public String toString() {
            return "TrendTime{" +
                    "callAuction_open='" + callAuction_open + '\'' +
                    ", callAuction_close='" + callAuction_close + '\'' +
                    ", morning_open='" + morning_open + '\'' +
                    ", morning_close='" + morning_close + '\'' +
                    ", callAuction_afternoon_open='" + callAuction_afternoon_open + '\'' +
                    ", callAuction_afternoon_close='" + callAuction_afternoon_close + '\'' +
                    ", afternoon_open='" + afternoon_open + '\'' +
                    ", afternoon_close='" + afternoon_close + '\'' +
                    ", after_open='" + after_open + '\'' +
                    ", after_close='" + after_close + '\'' +
                    ", night_open='" + night_open + '\'' +
                    ", night_close='" + night_close + '\'' +
                    ", after_night_open='" + after_night_open + '\'' +
                    ", after_night_close='" + after_night_close + '\'' +
                    '}';
        }
    }

    /**
     * Sample run over a session that crosses midnight. The getTimes result is discarded, and only
     * the getDiffMinute value is printed, with no line break.
     */
    public static void main(String[] args) {
        TrendTime trendTime = new TrendTime();
        trendTime.morning_open = "21:00";
        trendTime.morning_close = "23:00";

        trendTime.afternoon_open = "08:30";
        trendTime.afternoon_close = "12:00";

        trendTime.night_open = "14:00";
        trendTime.night_close = "18:00";


        TrendTimeUtil.getTimes(trendTime, 1000);
        System.out.printf("" + TrendTimeUtil.getDiffMinute("24:00", "00:00"));


    }
}
