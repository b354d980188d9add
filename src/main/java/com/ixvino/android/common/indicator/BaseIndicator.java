/*
 * Holds a price history and turns it into indicator series. setKlineData unpacks the bars of a
 * KlineData into parallel per-field lists: dates, open, high, low, close, volume and amount, plus
 * the OHLC of an optional index series. Concrete subclasses implement compute() by combining those
 * lists with the protected formula helpers, then supply a Fragment and a name. Each helper takes
 * and returns List<Double> aligned by bar index, with NaN marking bars that have no value. The
 * chip-distribution helpers WINNER and both WINNEREX overloads read the shared highs, lows and
 * vols fields directly, so setKlineData must run before they are called.
 */
package com.ixvino.android.common.indicator;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.model.KlineData;
import com.ixvino.android.common.model.KlineValue;
import com.ixvino.android.common.model.Trend;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclasses must carry the Indicator annotation, fill the bar lists through setKlineData, and
 * then call compute before reading any results they build.
 */
public abstract class BaseIndicator {
    /**
     * Integer ids for indicator kinds, one per constant name; the values are not in numeric order,
     * so look them up by name.
     */
    public static final int INDEX_AMOUNT = 77;
    public static final int INDEX_ARBR = 10;
    public static final int INDEX_ASI = 73;
    public static final int INDEX_ASI_ORGAN = 90;
    public static final int INDEX_ATR = 103;
    public static final int INDEX_ATR_CHANNEL_BREAKOUT = 49;
    public static final int INDEX_BANKER_BATTLE_CHART = 61;
    public static final int INDEX_BANKER_CHIPS = 31;
    public static final int INDEX_BANKER_CONTROLLING_LINE = 37;
    public static final int INDEX_BANKER_HOLDING_POSITION_LINE = 32;
    public static final int INDEX_BANKER_RHYTHM = 35;
    public static final int INDEX_BBD_NET_DIFFERENCE = 34;
    public static final int INDEX_BBI = 7;
    public static final int INDEX_BIAS = 11;
    public static final int INDEX_BIAS_ORGAN = 93;
    public static final int INDEX_BOLL = 71;
    public static final int INDEX_BOLL_ORGAN = 84;
    public static final int INDEX_BOTTOM_CATCH_SIGNAL = 38;
    public static final int INDEX_BULLBEAREXPERT = 68;
    public static final int INDEX_BULLBEAR_CHANNEL = 104;
    public static final int INDEX_BULLBEAR_FUND = 105;
    public static final int INDEX_CCI = 13;
    public static final int INDEX_CCI_ORGAN = 89;
    public static final int INDEX_CR = 12;
    public static final int INDEX_CR_GN = 62;
    public static final int INDEX_DBCD = 14;
    public static final int INDEX_DENGCHIANN_CHANNEL = 44;
    public static final int INDEX_DEVIATION_EXPERT = 41;
    public static final int INDEX_DMA = 15;
    public static final int INDEX_DMA_ORGAN = 94;
    public static final int INDEX_DMI = 16;
    public static final int INDEX_DYNAMIC_CHIPS = 33;
    public static final int INDEX_ENE = 75;
    public static final int INDEX_ENE_ORGAN = 95;
    public static final int INDEX_EXPMA = 8;
    public static final int INDEX_EXPMA_ORGAN = 88;
    public static final int INDEX_FAST_QIANGDIAN = 115;
    public static final int INDEX_FAST_SUPPORT_HW = 116;
    public static final int INDEX_FIVE_STAR_TRADING = 45;
    public static final int INDEX_FRACTAL = 53;
    public static final int INDEX_FUTUREMONTHNODE = 70;
    public static final int INDEX_GN_FOURHEAVYBOTTOM = 51;
    public static final int INDEX_GOLDEN_EYE = 66;
    public static final int INDEX_GO_DOWN_STRUCT = 114;
    public static final int INDEX_GO_UP_STRUCT = 113;
    public static final int INDEX_DRADETRO_POSITION = 28;
    public static final int INDEX_DRADETRO_RAINBOW = 26;
    public static final int INDEX_HOT_MONEY_ATTACK = 36;
    public static final int INDEX_HULLMA = 112;
    public static final int INDEX_HWPSY = 101;
    public static final int INDEX_HW_FOURHEAVYBOTTOM = 52;
    public static final int INDEX_INCOME = 59;
    public static final int INDEX_INFLECTION_TRADING = 50;
    public static final int INDEX_INTELLIGENT_CHIP = 48;
    public static final int INDEX_KD = 76;
    public static final int INDEX_KDJ = 4;
    public static final int INDEX_KDJ_ORGAN = 81;
    public static final int INDEX_KD_ORGAN = 82;
    public static final int INDEX_KLINE = 1;
    public static final int INDEX_LWR = 74;
    public static final int INDEX_LWR_ORGAN = 92;
    public static final int INDEX_MA = 2;
    public static final int INDEX_MACD = 5;
    public static final int INDEX_MACD_ORGAN = 80;
    public static final int INDEX_MA_ORGAN = 79;
    public static final int INDEX_MIKE = 9;
    public static final int INDEX_MTM = 17;
    public static final int INDEX_MULTICOLOR_DRAGON = 40;
    public static final int INDEX_MULTICOLOR_DRAGONX = 30;
    public static final int INDEX_MU_SHENG_MAN_HW = 118;
    public static final int INDEX_NINE_DRAGON_PALACE = 60;
    public static final int INDEX_OBV = 18;
    public static final int INDEX_OBV_ORGAN = 86;
    public static final int INDEX_POSITION_CONTROL = 54;
    public static final int INDEX_POWER_MOUNTAIN = 55;
    public static final int INDEX_PSY = 19;
    public static final int INDEX_PSY_ORGAN = 96;
    public static final int INDEX_RED_GREEN_SIGNAL = 25;
    public static final int INDEX_RED_WHITE_CIRCLE = 27;
    public static final int INDEX_ROC = 20;
    public static final int INDEX_RSI = 6;
    public static final int INDEX_RSI_HW = 102;
    public static final int INDEX_RSI_ORGAN = 83;
    public static final int INDEX_SEVEN_CHANGE_HW = 117;
    public static final int INDEX_SKDJ = 98;
    public static final int INDEX_SKDJ_ORGAN = 97;
    public static final int INDEX_SLOWKD = 99;
    public static final int INDEX_SOBV = 72;
    public static final int INDEX_SOBV_ORGAN = 87;
    public static final int INDEX_SRSI_GN = 106;
    public static final int INDEX_TIME_BANKER_CHIPS = 64;
    public static final int INDEX_TIME_MULTICOLOR_DRAGONX = 65;
    public static final int INDEX_TIME_TREND_LADDER = 63;
    public static final int INDEX_TRADING_REMINDER = 56;
    public static final int INDEX_TRENDPREVIEW = 69;
    public static final int INDEX_TREND_BAND = 47;
    public static final int INDEX_TREND_EXPERT = 39;
    public static final int INDEX_TREND_LADDER = 29;
    public static final int INDEX_TREND_LINE = 42;
    public static final int INDEX_TREND_VOL = 43;
    public static final int INDEX_TRIX = 21;
    public static final int INDEX_TURTLE_TRADING = 57;
    public static final int INDEX_TU_XU_RUI_HW = 119;
    public static final int INDEX_ULTIMATE_SHOCK = 58;
    public static final int INDEX_VOL = 3;
    public static final int INDEX_VOL_ORGAN = 78;
    public static final int INDEX_VR = 22;
    public static final int INDEX_VR_ORGAN = 91;
    public static final int INDEX_WR = 23;
    public static final int INDEX_WR_ORGAN = 85;
    public static final int INDEX_WVAD = 24;
    public static final int INDEX_XUESI_CHANNEL = 100;
    public static final int INDEX_ZLFLOW_COST = 46;
    public static final int INDEX_ZLFLOW_COST_GN = 67;

    /**
     * Callback that hands back an indicator instance, for example once it is ready.
     */
    public interface IndicatorListener {
        void getIndicator(BaseIndicator indicator);
    }

    /**
     * Variant of IndicatorListener whose boolean tells the receiver whether the delivery came from
     * a single refresh.
     */
    public interface IndicatorAutoListener {
        void getIndicatorAuto(BaseIndicator indicator, boolean isFromSingleRefresh);
    }

    /**
     * Resolved at runtime from the concrete subclass, so log lines written by print name the
     * actual indicator, not the base class.
     */
    protected final String TAG = getClass().getSimpleName();
    //局部变量:
    protected List<String> dates = new ArrayList<>();
    /**
     * opens through amounts and dates are parallel: the same index is the same bar, in the order
     * KlineData returned its values.
     */
    protected List<Double> opens = new ArrayList<>();
    protected List<Double> highs = new ArrayList<>();
    protected List<Double> lows = new ArrayList<>();
    protected List<Double> closes = new ArrayList<>();

    /**
     * Index-series lists are filled from a separate KlineData, so they may be empty or differ in
     * length from the stock lists.
     */
    protected List<Double> indexCloses = new ArrayList<>();
    protected List<Double> indexOpens = new ArrayList<>();
    protected List<Double> indexHighs = new ArrayList<>();
    protected List<Double> indexLows = new ArrayList<>();

    protected List<Double> vols = new ArrayList<>();
    protected List<Double> amounts = new ArrayList<>();
    /**
     * Only stored and returned by the accessors below; nothing in the shown helpers reads it.
     */
    protected Trend trend;
    protected KlineData klineData;
    protected Context mContext;
    /**
     * Plain flag with accessors; no helper here checks it.
     */
    private boolean locked;

    public Trend getTrend() {
        return trend;
    }

    public void setTrend(Trend trend) {
        this.trend = trend;
    }

    /**
     * The bar lists start empty, so a helper called before setKlineData sees zero bars.
     */
    public BaseIndicator(Context context) {
        this.mContext = context;
    }

    /**
     * Clears and refills every list from the given data; compute must be called again afterwards,
     * because derived series are not rebuilt here.
     */
    public void setKlineData(KlineData klineData) {
        // Stored before the null check, so getKlineData returns null after a null argument, yet
        // the lists keep the previous bars because the method returns before clearing them.
        this.klineData = klineData;
        if (klineData == null) {
            return;
        }
        dates.clear();
        opens.clear();
        highs.clear();
        lows.clear();
        closes.clear();
        vols.clear();
        amounts.clear();
        indexCloses.clear();
        indexOpens.clear();
        indexHighs.clear();
        indexLows.clear();

        // A null value list leaves all lists cleared, which gives an indicator with zero bars
        // rather than stale ones.
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null) {
            return;
        }
        for (KlineValue klineValue : klineValues) {
            dates.add(klineValue.getDate());
            opens.add(klineValue.getOpen());
            highs.add(klineValue.getHigh());
            lows.add(klineValue.getLow());
            closes.add(klineValue.getClose());
            vols.add(klineValue.getVol());
            amounts.add(klineValue.getAmount());
        }
        // Index lists are filled only when index data and its values are present; otherwise they
        // stay empty after the clear above.
        if(klineData.getIndexKlineData()!=null){
            List<KlineValue> indexKlineValues = klineData.getIndexKlineData().getKlineValues();
            if (indexKlineValues == null) {
                return;
            }
            for (KlineValue klineValue : indexKlineValues) {
                indexCloses.add(klineValue.getClose());
                indexOpens.add(klineValue.getOpen());
                indexHighs.add(klineValue.getHigh());
                indexLows.add(klineValue.getLow());
            }
        }

    }

    public KlineData getKlineData() {
        return klineData;
    }

    /**
     * Reads the annotation from the runtime class and throws IllegalStateException when a subclass
     * lacks it, so a missing annotation fails at first use rather than silently.
     */
    public Indicator getIndicatorAnnotation() {
        Indicator annotation = this.getClass().getAnnotation(Indicator.class);
        if (annotation == null) {
            throw new IllegalStateException("所有的指标必须标注Indicator注解");
        }
        return annotation;
    }

    /**
     * 计算指标
     */
    public abstract void compute();

    /**
     * 获取指标形态
     *
     * @return
     */
    public abstract Fragment getFragment();

    /**
     * 获取指标的名称
     *
     * @return
     */
    public abstract String getName();

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Simple moving average: the first day-1 entries are NaN, and every later entry is the mean of
     * the last day values, including the current one. Each window is summed afresh, so the cost is
     * size times day, and a NaN input turns every window that contains it into NaN. Example:
     * closes [1,2,3,4] with day 3 gives [NaN,NaN,2,3].
     */
    protected List<Double> MA(List<Double> closes, double day) {
        List<Double> results = new ArrayList<>();
        double result = 0;
        for (int i = 0; i < closes.size(); i++) {
            if (i < day - 1) {
                results.add(Double.NaN);
            } else {
                for (int j = (int) (i - day + 1); j <= i; j++) {
                    result += closes.get(j);
                }
                results.add(result / day);
                // Resets the running sum so that the next window starts from zero.
                result = 0;
            }
        }
        return results;
    }

    /**
     * Same as MA except that the warm-up bars average over however many bars exist so far instead
     * of giving NaN. Example: [1,2,3,4] with day 3 gives [1,1.5,2,3].
     */
    protected List<Double> MA_NEW(List<Double> closes, double day) {
        List<Double> results = new ArrayList<>();
        double result = 0;
        for (int i = 0; i < closes.size(); i++) {
            if (i < day - 1) {
                Double tempRes = 0.0;
                for (int j = 0; j <= i; j++) {
                    tempRes = tempRes + closes.get(j);
                }
                // Divides by the number of bars seen so far, i+1, rather than by day.
                tempRes = tempRes / ((i + 1) * 1.0);
                results.add(tempRes);
            } else {
                for (int j = (int) (i - day + 1); j <= i; j++) {
                    result += closes.get(j);
                }
                results.add(result / day);
                result = 0;
            }
        }
        return results;
    }

    /**
     * Lowest value over the last day bars, the current one included; a day of 0 means every bar
     * from the first. A NaN at the current bar yields NaN, but an earlier NaN is skipped because
     * comparisons with NaN are false. Example: lows [5,3,4,6] with day 2 gives [5,3,3,4].
     */
    protected List<Double> LLV(List<Double> lows, double day) {
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < lows.size(); i++) {
            Double low = lows.get(i);
            if (Double.isNaN(low)) {
                results.add(low);
                continue;
            }
            if (day == 0) {
                for (int j = i; j >= 0; j--) {
                    Double curLow = lows.get(j);
                    if (curLow < low) {
                        low = curLow;
                    }
                }
            } else {
                // total counts the bars visited, so the scan stops after day bars or at the first
                // bar, whichever comes first.
                for (int j = i, total = 0; j >= 0 && total < day; j--, total++) {
                    Double curLow = lows.get(j);
                    if (curLow < low) {
                        low = curLow;
                    }
                }
            }
            results.add(low);
        }
        return results;
    }

    /**
     * Rolling low with a separate window length for each bar. The loop runs over nDays, so lows
     * must be at least as long as nDays. A NaN or negative length becomes 0, which scans back to
     * the first bar.
     */
    protected List<Double> LLV(List<Double> lows, List<Double> nDays) {

        List<Double> results = new ArrayList<>();
        for (int i = 0; i < nDays.size(); i++) {
            double days = nDays.get(i);

            if (Double.isNaN(days) || days < 0) {
                days = 0;
            }
            Double low = lows.get(i);
            if (Double.isNaN(low)) {
                results.add(low);
                continue;
            }
            if (days == 0) {
                for (int j = i; j >= 0; j--) {
                    Double curLow = lows.get(j);
                    if (curLow < low) {
                        low = curLow;
                    }
                }
            } else {
                for (int j = i, total = 0; j >= 0 && total < days; j--, total++) {
                    Double curLow = lows.get(j);
                    if (curLow < low) {
                        low = curLow;
                    }
                }
            }
            results.add(low);
        }
        return results;
    }

    /**
     * Highest value over the last day bars, mirroring LLV: day 0 covers all bars, and NaN follows
     * the same rules. Example: highs [1,4,2,3] with day 2 gives [1,4,4,3].
     */
    protected List<Double> HHV(List<Double> highs, double day) {

        List<Double> results = new ArrayList<>();
        for (int i = 0; i < highs.size(); i++) {
            Double high = highs.get(i);
            if (Double.isNaN(high)) {
                results.add(high);
                continue;
            }
            if (day == 0) {
                for (int j = i; j >= 0; j--) {
                    Double curHigh = highs.get(j);
                    if (curHigh > high) {
                        high = curHigh;
                    }
                }
            } else {
                for (int j = i, total = 0; j >= 0 && total < day; j--, total++) {
                    Double curHigh = highs.get(j);
                    if (curHigh > high) {
                        high = curHigh;
                    }
                }
            }
            results.add(high);
        }
        return results;
    }

    /**
     * Rolling high with a per-bar window. The loop runs over highs, so nDays must be at least as
     * long. Only NaN maps to an all-bars scan; a negative length runs no comparisons, which leaves
     * the bar's own value.
     */
    protected List<Double> HHV(List<Double> highs, List<Double> nDays) {

        List<Double> results = new ArrayList<>();
        for (int i = 0; i < highs.size(); i++) {
            double days = nDays.get(i);
            if (Double.isNaN(days)) {
                days = 0;
            }
            Double high = highs.get(i);
            if (Double.isNaN(high)) {
                results.add(high);
                continue;
            }
            if (days == 0) {
                for (int j = i; j >= 0; j--) {
                    Double curHigh = highs.get(j);
                    if (curHigh > high) {
                        high = curHigh;
                    }
                }
            } else {
                for (int j = i, total = 0; j >= 0 && total < days; j--, total++) {
                    Double curHigh = highs.get(j);
                    if (curHigh > high) {
                        high = curHigh;
                    }
                }
            }
            results.add(high);
        }
        return results;
    }

    /**
     * Weighted smoothing Y = (M*X + (N-M)*Y')/N, where Y' is the previous result. The first
     * non-NaN input seeds the series unchanged, and a NaN input gives NaN for that bar. Example:
     * values [10,20] with N 3 and M 1 give [10, (20 + 2*10)/3 = 13.33].
     */
    protected List<Double> SMA(List<Double> values, int nDays, int mDays) {

        List<Double> results = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < values.size(); i++) {
            double temp = values.get(i);

            if (Double.isNaN(temp)) {
                results.add(Double.NaN);
            } else {
                if (current == 0) {
                    results.add(temp);
                    current = 1;
                } else {
                    // Reads the previous output, not the previous input; if that output was NaN
                    // after seeding, NaN carries forward.
                    temp = (mDays * temp + (nDays - mDays) * results.get(i - 1)) / nDays;
                    results.add(temp);
                }
            }
        }
        return results;
    }

    /**
     * Element-wise absolute value; NaN stays NaN.
     */
    protected List<Double> ABS(List<Double> values) {
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            results.add(Math.abs(values.get(i)));
        }
        return results;
    }

    /**
     * Sum of the last day values, the current one included; day 0 gives a running total from the
     * first bar. Example: [1,2,3] with day 2 gives [1,3,5].
     */
    protected List<Double> SUM(List<Double> values, int day) {

        List<Double> results = new ArrayList<>();
        double temp = 0;
        for (int i = 0; i < values.size(); i++) {
            int startCount = -1;
            if (day != 0) {
                // The inner loop stops strictly above i-day, so it adds exactly day values, or
                // fewer near the start.
                startCount = i - day;
            }
            for (int j = i; j > startCount && j >= 0; j--) {
                temp += values.get(j);
            }
            results.add(temp);
            temp = 0;
        }
        return results;
    }

    /**
     * 简写函数
     *
     * @param values
     * @param day
     * @return
     */
    protected List<Double> REF(List<Double> values, double day) {
        return REF(values, day, true);
    }

    /**
     * REF(A,N)：相对N周期前的A值，N为0或省略时，表示A当前值
     *
     * @param values
     * @param day
     * @return
     */
    protected List<Double> REF(List<Double> values, double day, boolean first) {

        List<Double> results = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            if (Double.isNaN(day)) {
                results.add(Double.NaN);
            } else if (i < day) {
                if (first) {//REF函数，N数据量不足时候，则引用最先出现的数据。
                    results.add(values.get(0));
                } else {
                    results.add(Double.NaN);
                }

            } else {
                double temp = values.get(i - (int) day);
                results.add(temp);
            }
        }
        return results;
    }

    /**
     * REF_X 未来函数
     *
     * @param values
     * @param day
     * @return
     */
    protected List<Double> REFX(List<Double> values, double day) {
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (i + day < values.size()) {
                results.add(values.get(i + (int) day));
            } else {
                results.add(values.get(values.size() - 1));
            }
        }
        return results;
    }

    /**
     * Exponential average with weight 2/(day+1) on the current value. Bar 0, and any bar right
     * after a NaN result, restart the series from the raw value. Example: [10,20] with day 3 gives
     * 10*2/4 + 20*2/4 = 15 for the second bar.
     */
    protected List<Double> EMA(List<Double> values, int day) {

        List<Double> results = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            double curValue = values.get(i);

            if (Double.isNaN(curValue)) {
                results.add(Double.NaN);
                continue;
            }
            if (i == 0) {
                results.add(curValue);
            } else {
                double lastValue = results.get(i - 1);
                if (Double.isNaN(lastValue)) {
                    results.add(curValue);
                    continue;
                }
                double result = (lastValue * (day - 1) / (day + 1) + curValue * (2.0) / (day + 1));
                results.add(result);
            }
        }
        return results;
    }

    /**
     * 求较大数
     *
     * @param values1
     * @param values2
     * @return
     */
    protected List<Double> MAX(List<Double> values1, List<Double> values2) {
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < values1.size(); i++) {
            double value1 = values1.get(i);
            double value2 = values2.get(i);
            results.add(Math.max(value1, value2));
        }
        return results;
    }

    /**
     * 求较大数
     *
     * @param values1
     * @param number
     * @return
     */
    protected List<Double> MAX(List<Double> values1, double number) {
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < values1.size(); i++) {
            double value1 = values1.get(i);
            results.add(Math.max(value1, number));
        }
        return results;
    }

    /**
     * C1向上穿C2
     *
     * @param values
     * @param number
     * @return
     */
    protected List<Double> CROSS(List<Double> values, double number) {
        List<Double> results = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            final double value1L = values.get(i);

            if (Double.isNaN(value1L) || Double.isNaN(number)) {
                results.add(Double.NaN);
            } else {
                if (i == 0) {
                    results.add(Double.NaN);
                } else {
                    double value2 = number;
                    if (value1L > value2) {
                        double lastValue1 = values.get(i - 1);

                        if (lastValue1 < value2) {
                            results.add(1.0);
                        } else {
                            results.add(0.0);
                        }
                    } else {
                        results.add(0.0);
                    }
                }
            }
        }
        return results;
    }

    /**
     * C2向上穿C1
     *
     * @param number
     * @param values
     * @return
     */
    protected List<Double> CROSS(double number, List<Double> values) {
        List<Double> results = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            final double value1L = values.get(i);

            if (Double.isNaN(number) || Double.isNaN(value1L)) {
                results.add(Double.NaN);
            } else {
                if (i == 0) {
                    results.add(Double.NaN);
                } else {
                    double value2 = number;
                    if (value2 > value1L) {
                        double lastValue1 = values.get(i - 1);

                        if (value2 < lastValue1) {
                            results.add(1.0);
                        } else {
                            results.add(0.0);
                        }
                    } else {
                        results.add(0.0);
                    }
                }
            }
        }
        return results;
    }

    /**
     * MA
     *
     * @param values
     * @param day
     * @param b      if b is true
     *               you can not use the value of the n days later
     * @return
     */
    protected List<Double> MA(List<Double> values, double day, boolean b) {
        if (b) {
            List<Double> results = new ArrayList<>();

            int j;
            for (int i = 0; i < values.size(); i++) {
                double total = 0;
                for (j = i; j >= 0 && j > i - day; j--) {
                    total += values.get(j);
                }
                results.add(total / (i - j));
            }
            return results;
        } else {
            return MA(values, day);
        }
    }

    /**
     * Sample standard deviation over N bars, sqrt((N*Σx² − (Σx)²) / (N(N−1))), computed from
     * running sums over the window that start moves forward. Example: [1,2,3] with N 3 gives Σx²
     * 14 and Σx 6, so (42 − 36)/6 = 1, giving 1. The first N-1 bars are NaN, and an all-zero
     * window gives 0.
     */
    protected List<Double> STD(List<Double> values, int N) {
        int i, t;
        int start = 0;
        List<Double> resultValues = new ArrayList<>();
        for (i = 0; i >= 0 && i < values.size(); i++) {
            if (i < N - 1) {
                resultValues.add(Double.NaN);
            } else {
                double add = 0;
                double add2 = 0;
                for (t = start; t <= i; t++) {
                    double temp = values.get(t);

                    add += temp * temp;
                    add2 += temp;
                }
                if (add != 0 || add2 != 0) {
                    add = add * N;
                    add2 = add2 * add2;
                    double divisor = (N - 1) * N;
                    if (divisor != 0) {
                        resultValues.add(Math.sqrt((add - add2) / divisor));
                    }
                } else {
                    resultValues.add(0.0);
                }
                start++;
            }
        }
        return resultValues;
    }

    /**
     * After each value of exactly 1, forces the next number outputs to 0. The inner loop advances
     * i, so those inputs are never examined and a 1 inside them is suppressed. Example: [1,1,1,0]
     * with number 2 gives [1,0,0,0]. The i guard keeps the output the same length as the input.
     */
    protected List<Double> FILTER(List<Double> values, int number) {
        List<Double> resultValues = new ArrayList<>();

        for (int i = 0; i < values.size(); ++i) {
            double value = values.get(i);
            resultValues.add(value);
            if (value == 1) {
                for (int j = 0; j < number && i < values.size() - 1; j++, i++) {
                    resultValues.add(0.0);
                }
            }
        }

        return resultValues;
    }

    /**
     * Gives 1 when values1 was strictly below values2 on the previous bar and is strictly above it
     * now; bar 0, or NaN on either side now, gives NaN. Example: values1 [1,3] against values2
     * [2,2] gives [NaN,1]. A tie on the previous bar gives 0.
     */
    protected List<Double> CROSS(List<Double> values1, List<Double> values2) {

        List<Double> results = new ArrayList<>();

        for (int i = 0; i < values1.size(); i++) {
            final double value1L = values1.get(i);

            final double value2L = values2.get(i);

            if (Double.isNaN(value1L) || Double.isNaN(value2L)) {
                results.add(Double.NaN);
            } else {
                if (i == 0) {
                    results.add(Double.NaN);
                } else {
                    if (value1L > value2L) {
                        double lastValue1 = values1.get(i - 1);

                        double lastValue2 = values2.get(i - 1);

                        if (lastValue1 < lastValue2) {
                            results.add(1.0);
                        } else {
                            results.add(0.0);
                        }
                    } else {
                        results.add(0.0);
                    }
                }
            }
        }
        return results;
    }

    /**
     * Least-squares slope of the values against their bar index over the last l bars. The window
     * runs from i-N to i; while i-N is negative the loop does not run at all, so the first l-1
     * bars are NaN. Example: [1,3,5] with l 2 gives slope (2*3 − 4*1)/(2*1 − 1) = 2 at bar 1.
     */
    protected List<Double> SLOPE(List<Double> values, int l) {
        List<Double> results = new ArrayList<>();
        double x;
        double xy;
        double y;
        int i, t;
        double x2;
        int N = l;
        // With l of 1 or less, the window holds one point, the denominator becomes zero and every
        // bar is NaN.
        if (N <= 1) {
            N = 1;
        }

        N = N - 1;
        int count = values.size();
        for (i = 0; i >= 0 && i < count; i++) {
            x = 0;
            xy = 0;
            y = 0;
            x2 = 0;
            boolean mark = false;
            for (t = i - N; t >= 0 && t <= i; t++) {
                mark = true;
                y += values.get(t);

                x += t;
                xy += (t * values.get(t));

                x2 += (t * t);
            }
            if (mark) {
                // virtual_CalcMidlle(i, N)+1 equals the window length here, which is N+1.
                if ((virtual_CalcMidlle(i, N) + 1) * x2 - x * x != 0) {
                    double value = ((virtual_CalcMidlle(i, N) + 1) * xy - y * x) / ((virtual_CalcMidlle(i, N) + 1) * x2 - x * x);
                    results.add(value);
                } else {
                    results.add(Double.NaN);
                }
            } else {
                results.add(Double.NaN);
            }

        }

        return results;
    }

    /**
     * Number of bars since the latest strictly positive value; 0 when the current bar is positive,
     * NaN when none has occurred yet. NaN and zero count as not positive. Example: [0,1,0,0] gives
     * [NaN,0,1,2].
     */
    protected List<Double> BARSLAST(List<Double> values) {
        List<Double> results = new ArrayList<>();

        int i;
        for (i = 0; i < values.size(); i++) {
            int j;
            boolean mark = false;
            for (j = i; j >= 0; j--) {
                double temp = values.get(j);
                if (temp > 0) {
                    mark = true;
                    break;
                }
            }
            if (mark) {
                results.add((double) (i - j));
            } else {
                results.add(Double.NaN);
            }
        }
        return results;
    }

    /**
     * REF(A,N)：相对N周期前的A值，N为0或省略时，表示A当前值
     *
     * @param values
     * @param N
     * @return
     */
    protected List<Double> REF(List<Double> values, List<Double> N) {

        List<Double> resultValues = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            resultValues.add(REF(values, N.get(i)).get(i));
        }
        return resultValues;
    }

    /**
     * 平均绝对方差
     *
     * @return
     */
    protected List<Double> AVEDEV(List<Double> values, int N) {

        int i, t;
        int start = 0;
        List<Double> resultValues = new ArrayList<>();
        for (i = 0; i >= 0 && i < values.size(); i++) {
            if (i < N - 1) {
                resultValues.add(Double.NaN);
            } else {
                double value = 0;
                for (t = start; t <= i; t++) {
                    double temp = values.get(t);
                    value += temp;
                }
                if (N != 0) {
                    value = value / N;
                }
                double value1 = 0;
                for (t = start; t <= i; t++) {
                    double temp = values.get(t);
                    value1 += Math.abs(temp - value);
                }
                if (N != 0) {
                    value1 = value1 / N;
                }
                resultValues.add(value1);
                start++;
            }


        }
        return resultValues;
    }

    /**
     * Element-wise arctangent in radians.
     */
    protected List<Double> ATAN(List<Double> values) {
        List<Double> resultValues = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            resultValues.add(Math.atan(values.get(i)));
        }
        return resultValues;
    }

    /**
     * 计算幂 exponent
     *
     * @param values
     * @param exponent
     * @return
     */
    protected List<Double> POW(List<Double> values, int exponent) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            result.add(Math.pow(values.get(i), exponent));
        }
        return result;
    }

    /**
     * EXPMEMA 指数平滑移动平均
     *
     * @param values
     * @param n
     * @return
     */
    protected List<Double> EXPMEMA(List<Double> values, int n) {
        List<Double> result = new ArrayList<>();
        List<Double> ma = MA(values, n);
        int i;
        int t = 0;
        for (i = 0; i < ma.size(); i++) {
            if (Double.isNaN(ma.get(i))) {
                t = i;
                result.add(Double.NaN);
            } else {
                t = i;
                break;
            }
        }
        // t is the first index whose MA is defined, and the bars before it were already filled
        // with NaN by the loop above.
        for (i = t; i < ma.size(); i++) {
            final double maCuu = ma.get(i);

            final double values2 = values.get(i);
            if (i == t) {
                result.add(maCuu);
            } else {
                result.add((values2 * 2 + (n - 1) * result.get(i - 1)) / (1 + n));
            }
        }
        return result;
    }

    /**
     * listFormat
     *
     * @param values
     * @param format
     * @return
     */
    protected List<Double> floatListFormat(List<Double> values, int format) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double val = values.get(i);
            if (Double.isNaN(val)) {
                result.add(val);
            } else {
                BigDecimal bd = new BigDecimal(val);
                bd = bd.setScale(format, BigDecimal.ROUND_HALF_UP);
                result.add(bd.doubleValue());
            }
        }
        return result;
    }

    /**
     * 统计周期内数值为1的次数，周期逐个给出
     *
     * @param values
     * @param args
     * @return
     */
    protected List<Double> COUNT(List<Double> values, List<Double> args) {
        List<Double> ret = new ArrayList<Double>();
        for (int i = 0; i < values.size(); i++) {
            double count = args.get(i);
            double result = 0;
            for (int j = i; j >= 0 && j > i - count; j--) {
                if (values.get(j) == 1) {
                    result++;
                }
            }
            ret.add(result);
        }
        return ret;
    }

    /**
     * 统计n周期内数值为1的次数
     *
     * @param values
     * @param n
     * @return
     */
    protected List<Double> COUNT(List<Double> values, double n) {
        List<Double> ret = new ArrayList<Double>();

        for (int i = 0; i < values.size(); i++) {
            double result = 0;
            for (int j = i; j >= 0 && j > i - n; j--) {
                if (values.get(j) == 1)
                {
                    result++;
                }
            }
            ret.add(result);
        }
        return ret;
    }

    /**
     * Average true range: each bar's true range is max(H−L, |C'−H|, |C'−L|), where C' is the
     * previous close, and the ranges are then averaged with MA, so the first N-1 bars are NaN.
     * Example: H 10, L 8 and C' 11 give max(2,1,3) = 3.
     */
    protected List<Double> ATR(List<Double> highValues, List<Double> lowValues, List<Double> closeValues, int N) {
        List<Double> tr = new ArrayList<>();
        // REF with first=true makes bar 0 use its own close as C'.
        List<Double> closeLast = REF(closeValues, 1);
        for (int i = 0; i < highValues.size(); i++) {
            final double lowValueI = lowValues.get(i);
            final double highValueI = highValues.get(i);
            final double closeLastI = closeLast.get(i);
            tr.add(Math.max(Math.max(highValueI - lowValueI, Math.abs(closeLastI - highValueI)), Math.abs(closeLastI
                    - lowValueI)));
        }
        return MA(tr, N);
    }

    /**
     * sqrt
     *
     * @param values
     * @return
     */
    protected List<Double> SQRT(List<Double> values) {
        List<Double> ret = new ArrayList<Double>();
        for (int i = 0; i < values.size(); i++) {
            ret.add(Math.sqrt(values.get(i)));
        }
        return ret;
    }

    /**
     * 权重移动平均
     *
     * @param values
     * @param N
     * @return
     */
    protected List<Double> WMA(List<Double> values, int N) {
        List<Double> ret = new ArrayList<Double>();
        for (int i = 0; i < values.size(); i++) {
            double result = 0;
            double weight = 0;
            if (i < N - 1) {
                ret.add(Double.NaN);
                continue;
            }
            if (Double.isNaN(values.get(i))) {
                ret.add(Double.NaN);
                continue;
            }
            int m = 0;
            for (int n = N; n > 0; n--, m++) {
                int index = i - m;
                if (!Double.isNaN(values.get(index))) {
                    double w = (double) n;
                    result += values.get(index) * w;
                    weight += w;
                }
            }
            result = result / weight;
            ret.add(result);
        }
        return ret;
    }

    /**
     * Maps exactly 1 to 0 and every other non-NaN value, such as 0, 2 or 0.5, to 1.
     */
    protected List<Double> NOT(List<Double> values) {
        List<Double> ret = new ArrayList<Double>();
        for (int i = 0; i < values.size(); i++) {
            if (Double.isNaN(values.get(i))) {
                ret.add(Double.NaN);
            } else if (values.get(i) == 1) {
                ret.add(0.0);
            } else {
                ret.add(1.0);
            }
        }
        return ret;
    }

    /**
     * 动态移动平均
     *
     * @param values
     * @param alphas
     * @return
     */
    protected List<Double> DMA(List<Double> values, List<Double> alphas) {
        List<Double> ret = new ArrayList<Double>();
        for (int i = 0; i < values.size(); i++) {
            double alpha = alphas.get(i);
            final double value = values.get(i);
            if (i == 0) {
                ret.add(value);
            } else {
                if (alpha > 1) {
                    ret.add(value);
                } else {
                    ret.add(value * alpha + (1 - alpha) * ret.get(i - 1));
                }
            }
        }
        return ret;
    }

    /**
     * 获利盘比例
     *
     * @param costs
     * @param winnerex
     * @return
     */
    protected List<Double> WINNER(List<Double> costs, double winnerex) {
        final List<Double> results = new ArrayList<Double>();

        double CBMAX, CBMIN;
        double Coeff; // 放大因子，提高计算精度
        double CJTotal;
        final int totalSize = costs.size();
        final List<Double> High = this.highs;
        final List<Double> Low = this.lows;
        final List<Double> Vol = this.vols;

        CBMAX = 0;
        // Start values meant to be replaced by the first bar's high and low.
        CBMIN = 9e7;

        for (int i = 0; i < High.size(); i++) {
            if (High.get(i) > CBMAX) {
                CBMAX = High.get(i);
            }
            if (Low.get(i) < CBMIN) {
                CBMIN = Low.get(i);
            }
        }
        //按价格区间大小确定放大因子
        if (CBMAX - CBMIN < 10) {
            // Example: a price range of 15 takes Coeff 50, giving (int)(15*50 + 10) = 760 buckets.
            Coeff = 100;
        } else {
            if (CBMAX - CBMIN < 20) {
                Coeff = 50;
            } else {
                if (CBMAX - CBMIN < 40) {
                    Coeff = 20;
                } else {
                    if (CBMAX - CBMIN < 100) {
                        Coeff = 10;
                    } else {
                        if (CBMAX - CBMIN < 1000) {
                            Coeff = 1;
                        } else {
                            Coeff = 0.01f;
                        }
                    }
                }
            }
        }
        // 加上10的预留空间
        int CBLength = (int) ((CBMAX - CBMIN) * Coeff + 10);
        // Negative only when no bars were scanned, because the range is then 0 − 9e7; every output
        // is NaN.
        if (CBLength < 0) {
            for (int j = 0; j < totalSize; j++) {
                results.add(Double.NaN);
            }
            return results;
        }
        final double[] CB = new double[CBLength];

        for (int i = 0; i < CBLength; i++) {
            CB[i] = 0;
        }
        for (int j = 0; j < totalSize; j++) {
            CJTotal = 0;
            int op;
            final double temp = costs.get(j);
            if (!Double.isNaN(temp)) {
                // Bucket of the cost price, measured from CBMIN. Example: cost 12.34 with CBMIN 5
                // and Coeff 50 gives (int)(617 − 250 + 0.503) = 367. The 0.503 rounds to the
                // nearest bucket.
                op = (int) (temp * Coeff - CBMIN * Coeff + 0.503);
            } else {
                op = 0;
            }
            if (op < 0) {
                op = 0;
            } else if (op >= CBLength) {
                op = CBLength - 1;
            }

            // Bar j is added before the sum, so each result includes that day's own volume;
            // passing j as the flag makes bar 0 spread the whole total evenly over its range.
            GetMoveCBPerFoot(High.get(j), Low.get(j), Vol.get(j), CB, winnerex, CBMAX, CBMIN, j, 1);

            for (int k = 0; k <= op; k++) {
                CJTotal += CB[k];
            }
            results.add(CJTotal / winnerex);
        }
        return results;
    }

    /**
     * 将单日成交量按价格分布累加到筹码数组
     *
     * @param m_High      最高价
     * @param m_Low       最低价
     * @param m_Vol       成交量
     * @param m_CBPerFoot 筹码分布数组
     * @param m_Total     筹码总量
     * @param m_Max       区间最高价
     * @param m_Min       区间最低价
     * @param m_Flag      为0时表示第一天
     * @param m_Volunit   成交量单位
     */
    private void GetMoveCBPerFoot(double m_High, double m_Low, double m_Vol, double[] m_CBPerFoot, double m_Total, double m_Max, double m_Min, int m_Flag, double m_Volunit) {
        double range = m_Max - m_Min;
        double coeff;
        if (range < 10) {
            coeff = 100;
        } else if (range < 20) {
            coeff = 50;
        } else if (range < 40) {
            coeff = 20;
        } else if (range < 100) {
            coeff = 10;
        } else if (range < 1000) {
            coeff = 1;
        } else {
            coeff = 0.01f;
        }
        int CBLength = (int) (range * coeff + 10);
        // Bucket index of the range minimum, used to shift absolute price buckets so that m_Min
        // lands at index 0.
        int m_Vol2 = (int) (m_Min * coeff + 0.03);
        if (m_Vol <= 0 || m_Total == 0) //无效
        {
            return;
        }
        if (m_High > m_Max) {
            return;
        }

        int iBegin, iEnd;
        iBegin = (int) (m_Low * coeff + 0.503);

        // iEnd is the number of buckets the bar spans, not an end index; a bar narrower than half
        // a bucket is ignored.
        iEnd = (int) ((m_High - m_Low) * coeff + 0.503);

        if (iEnd <= 0) {
            return;
        }
        if (iBegin < m_Vol2) {
            iBegin = m_Vol2;
        }
        iBegin = iBegin - m_Vol2;
        double temp_m_Vol = m_Vol * m_Volunit;

        double tRate = temp_m_Vol / iEnd;
        if (m_Flag == 0) {
            tRate = m_Total / iEnd;//第一天的筹码均匀分布
        }
        //衰减因子
        double factor = 1 - temp_m_Vol / m_Total;
        if (factor < 0) {
            factor = 0;
        }
        // Reached only when volume is zero or negative relative to a positive total, so nothing is
        // added.
        if (factor >= 1) {
            return;
        }
        for (int i = 0; i < CBLength; i++) {
            m_CBPerFoot[i] *= factor;
        }

        for (int i = 0; i < iEnd; i++) {
            m_CBPerFoot[iBegin + i] += tRate;
        }
        double mysum = 0;
        for (int i = 0; i < CBLength; i++) {
            mysum += m_CBPerFoot[i];
        }

        if (mysum <= 0) {
            return;
        }
        //归一化到筹码总量
        mysum = m_Total / mysum;
        for (int i = 0; i < CBLength; i++) {
            m_CBPerFoot[i] *= mysum;
        }
    }

    /**
     * 获利盘比例
     *
     * @param costs
     * @param winnerex
     * @return
     */
    protected List<Double> WINNEREX(List<Double> costs, double winnerex) {
        final List<Double> results = new ArrayList<Double>();
        double CBMAX, CBMIN;
        double Coeff; // 放大因子，提高计算精度
        double CJTotal;
        final int totalSize = costs.size();
        final List<Double> High = this.highs;
        final List<Double> Low = this.lows;
        final List<Double> Vol = this.vols;
        //按市场确定计算周期
        int market = MakeMainMarket(klineData.getStock().getType());
        int TurnDay;
        if (market == 24128 || market == 24384 || market == 24496) {
            TurnDay = 128;
        } else if (market == 24368) {
            TurnDay = 59;
        } else if (market == 24416) {
            TurnDay = 128;
        } else if (market == 24400) {
            TurnDay = 88;
        } else if (market == 24432) {
            TurnDay = 59;
        } else {
            TurnDay = 128;
        }

        CBMAX = 0;
        CBMIN = 9e7;
        // The first phase covers bars 0 to TurnDay-2, or all bars when there are fewer, so the
        // second phase begins exactly where it ends.
        int tempDay = Math.min(TurnDay - 2, totalSize - 1);
        for (int i = 0; i <= tempDay; i++) {
            if (High.get(i) > CBMAX) {
                CBMAX = High.get(i);
            }
            if (Low.get(i) < CBMIN) {
                CBMIN = Low.get(i);
            }
        }
        //按价格区间大小确定放大因子
        if (CBMAX - CBMIN < 10) {
            Coeff = 100;
        } else if (CBMAX - CBMIN < 20) {
            Coeff = 50;
        } else if (CBMAX - CBMIN < 40) {
            Coeff = 20;
        } else if (CBMAX - CBMIN < 100) {
            Coeff = 10;
        } else if (CBMAX - CBMIN < 1000) {
            Coeff = 1;
        } else {
            Coeff = 0.01f;
        }
        int CBLength = (int) ((CBMAX - CBMIN) * Coeff + 10);

        // With no bars, tempDay is -1 and nothing is added, so empty input gives an empty result.
        if (CBLength < 0) {
            for (int k = 0; k <= tempDay; k++) {
                results.add(Double.NaN);
            }
        } else {
            final double[] CB = new double[CBLength];

            for (int k = 0; k < CBLength; k++) {
                CB[k] = 0;
            }
            int op;
            for (int j = 0; j <= tempDay; j++) {
                CJTotal = 0;

                // As in WINNER, the distribution takes in bar j before the cost bucket is summed.
                GetMoveCBPerFootEX(High.get(j), Low.get(j), Vol.get(j), CB, winnerex, CBMAX, CBMIN, j, 1);
                double temp = costs.get(j);
                if (!Double.isNaN(temp)) {
                    op = (int) (temp * Coeff - CBMIN * Coeff + 0.503);
                } else {
                    op = 0;
                }

                if (op < 0) {
                    op = 0;
                } else if (op >= CBLength) {
                    op = CBLength - 1;
                }

                for (int k = 0; k <= op; k++) {
                    CJTotal += CB[k];
                }
                results.add(CJTotal / winnerex);
            }
        }
        // Each bar here starts from an empty array and count 0, so the oldest bar in its window
        // first fills the array evenly with the total.
        for (int j = TurnDay - 1; j < totalSize; j++) {
            CJTotal = 0;

            int op;

            int startDate = j - TurnDay + 1;
            CBMAX = 0;
            CBMIN = 9e7;
            int count = 0;

            for (int i = startDate; i <= j; i++) {
                if (High.get(i) > CBMAX) {
                    CBMAX = High.get(i);
                }
                if (Low.get(i) < CBMIN) {
                    CBMIN = Low.get(i);
                }
            }
            //按价格区间大小确定放大因子
            if (CBMAX - CBMIN < 10) {
                Coeff = 100;
            } else if (CBMAX - CBMIN < 20) {
                Coeff = 50;
            } else if (CBMAX - CBMIN < 40) {
                Coeff = 20;
            } else if (CBMAX - CBMIN < 100) {
                Coeff = 10;
            } else if (CBMAX - CBMIN < 1000) {
                Coeff = 1;
            } else {
                Coeff = 0.01f;
            }
            int CBLength2 = (int) ((CBMAX - CBMIN) * Coeff + 10);
            if (CBLength2 < 0) {
                // Adds 0 rather than NaN when the window range cannot be sized.
                results.add(0.0);
            } else {
                final double[] CB2 = new double[CBLength2];
                for (int k = 0; k < CBLength2; k++) {
                    CB2[k] = 0;
                }
                for (startDate = j - TurnDay + 1; startDate <= j; startDate++, count++) {
                    GetMoveCBPerFootEX(High.get(startDate), Low.get(startDate), Vol.get(startDate), CB2, winnerex, CBMAX, CBMIN, count, 1);
                }
                double temp = costs.get(j);
                if (!Double.isNaN(temp)) {
                    op = (int) (temp * Coeff - CBMIN * Coeff + 0.503);
                } else {
                    op = 0;
                }

                if (op < 0) {
                    op = 0;
                } else if (op >= CBLength2) {
                    op = CBLength2 - 1;
                }
                for (int k = 0; k <= op; k++) {
                    CJTotal += CB2[k];
                }
                results.add(CJTotal / winnerex);
            }
        }
        return results;
    }

    /**
     * 将单日成交量按价格分布累加到筹码数组，第一天先把筹码平均铺满
     *
     * @param m_High      最高价
     * @param m_Low       最低价
     * @param m_Vol       成交量
     * @param m_CBPerFoot 筹码分布数组
     * @param m_Total     筹码总量
     * @param m_Max       区间最高价
     * @param m_Min       区间最低价
     * @param m_Flag      为0时表示第一天
     * @param m_Volunit   成交量单位
     */
    private void GetMoveCBPerFootEX(double m_High, double m_Low, double m_Vol, double[] m_CBPerFoot, double m_Total, double m_Max, double m_Min, int m_Flag, double m_Volunit) {
        double range = m_Max - m_Min;
        double coeff;
        if (range < 10) {
            coeff = 100;
        } else if (range < 20) {
            coeff = 50;
        } else if (range < 40) {
            coeff = 20;
        } else if (range < 100) {
            coeff = 10;
        } else if (range < 1000) {
            coeff = 1;
        } else {
            coeff = 0.01f;
        }
        int CBLength = (int) (range * coeff + 10);
        int m_Vol2 = (int) (m_Min * coeff + 0.03);
        if (m_Vol <= 0 || m_Total == 0) //无效
        {
            return;
        }
        if (m_High > m_Max) {
            return;
        }

        int iBegin, iEnd;
        iBegin = (int) (m_Low * coeff + 0.503);

        iEnd = (int) ((m_High - m_Low) * coeff + 0.503);

        if (iEnd <= 0) {
            return;
        }
        if (iBegin < m_Vol2) {
            iBegin = m_Vol2;
        }
        iBegin = iBegin - m_Vol2;

        double temp_m_Vol = m_Vol * m_Volunit;
        double tRate = temp_m_Vol / iEnd;

        //第一天把筹码平均分布
        if (m_Flag == 0) {
            float s = (float) (m_Total / CBLength);
            for (int i = 0; i < CBLength; i++) {
                m_CBPerFoot[i] = s;
            }
        }
        //衰减因子
        double factor = 1 - temp_m_Vol / m_Total;
        if (factor < 0) {
            factor = 0;
        }
        if (factor >= 1) {
            return;
        }
        for (int i = 0; i < CBLength; i++) {
            m_CBPerFoot[i] *= factor;
        }

        for (int i = 0; i < iEnd; i++) {
            m_CBPerFoot[i + iBegin] += tRate;
        }

        double mysum = 0;
        for (int i = 0; i < CBLength; i++) {
            mysum += m_CBPerFoot[i];
        }

        if (mysum <= 0) {
            return;
        }

        //归一化到筹码总量
        mysum = m_Total / mysum;
        for (int i = 0; i < CBLength; i++) {
            m_CBPerFoot[i] *= mysum;
        }
    }

    /**
     * 以换手率为平滑系数对 values/(100*rates) 做动态移动平均
     *
     * @param values
     * @param rates
     * @param n
     * @return
     */
    protected List<Double> COST(List<Double> values, List<Double> rates, double n) {
        List<Double> list = new ArrayList<>();
        List<Double> alphas = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double value = values.get(i);
            double rate = rates.get(i);
            list.add(value / (100.0 * rate));
            alphas.add(rate / n);
        }
        return DMA(list, alphas);
    }

    /**
     * Element-wise choice: NaN condition gives NaN, exactly 0 picks pData2, and any other value
     * picks pData1. Both data lists must cover the condition's length.
     */
    protected List<Double> IF(List<Double> condition, List<Double> pData1, List<Double> pData2) {
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < condition.size(); i++) {
            double value = condition.get(i);
            double value1 = pData1.get(i);
            double value2 = pData2.get(i);
            if (Double.isNaN(value)) {
                results.add(Double.NaN);
            } else if (value == 0) {
                results.add(value2);
            } else {
                results.add(value1);
            }
        }
        return results;
    }

    /**
     * As above, with a constant for the nonzero branch.
     */
    protected List<Double> IF(List<Double> condition, double pData1, List<Double> pData2) {
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < condition.size(); i++) {
            double value = condition.get(i);
            double value2 = pData2.get(i);
            if (Double.isNaN(value)) {
                results.add(Double.NaN);
            } else if (value == 0) {
                results.add(value2);
            } else {
                results.add(pData1);
            }
        }
        return results;
    }

    /**
     * As above, with a constant for the zero branch.
     */
    protected List<Double> IF(List<Double> condition, List<Double> pData1, double pData2) {
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < condition.size(); i++) {
            double value = condition.get(i);
            double value1 = pData1.get(i);
            if (Double.isNaN(value)) {
                results.add(Double.NaN);
            } else if (value == 0) {
                results.add(pData2);
            } else {
                results.add(value1);
            }
        }
        return results;
    }

    /**
     * Maps the condition straight to one of two constants, keeping NaN.
     */
    protected List<Double> IF(List<Double> condition, double pData1, double pData2) {
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < condition.size(); i++) {
            double value = condition.get(i);
            if (Double.isNaN(value)) {
                results.add(Double.NaN);
            } else if (value == 0) {
                results.add(pData2);
            } else {
                results.add(pData1);
            }
        }
        return results;
    }

    /**
     * 在winnerExmea周期内按筹码分布计算获利盘
     *
     * @param values
     * @param winnerExmea
     * @param winnerExvol
     * @return
     */
    protected List<Double> WINNEREX(List<Double> values, int winnerExmea, double winnerExvol) {

        List<Double> resultValues = new ArrayList<Double>();
        for (int i = 0; i < values.size(); i++) {
            resultValues.add(0.0);
        }
        final int totalSize = values.size();

        final List<Double> Vol = vols;
        List<Double> m_Vol = new ArrayList<Double>();
        for (int i = 0; i < values.size(); i++) {
            m_Vol.add(0.0);
        }
        //平均成交量
        final int Ave = 30;
        double winnerExsum = 0;


        // Rolling 30-bar volume sum, capped at winnerExvol, serves as each bar's decay denominator
        // from bar 30 on.
        for (int j = 0; j < totalSize; j++) {
            winnerExsum += Vol.get(j);
            if (j >= Ave) {
                winnerExsum -= Vol.get(j - Ave);
                m_Vol.set(j, winnerExsum);
                if (m_Vol.get(j) > winnerExvol) {
                    m_Vol.set(j, winnerExvol);
                }
            }
        }
        // After the first loop winnerExsum holds the volume of the last Ave bars, so bars before
        // Ave get that sum, capped.
        for (int j = 0; j < totalSize; j++) {
            if (j < Ave) {
                m_Vol.set(j, winnerExsum);
                if (m_Vol.get(j) > winnerExvol) {
                    m_Vol.set(j, winnerExvol);
                }
            } else {
                break;
            }
        }
        // Sized 200, but only the first 100 buckets are reset and used.
        double[] CB = new double[200];
        double CBH;

        for (int j = 0; j < totalSize; j++) {
            if (j < winnerExmea) {
                resultValues.set(j, 0.0);
                continue;
            }
            double m_High = Double.valueOf(highs.get(j));
            double m_Low = Double.valueOf(lows.get(j));

            //取周期内的最高价和最低价
            int iBegin = j - winnerExmea;

            for (int k = iBegin; k <= j; k++) {
                if (highs.get(k) > m_High) {
                    m_High = highs.get(k);
                }
                if (lows.get(k) < m_Low) {
                    m_Low = lows.get(k);
                }

            }

            if (m_High == m_Low) {
                resultValues.set(j, 0.0);
                continue;
            }
            // Every window starts from a flat grid of ones, summing to 100, so windows do not
            // share state.
            for (int i = 0; i < 100; i++) {
                CB[i] = 1;
            }
            double temp = values.get(j);

            int op = 0;
            if (temp != Double.NaN) {
                // Percent position of the value inside the window range, truncated and then
                // clamped to 0 to 99 below.
                op = (int) ((values.get(j) - m_Low) * 100 / (m_High - m_Low));
            } else {
                op = 0;
            }
            if (op < 0) {
                op = 0;
            } else if (op >= 100) {
                op = 100 - 1;
            }
            int k;
            for (k = iBegin; k <= j; k++) {
                GetMoveCBPerFootEx(highs.get(k), lows.get(k), Vol.get(k), CB, m_Vol.get(k), m_High, m_Low);
            }

            CBH = 0;

            for (int i = 0; i <= op; i++) {
                CBH += CB[i];
            }
            resultValues.set(j, CBH);
        }
        return resultValues;

    }

    /**
     * 将单日成交量按百分比价格区间分布到100格的筹码数组
     *
     * @param m_High
     * @param m_Low
     * @param m_Vol
     * @param m_CB
     * @param m_Tvol
     * @param m_MaxY
     * @param m_MinY
     */
    private void GetMoveCBPerFootEx(double m_High, double m_Low, double m_Vol, double[] m_CB, double m_Tvol, double m_MaxY, double m_MinY) {
        if (m_Vol <= 0 || m_Tvol == 0) {
            return;
        }
        if (m_High > m_MaxY) {
            return;
        }

        final double ml_Coeff = 100;
        final double ml_Range = m_MaxY - m_MinY;

        int ml_Lx = (int) ((m_Low - m_MinY) * ml_Coeff / ml_Range);
        if (ml_Lx >= 100) {
            ml_Lx = 100 - 1;
        }

        // The bar always covers at least one bucket, even when its high equals its low.
        int ml_IDelta = (int) ((m_High - m_Low) * ml_Coeff / ml_Range);
        if (ml_IDelta <= 0) {
            ml_IDelta = 1;
        }
        int ml_upper = 100;

        //衰减比例
        double malCB_Rg = 1.000 - m_Vol / m_Tvol;

        if (malCB_Rg < 0) {
            malCB_Rg = 0.001;
        }
        if (malCB_Rg > 0.99) {
            malCB_Rg = 0.99;
        }

        for (int ml_i = 0; ml_i < ml_upper; ml_i++) {
            m_CB[ml_i] *= malCB_Rg;
        }

        double ml_portion = (1.000 - malCB_Rg) / ml_IDelta;
        for (int ml_i = 0; ml_i < ml_IDelta; ml_i++) {
            // Buckets that would run past the top of the grid are dropped rather than wrapped.
            int ml_iNext = ml_i + ml_Lx;
            if (ml_iNext >= ml_upper) {
                break;
            }
            m_CB[ml_iNext] *= (ml_portion + 1.000);
        }
        double ml_j = 0;
        for (int ml_i = 0; ml_i < ml_upper; ml_i++) {
            ml_j += m_CB[ml_i];
        }

        // A grid that sums to zero or less is reset to ones, which the next step scales by exactly
        // 1.
        if (ml_j <= 0) {
            for (int ml_i = 0; ml_i < ml_upper; ml_i++) {
                m_CB[ml_i] = 1.000;
            }
        }

        //归一化到总和为100
        if (ml_j != ml_upper) {
            double ml_scale = ml_upper / ml_j;
            for (int ml_i = 0; ml_i < ml_upper; ml_i++) {
                m_CB[ml_i] *= ml_scale;
            }
        }
    }

    /**
     * Index series 0 to size-1, the position of each bar.
     */
    protected List<Double> BARSCOUNT(int size) {
        List<Double> ret = new ArrayList<Double>();

        for (int i = 0; i < size; i++) {
            ret.add((double) i);
        }
        return ret;
    }

    /**
     * With type > 0, builds five EMAs of src with periods ndays+3, +6, +9, +12 and +15. Each goes
     * through a regression forecast of period varPeriod1+6, and the result is out1+out2+out3+out4
     * − 4*out5. With type 0, there is one EMA of period ndays+3 and its forecast. A negative type
     * returns all zeros.
     */
    protected List<Double> HLTEXPERTBLW(List<Double> src, int HM_Dpart_ndays, int HM_varPeriod1, int HM_Dpart_Type) {
        List<Double> dest = new ArrayList<Double>();
        for (int i = 0; i < src.size(); i++) {
            dest.add(0.0);
        }
        List<Double> tempVect = new ArrayList<Double>();
        tempVect.addAll(src);
        List<Double> fpInput = new ArrayList<Double>();
        fpInput.addAll(src);
        List<Double> output1 = new ArrayList<Double>();
        output1.addAll(src);
        List<Double> output2 = new ArrayList<Double>();
        output2.addAll(src);
        List<Double> output3 = new ArrayList<Double>();
        output3.addAll(src);
        List<Double> output4 = new ArrayList<Double>();
        output4.addAll(src);
        List<Double> output5 = new ArrayList<Double>();
        output5.addAll(src);

        //平均的背离
        if (HM_Dpart_Type > 0) {
            int period = HM_varPeriod1 + 6;
            // fpInput is reused: each HLTEMA call overwrites every entry, and when its period is
            // not positive the list keeps the raw src values.
            HLTEMA(fpInput, tempVect, HM_Dpart_ndays + 3);
            HLTFORCAST(output1, fpInput, period);
            HLTEMA(fpInput, tempVect, HM_Dpart_ndays + 6);
            HLTFORCAST(output2, fpInput, period);
            HLTEMA(fpInput, tempVect, HM_Dpart_ndays + 9);
            HLTFORCAST(output3, fpInput, period);
            HLTEMA(fpInput, tempVect, HM_Dpart_ndays + 12);
            HLTFORCAST(output4, fpInput, period);
            HLTEMA(fpInput, tempVect, HM_Dpart_ndays + 15);
            HLTFORCAST(output5, fpInput, period);
            for (int i = 0; i < tempVect.size(); i++) {
                dest.set(i, output1.get(i) + output2.get(i) + output3.get(i) + output4.get(i) - output5.get(i) * 4.0);
            }

        } else if (HM_Dpart_Type == 0) {
            //平均线
            HLTEMA(fpInput, tempVect, HM_Dpart_ndays + 3);
            HLTFORCAST(dest, fpInput, HM_varPeriod1 + 6);
        }
        return dest;
    }

    /**
     * 指数移动平均，结果写入Bptr
     *
     * @param Bptr  输出
     * @param Aptr  输入
     * @param ndays 周期
     */
    public void HLTEMA(List<Double> Bptr, List<Double> Aptr, long ndays) {

        if (ndays <= 0) {
            return;
        }

        double sm = 0;
        boolean bzIsFirst = true;
        for (int i = 0; i < Aptr.size(); i++) {
            if (bzIsFirst) {
                sm = (float) ((Aptr.get(i) * (ndays - 1) + Aptr.get(i) * 2) / (ndays + 1));
                Bptr.set(i, sm);
                bzIsFirst = false;
            } else {
                sm = (float) ((sm * (ndays - 1) + Aptr.get(i) * 2) / (ndays + 1));
                Bptr.set(i, sm);
            }

        }
    }

    /**
     * 线性回归预测值，结果写入Aptr
     *
     * @param Aptr 输出
     * @param Bptr 输入
     * @param k    周期
     */
    public void HLTFORCAST(List<Double> Aptr, List<Double> Bptr, int k) {

        int _m_i, _ls = 0;
        int BCount = Bptr.size();

        int N = k;

        if (N <= 1) {
            N = 1;
        }
        N = N - 1;

        int count = BCount;
        int lcount;
        double a = 0, b,
                _aa, _bb, _cc, _dd, _ff, _Y, _X;
        for (_m_i = 0; _m_i >= 0 && _m_i < count; _m_i++) {
            if (N <= 0) {
                _ls = 0;
            } else {
                // virtual_Calc clamps the window start at 0, so early bars fit over fewer points.
                _ls = virtual_Calc(_m_i - N);
            }
            _aa = 0;
            _bb = 0;
            _cc = 0;
            _dd = 0;
            boolean bik = false;
            for (lcount = _ls; lcount >= 0 && lcount <= _m_i; lcount++) {
                _aa += Bptr.get(lcount);

                _bb += lcount;
                _cc += (lcount * Bptr.get(lcount));

                _dd += (lcount * lcount);
                bik = true;
            }
            if (bik) {
                // virtual_CalcMidlle(_m_i, N)+1 is the number of points actually in the window,
                // whose mean y and mean x give the intercept.
                _Y = _aa / (virtual_CalcMidlle(_m_i, N) + 1);
                _X = _bb / (virtual_CalcMidlle(_m_i, N) + 1);
                if ((virtual_CalcMidlle(_m_i, N) + 1) * _dd - _bb * _bb != 0) {
                    a = ((virtual_CalcMidlle(_m_i, N) + 1) * _cc - _aa * _bb) / ((virtual_CalcMidlle(_m_i, N) + 1) * _dd - _bb * _bb);
                }
                b = _Y - _X * a;
                _ff = a * _m_i + b;


                if (bik)
                {
                    Aptr.set(_m_i, _ff);

                }
            }
        }
    }

    /**
     * 3*WMA − 2*MA equals the end point of the least-squares line over the last day bars, so it
     * matches a linear-regression forecast for the current bar. The first day-1 bars are NaN.
     */
    protected List<Double> FORCAST(List<Double> closes, int day) {
        List<Double> wmaList = WMA(closes, day);
        List<Double> Ma_1 = MA(closes, day);
        List<Double> results = new ArrayList<>();
        for (int i = 0; i < wmaList.size(); i++) {
            double temp = wmaList.get(i) * 3 - Ma_1.get(i) * 2;
            results.add(temp);
        }
        return results;
    }


    /**
     * Returns the last element as a scalar, or 0 for a null or empty list.
     */
    protected double CONST(List<Double> conditionList) {
        if (conditionList == null || conditionList.size() == 0) {
            return 0;
        }
        int last = conditionList.size() - 1;
        return conditionList.get(last);
    }

    /**
     * 1 when any strictly positive value appears in the last day bars, else 0; a NaN current bar
     * gives NaN, while earlier NaNs count as not positive. Example: [1,0,0] with day 2 gives
     * [1,1,0].
     */
    protected List<Double> EXIST(List<Double> values, int day) {

        List<Double> resultValues = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            if (!Double.isNaN(values.get(i))) {
                int j;
                boolean mark = false;
                // The scan covers the last day bars, the current one included.
                for (j = i; j >= 0 && j > i - day; j--) {

                    double temp = values.get(j);
                    if (temp > 0) {
                        mark = true;
                        break;
                    }
                }
                if (mark) {
                    resultValues.add(1.0);
                } else {
                    resultValues.add(0.0);
                }
            } else {
                resultValues.add(Double.NaN);
            }
        }


        return resultValues;
    }

    /**
     * Caps each value at i, which here is an integer bound, not an index.
     */
    protected List<Double> MIN(List<Double> values, int i) {
        List<Double> results = new ArrayList<Double>();
        for (int j = 0; j < values.size(); j++) {
            results.add(Math.min(values.get(j), (double) i));
        }
        return results;
    }

    /**
     * PLOYLINE
     *
     * @param value1
     * @param value
     * @return
     */
    protected List<Double> PLOYLINE(List<Double> value1, List<Double> value) {

        List<Double> _t = new ArrayList<Double>();
        boolean mark = false;

        for (int i = 0; i < value1.size(); i++) {
            final double _vi1 = value1.get(i);
            final double _vi = value.get(i);
            if (_vi1 == 1 && i != value1.size() - 1 && value1.get(i + 1) != 1) {
                _t.add(_vi);
                mark = true;
            } else {
                if (mark) {
                    // -1 is a placeholder for bars after the first point, resolved in the backward
                    // pass below.
                    _t.add(-1.0);
                } else {
                    _t.add(Double.NaN);
                }
            }
        }
        List<Double> results = new LinkedList<Double>();
        boolean mark2 = false;
        // The backward walk meets trailing placeholders before any point and turns them into NaN;
        // results are built in reverse and flipped at the end.
        for (int i = _t.size() - 1; i >= 0; i--) {
            final double _value = _t.get(i);
            if (_value == -1 && mark2 == false) {
                results.add(Double.NaN);
            } else {
                if (!Double.isNaN(_value) && _value == -1) {
                    int k;
                    double hf = 0;

                    // k finds the nearest point at or before i, and m finds the nearest one at or
                    // after i.
                    for (k = i; k >= 0; k--) {
                        hf = (_t.get(k));
                        if (hf != -1) {
                            break;
                        }
                    }
                    if (k < 0) {
                        hf = 0;
                    }
                    int m;
                    double _hf = 0;

                    for (m = i; m < _t.size(); m++) {
                        _hf = (_t.get(m));
                        if (_hf != -1) {
                            break;
                        }
                    }
                    if (m >= _t.size()) {
                        _hf = 0;
                    }
                    if (_hf == 0) {
                        results.add(Double.NaN);
                        continue;
                    }
                    double shengji = hf - (hf - _hf) / (m - k) * (i - k);
                    results.add(shengji);
                } else {
                    double _hf = _value;
                    results.add(_hf);
                    mark2 = true;
                }
            }
        }
        Collections.reverse(results);
        return results;
    }

    /**
     * EMA
     *
     * @param closes
     * @param closes2
     * @return
     */
    protected List<Double> EMA(List<Double> closes, List<Double> closes2) {

        List<Double> results = new ArrayList<Double>();

        for (int i = 0; i < closes.size(); i++) {
            double curClose = closes.get(i);

            if (Double.isNaN(curClose)) {
                results.add(Double.NaN);
                continue;
            }
            if (i == 0) {
                results.add(curClose);
            } else {
                double lastEMA = results.get(i - 1);
                if (Double.isNaN(lastEMA)) {
                    results.add(curClose);
                    continue;
                }
                double cur = closes2.get(i);
                double result = (lastEMA * (cur - 1) / (cur + 1) + curClose * (2.0) / (cur + 1));
                results.add(result);
            }
        }
        return results;
    }

    /**
     * HL
     *
     * @param a
     * @param b
     * @param longTrendDay
     * @param shortTrendDay
     * @return
     */
    protected List<Double> Hltbs(List<Double> a, List<Double> b, int longTrendDay, int shortTrendDay) {

        final List<Double> tempList = new ArrayList<Double>();
        final List<Double> HMTrendings = new ArrayList<Double>(a.size());
        final List<Double> HMDownWaxes = new ArrayList<Double>(b.size());

        final int iSize = a.size();
        for (int i = 0; i < iSize; i++) {
            tempList.add(0.0);
            HMTrendings.add(0.0);
            HMDownWaxes.add(0.0);
        }

        // smallday holds the bar of the last kept a-mark and bigday that of the last b-mark; -1
        // means no a-mark yet.
        int bigday = 0, smallday = -1;
        int _i = 0;
        for (_i = 0; _i < iSize; _i++) {
            HMTrendings.set(_i, 0.0);
            HMDownWaxes.set(_i, 0.0);

            if (a.get(_i) > 0 && (bigday > smallday || smallday == -1)) {
                HMTrendings.set(_i, 1.0);
                smallday = _i;
            } else if (b.get(_i) > 0 && smallday > bigday) {
                HMDownWaxes.set(_i, 1.0);
                bigday = _i;
            }
        }
        if (shortTrendDay == 1) {
            for (int i = 0; i < iSize; i++) {
                tempList.set(i, HMTrendings.get(i));
            }
        } else if (shortTrendDay == 2) {
            for (int i = 0; i < iSize; i++) {
                tempList.set(i, HMDownWaxes.get(i));
            }
        }

        return tempList;

    }

    /**
     * Rolling maximum value over periods bars, kept in a monotonic deque of indices so that each
     * bar is pushed and popped at most once. The first periods-1 entries are 0, and the result is
     * empty when there are fewer bars than periods. Example: [3,1,2] with periods 2 gives [0,3,2].
     */
    public static List<Double> HHVBARS(List<Double> values, int periods) {
        List<Double> resultVect = new ArrayList<>();

        int count = values.size();
        if (count < periods) {
            return resultVect;
        }

        double[] data_tmp = new double[count];

        int[] slist = new int[count]; // 记录下标
        int head = 0;
        int slistNum = -1;

        for (int day = 0; day < count; ++day) {
            while (slistNum >= head && (day - slist[head] + 1) > periods)
            {
                head++;
            }

            // Values less than or equal to the new one can never be the maximum again; on ties the
            // newer index is kept.
            while (slistNum >= head && values.get(day) >= values.get(slist[slistNum])) {
                slistNum--; // 不必保存
            }

            slistNum++;
            slist[slistNum] = day; // 保存到缓冲区

            if (day >= (periods - 1)) {
                data_tmp[day] = values.get(slist[head]);
            }
        }

        for (int index = 0; index < count; ++index) {
            if (index < (periods - 1)) {
                resultVect.add(0.0);
            } else {
                resultVect.add(data_tmp[index]);
            }
        }
        return resultVect;
    }


    /**
     * Rolling minimum value over the last N bars using a deque, with no warm-up: early bars take
     * the minimum of the bars so far. Example: [3,1,2] with N 2 gives [3,1,1].
     */
    public static List<Double> LLVBARS(List<Double> inData, int N) {
        final List<Double> outData = new ArrayList<>(inData.size());
        final int slist[] = new int[inData.size()];
        final double value[] = new double[inData.size()];
        int head = 0, tail = -1;

        // use deque implement O(n) method
        for (int i = 0; i < inData.size(); i++) {
            // remove the min stay behind N days !!!
            if (head <= tail && (i - slist[head]) >= N) {
                // A single removal per step suffices, because the window moves by one bar each
                // time.
                head++;
            }
            // remove the value less than input value
            while (head <= tail && inData.get(i) < value[tail]) {
                tail--;
            }
            tail++;
            slist[tail] = i;
            value[tail] = inData.get(i);
            outData.add(value[head]);
        }
        return outData;
    }

    /**
     * 1 on the final bar and 0 elsewhere, whatever the values are.
     */
    public static List<Double> ISLASTBAR(List<Double> inData) {
        final List<Double> outData = new ArrayList<>();
        for (int i = 0; i < inData.size(); i++) {
            if (i == inData.size() - 1) {
                outData.add((double) 1);
            } else {
                outData.add((double) 0);
            }
        }
        return outData;
    }

    /**
     * 1 when y0 <= value <= y1, both bounds inclusive; NaN fails both tests and gives 0.
     */
    public static List<Double> BETWEEN(List<Double> inData, int y0, int y1) {
        final List<Double> outData = new ArrayList<>();
        for (int i = 0; i < inData.size(); i++) {
            if (inData.get(i) >= y0 && inData.get(i) <= y1) {
                outData.add((double) 1);
            } else {
                outData.add((double) 0);
            }
        }
        return outData;
    }


    /* Where data is 1, also mark the preceding positions (up to data1 days back) with 1.
     */
    public static List<Double> BACKSET(List<Double> data, List<Double> data1) {

        if ((data.size() != data1.size()) || (data.size() == 0) || (data1.size() == 0)) {
            throw new IllegalArgumentException("data and data1 must have the same size");
        }
        final List<Double> outData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == 1) {
                outData.add(1.0);
                final int start = i - (int) data1.get(i).doubleValue() < 0 ? 0 : i - (int) data1.get(i).doubleValue();
                for (int j = i; j > start; j--) {
                    outData.set(j, 1.0);
                }
            } else {
                outData.add(0.0);
            }
        }


        return outData;
    }


    /**
     * Copies each nonzero value at bar i ≥ N−1 back over bars i−N+1 to i. Example: [0,0,2,0] with
     * N 2 gives [0,2,2,0]. When N ≥ length, the input list itself is returned, not a copy; empty
     * input returns a new empty list.
     */
    public static List<Double> BACKSET(List<Double> inData, int N) {
        final int len = inData.size();
        if (len < 1) {
            return new ArrayList<>();
        }
        if (N >= len) {
            return inData;
        }
        final List<Double> outData = new ArrayList<>(inData);
        for (int i = N - 1; i < len; i++) {
            if (inData.get(i) != 0) {
                for (int j = 0; j < N; j++) {
                    outData.set(i - j, inData.get(i));
                }
            }
        }
        return outData;
    }


    /**
     * Length of the current run of nonzero values, measured from the last zero or NaN bar, with
     * bar 0 serving as the start when no zero came before. Example: [1,1,0,1,1] gives [0,1,0,1,2].
     */
    protected List<Double> BARSLASTCOUNT(List<Double> values) {

        List<Double> dest = new ArrayList<Double>();

        int lastTrue = 0;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) == 0 || values.get(i).isNaN()) {
                dest.add(0.0);
                lastTrue = i;
            } else {
                dest.add((double) (i - lastTrue));
            }
        }
        return dest;
    }

    /**
     * Rounds each value up with Math.ceil.
     */
    public static List<Double> CEILING(List<Double> inData) {
        final List<Double> outData = new ArrayList<>();
        for (Double d : inData) {
            outData.add(Math.ceil(d));
        }
        return outData;
    }

    /**
     * Uses Math.floor, so negatives round down: -1.5 becomes -2.
     */
    public static List<Double> INTPART(List<Double> inData) {
        final List<Double> outData = new ArrayList<>();
        for (Double d : inData) {
            outData.add(Math.floor(d));
        }
        return outData;
    }


    /**
     * The short is sign-extended to int and then masked, so the result always lies between 0 and
     * 0xfff0, with the low four bits cleared. Example: 0x1234 becomes 0x1230.
     */
    public static int MakeMainMarket(short nStockType1) {
        return nStockType1 & 0xfff0;
    }


    /**
     * Clamps a window start at 0.
     */
    private int virtual_Calc(int t1) {
        if (t1 <= 0) {
            return 0;
        }
        return t1;
    }

    /**
     * Returns the smaller of t1 and t2, which callers use as the number of bars before the current
     * one that the window holds.
     */
    private int virtual_CalcMidlle(int t1, int t2) {
        if (t1 - t2 >= 0) {
            return t2;
        }
        return t1;
    }


    /**
     * If the first data is negative it returns the third data, otherwise the second data
     *
     * @param x       > or < 0?
     * @param pData1  >=0
     * @param pData2  <0
     * @return the third data or the second data
     */
    protected double IF(double x, double pData1, double pData2) {
        // Zero counts as non-negative, and a NaN x fails the test, so it returns pData2.
        if (x >= 0) {
            return pData1;
        }
        return pData2;
    }

    /**
     * Returns one of the given lists as is, not a copy.
     */
    protected List<Double> IF(boolean b, List<Double> pData1, List<Double> pData2) {
        if (b) {
            return pData1;
        }
        return pData2;
    }

    protected void print(String text) {
        Log.i(TAG, text);
    }

    /**
     * Logs one row per date: the index, the date and each series formatted to width 18. Every
     * value list must be at least as long as dates.
     */
    protected void print(List<String> dates, List<Double>... values) {
        for (int i = 0; i < dates.size(); i++) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < values.length; j++) {
                stringBuilder.append(getFloat(values[j].get(i)));
            }
            print(i + " " + dates.get(i) + stringBuilder);
        }
    }

    protected String getFloat(double value) {
        if (Double.isNaN(value)) {
            // Java formats NaN as the text NaN, padded to the same width as the numbers.
            return String.format("%18f", Double.NaN);
        }
        // DecimalFormat rounds half-even to three decimals and uses the default locale's symbols.
        return String.format("%18s", new DecimalFormat("0.000").format(value));
    }


}
