/*
 * Base class for chart indicators: it turns one KlineData into parallel price lists and offers
 * formula-style series functions that subclasses combine. setKlineData copies each bar's date,
 * open, high, low, close, volume and amount into lists that share one index, and does the same for
 * the fields of any attached index series. A subclass's compute() then reads those lists and
 * chains the helpers, which generally take and return lists of equal length and use Double.NaN for
 * a position with no value. The chip-distribution helpers (WINNER, WINNEREX and the price-goal
 * COST overloads) keep a bucket array for each call, which GetMoveCBPerFoot or one of its variants
 * updates bar by bar in time order. Some of them read highs, lows and vols directly, so
 * setKlineData must run first. Subclasses supply compute, getPosition and getName, and must carry
 * the Indicator annotation.
 */
package com.dradetro.baseindicator.common.indicator;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.model.HYD;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.ModeData;
import com.dradetro.baseindicator.common.model.ModeDataSet;
import com.dradetro.baseindicator.common.model.Trend;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p>指标基类</p>
 *
 */
public abstract class BaseIndicator {
    /**
     * Three placement codes numbered 1 to 3; they reuse the same small integers as the INDEX_
     * identifiers below, so a bare value does not say which family it belongs to.
     */
    public static final int INDICATOR_POSITION_MAIN = 1;
    public static final int INDICATOR_POSITION_SECOND = 2;
    public static final int INDICATOR_POSITION_SIDE = 3;

    /**
     * Indicator identifiers, numbered one apart from 1 up to 185 with one constant per number; a
     * new indicator needs a number not yet taken in this list.
     */
    public static final int INDEX_KLINE = 1;
    public static final int INDEX_MA = 2;
    public static final int INDEX_VOL = 3;
    public static final int INDEX_KDJ = 4;
    public static final int INDEX_MACD = 5;
    public static final int INDEX_RSI = 6;
    public static final int INDEX_BBI = 7;
    public static final int INDEX_EXPMA = 8;
    public static final int INDEX_MIKE = 9;
    public static final int INDEX_ARBR = 10;
    public static final int INDEX_BIAS = 11;
    public static final int INDEX_CR = 12;
    public static final int INDEX_CCI = 13;
    public static final int INDEX_DBCD = 14;
    public static final int INDEX_DMA = 15;
    public static final int INDEX_DMI = 16;
    public static final int INDEX_MTM = 17;
    public static final int INDEX_OBV = 18;
    public static final int INDEX_PSY = 19;
    public static final int INDEX_ROC = 20;
    public static final int INDEX_TRIX = 21;
    public static final int INDEX_VR = 22;
    public static final int INDEX_WR = 23;
    public static final int INDEX_WVAD = 24;
    public static final int INDEX_RED_GREEN_SIGNAL = 25;
    public static final int INDEX_DRADETRO_RAINBOW = 26;
    public static final int INDEX_RED_WHITE_CIRCLE = 27;
    public static final int INDEX_DRADETRO_POSITION = 28;
    public static final int INDEX_TREND_LADDER = 29;
    public static final int INDEX_MULTICOLOR_DRAGONX = 30;
    public static final int INDEX_BANKER_CHIPS = 31;
    public static final int INDEX_BANKER_HOLDING_POSITION_LINE = 32;
    public static final int INDEX_DYNAMIC_CHIPS = 33;
    public static final int INDEX_BBD_NET_DIFFERENCE = 34;
    public static final int INDEX_BANKER_RHYTHM = 35;
    public static final int INDEX_HOT_MONEY_ATTACK = 36;
    public static final int INDEX_BANKER_CONTROLLING_LINE = 37;
    public static final int INDEX_BOTTOM_CATCH_SIGNAL = 38;
    public static final int INDEX_TREND_EXPERT = 39;
    public static final int INDEX_MULTICOLOR_DRAGON = 40;
    public static final int INDEX_DEVIATION_EXPERT = 41;
    public static final int INDEX_TREND_LINE = 42;
    public static final int INDEX_TREND_VOL = 43;
    public static final int INDEX_DENGCHIANN_CHANNEL = 44;
    public static final int INDEX_FIVE_STAR_TRADING = 45;
    public static final int INDEX_ZLFLOW_COST = 46;
    public static final int INDEX_TREND_BAND = 47;
    public static final int INDEX_INTELLIGENT_CHIP = 48;
    public static final int INDEX_ATR_CHANNEL_BREAKOUT = 49;
    public static final int INDEX_INFLECTION_TRADING = 50;
    public static final int INDEX_GN_FOURHEAVYBOTTOM = 51;
    public static final int INDEX_HW_FOURHEAVYBOTTOM = 52;
    public static final int INDEX_FRACTAL = 53;
    public static final int INDEX_POSITION_CONTROL = 54;
    public static final int INDEX_POWER_MOUNTAIN = 55;
    public static final int INDEX_TRADING_REMINDER = 56;
    public static final int INDEX_TURTLE_TRADING = 57;
    public static final int INDEX_ULTIMATE_SHOCK = 58;
    public static final int INDEX_INCOME = 59;
    public static final int INDEX_NINE_DRAGON_PALACE = 60;
    public static final int INDEX_BANKER_BATTLE_CHART = 61;
    public static final int INDEX_CR_GN = 62;
    public static final int INDEX_TIME_TREND_LADDER = 63;
    public static final int INDEX_TIME_BANKER_CHIPS = 64;
    public static final int INDEX_TIME_MULTICOLOR_DRAGONX = 65;
    public static final int INDEX_GOLDEN_EYE = 66;
    public static final int INDEX_ZLFLOW_COST_GN = 67;
    public static final int INDEX_BULLBEAREXPERT = 68;
    public static final int INDEX_TRENDPREVIEW = 69;
    public static final int INDEX_FUTUREMONTHNODE = 70;
    public static final int INDEX_BOLL = 71;
    public static final int INDEX_SOBV = 72;
    public static final int INDEX_ASI = 73;
    public static final int INDEX_LWR = 74;
    public static final int INDEX_ENE = 75;
    public static final int INDEX_KD = 76;
    public static final int INDEX_AMOUNT = 77;
    public static final int INDEX_VOL_ORGAN = 78;
    public static final int INDEX_MA_ORGAN = 79;
    public static final int INDEX_MACD_ORGAN = 80;
    public static final int INDEX_KDJ_ORGAN = 81;
    public static final int INDEX_KD_ORGAN = 82;
    public static final int INDEX_RSI_ORGAN = 83;
    public static final int INDEX_BOLL_ORGAN = 84;
    public static final int INDEX_WR_ORGAN = 85;
    public static final int INDEX_OBV_ORGAN = 86;
    public static final int INDEX_SOBV_ORGAN = 87;
    public static final int INDEX_EXPMA_ORGAN = 88;
    public static final int INDEX_CCI_ORGAN = 89;
    public static final int INDEX_ASI_ORGAN = 90;
    public static final int INDEX_VR_ORGAN = 91;
    public static final int INDEX_LWR_ORGAN = 92;
    public static final int INDEX_BIAS_ORGAN = 93;
    public static final int INDEX_DMA_ORGAN = 94;
    public static final int INDEX_ENE_ORGAN = 95;
    public static final int INDEX_PSY_ORGAN = 96;
    public static final int INDEX_SKDJ_ORGAN = 97;
    public static final int INDEX_SKDJ = 98;
    public static final int INDEX_SLOWKD = 99;
    public static final int INDEX_XUESI_CHANNEL = 100;
    public static final int INDEX_HWPSY = 101;
    public static final int INDEX_RSI_HW = 102;
    public static final int INDEX_ATR = 103;
    public static final int INDEX_BULLBEAR_CHANNEL = 104;
    public static final int INDEX_BULLBEAR_FUND = 105;
    public static final int INDEX_SRSI_GN = 106;
    public static final int INDEX_FAST_SUPPORT = 107;
    public static final int INDEX_BANKER_CONTROLLING_LINE_GN = 108;
    public static final int INDEX_SEVEN_CHANGE = 109;
    public static final int INDEX_MU_SHENG_MAN = 110;
    public static final int INDEX_TU_XU_RUI = 111;
    public static final int INDEX_HULLMA = 112;
    public static final int INDEX_GO_UP_STRUCT = 113;
    public static final int INDEX_GO_DOWN_STRUCT = 114;
    public static final int INDEX_FAST_QIANGDIAN = 115;
    public static final int INDEX_FAST_SUPPORT_HW = 116;
    public static final int INDEX_SEVEN_CHANGE_HW = 117;
    public static final int INDEX_MU_SHENG_MAN_HW = 118;
    public static final int INDEX_TU_XU_RUI_HW = 119;
    public static final int INDEX_AI_TOP_BOTTOM = 120;
    public static final int INDEX_AI_VOL_ENERGY = 121;
    public static final int INDEX_AI_K_LINE = 122;
    public static final int INDEX_AI_TRADING = 123;
    public static final int INDEX_STOCK_PROFIT_YBSZ = 124;
    public static final int INDEX_STOCK_PROFIT_HDXT = 125;
    public static final int INDEX_STOCK_PROFIT_DSZX = 126;
    public static final int INDEX_STOCK_PROFIT_LSDC = 127;
    public static final int INDEX_STOCK_PROFIT_SJDD = 128;
    public static final int INDEX_STOCK_PROFIT_SXDD = 129;
    public static final int INDEX_STOCK_PROFIT_DDTD = 130;
    public static final int INDEX_STOCK_PROFIT_SBQY = 131;
    public static final int INDEX_STOCK_PROFIT_YDJX = 132;
    public static final int INDEX_STOCK_PROFIT_ZDQSX = 133;
    public static final int INDEX_STOCK_PROFIT_CJLZD = 134;
    public static final int INDEX_STOCK_PROFIT_JZDCB = 135;
    public static final int INDEX_STOCK_PROFIT_JZDLN = 136;
    public static final int INDEX_STOCK_PROFIT_JZDBL = 137;
    public static final int INDEX_STOCK_PROFIT_CJLBL = 138;
    public static final int INDEX_STOCK_PROFIT_QSYP = 139;
    public static final int INDEX_STOCK_PROFIT_QCT = 140;
    public static final int INDEX_STOCK_PROFIT_SZDN = 141;
    public static final int INDEX_STOCK_PROFIT_ZDFZD = 142;
    public static final int INDEX_STOCK_PROFIT_SMTX = 143;
    public static final int INDEX_STOCK_PROFIT_SDDP = 144;
    public static final int INDEX_STOCK_PROFIT_LFJT = 145;
    public static final int INDEX_STOCK_PROFIT_HYZSY = 146;
    public static final int INDEX_STOCK_PROFIT_CBZD = 147;
    public static final int INDEX_STOCK_PROFIT_HHLH = 148;
    public static final int INDEX_STOCK_PROFIT_TDLX = 149;
    public static final int INDEX_STOCK_PROFIT_QCLN = 150;
    public static final int INDEX_STOCK_PROFIT_HYDT = 151;
    public static final int INDEX_STOCK_PROFIT_NLXS = 152;
    public static final int INDEX_STOCK_PROFIT_SCKD = 153;
    public static final int INDEX_STOCK_PROFIT_SCKD1 = 154;
    public static final int INDEX_STOCK_PROFIT_SCKD2 = 155;
    public static final int INDEX_STOCK_PROFIT_SCKD3 = 156;
    public static final int INDEX_STOCK_PROFIT_SCKD4 = 157;
    public static final int INDEX_ShenGuiChuMo = 158;
    public static final int INDEX_GuiXiShenGong = 159;
    public static final int INDEX_GuiZuDaDao = 160;
    public static final int INDEX_STOCK_PROFIT_DUNIUCHI = 161;
    public static final int INDEX_STOCK_PROFIT_GAOLICHANNEL = 162;
    public static final int INDEX_KUA_FU_ZHU_RI = 163;
    public static final int INDEX_FEI_TIAN = 164;
    public static final int INDEX_BO_DONG_LIANG = 165;
    public static final int INDEX_INSTITUTION_PASSWORD = 166;
    public static final int INDEX_BANKER_DNA = 167;
    public static final int INDEX_DAYOU_INTELLIGENT = 168;
    public static final int INDEX_DAYOU_SORTIE = 169;
    public static final int INDEX_FENSHENQIXIAN = 170;
    public static final int INDEX_DAYOU_INTELLIGENT_K_LINE = 171;
    public static final int INDEX_DAYOU_SORTIE_FENSHI = 172;
    public static final int INDEX_CHIPS_DISTRIBUTION = 173;
    public static final int INDEX_AI_AGENCY_TRACE = 174;
    public static final int INDEX_AI_AGENCY_SORTIE = 175;
    public static final int INDEX_AI_AGENCY_FUND = 176;
    public static final int INDEX_AI_AGENCY_ACTIVITY = 177;
    public static final int INDEX_CHAN_LUN = 178;
    public static final int INDEX_YI_DONG_LIANG = 179;
    public static final int INDEX_AI_TAN_NIU = 180;
    public static final int INDEX_GUANG_CHENG_CHANG_YANG = 181;
    public static final int INDEX_FENSHENQIXIAN_HW = 182;
    public static final int INDEX_AI_BUMBLEBEE_ALL_SIGNALS_HW = 183;
    public static final int INDEX_QIAN_KUN_SEVEN_CHANGE = 184;
    public static final int INDEX_QI_PAO_XIAN = 185;

    /**
     * Resolved from the runtime class, so log lines written by print carry the concrete subclass's
     * simple name rather than BaseIndicator.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Parallel series filled by setKlineData: entry i of dates, opens, highs, lows, closes, vols
     * and amounts all describe the same bar. WINNER(data, multi), both WINNEREX overloads and
     * COST(goal, multi) read highs, lows and vols straight from these lists, so their data
     * argument must line up with them.
     */
    protected List<String> dates = new ArrayList<>();
    protected List<Double> opens = new ArrayList<>();
    protected List<Double> highs = new ArrayList<>();
    protected List<Double> lows = new ArrayList<>();
    protected List<Double> closes = new ArrayList<>();
    /**
     * Index-series counterparts filled from klineData.getIndexKlineData(); they are copied in a
     * loop of their own, so their length follows that series and need not match the stock lists
     * above.
     */
    protected List<Double> indexCloses = new ArrayList<>();
    protected List<Double> indexOpens = new ArrayList<>();
    protected List<Double> indexHighs = new ArrayList<>();
    protected List<Double> indexLows = new ArrayList<>();
    protected List<Double> indexVols = new ArrayList<>();
    protected List<Double> indexAmounts = new ArrayList<>();
    protected List<Double> vols = new ArrayList<>();
    protected List<Double> amounts = new ArrayList<>();
    /**
     * In this class trend, hydMap and locked are only stored and returned by their accessors; none
     * of the helpers read them.
     */
    protected Trend trend;
    /**
     * Kept exactly as passed, even when null, and read back by WINNEREX(data, nMulti) to get the
     * stock type that picks its window length.
     */
    protected KlineData klineData;
    protected Map<String, HYD> hydMap;
    private boolean locked;
    /**
     * The Context handed to the constructor; the base class only stores it.
     */
    protected Context mContext;

    public BaseIndicator(Context context) {
        this.mContext = context;
    }

    /**
     * 时间复杂度O(dates.size())，如果所有指标都调用一遍setKlineData, 时间复杂度就是index_num*dates.size()
     *
     * @param klineData
     */
    public void setKlineData(KlineData klineData) {
        // Stored before the null check, so setKlineData(null) makes getKlineData() return null but
        // leaves the lists from the previous call in place.
        this.klineData = klineData;
        if (klineData == null) {
            return;
        }
        // All thirteen lists are cleared before refilling, so a repeated call replaces the series
        // instead of appending to them; a null bar list returns here with every list empty.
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
        indexVols.clear();
        indexAmounts.clear();
        if (klineData.getKlineValues() == null) {
            return;
        }
        // Iterates over a copy of the bar list and appends all seven stock fields in the same
        // pass, so one index refers to one bar in every list.
        List<KlineValue> klineValues = new ArrayList<>(klineData.getKlineValues());
        for (KlineValue k : klineValues) {
            dates.add(k.getDate());
            opens.add(k.getOpen());
            highs.add(k.getHigh());
            lows.add(k.getLow());
            closes.add(k.getClose());
            vols.add(k.getVol());
            amounts.add(k.getAmount());
        }
        // Index data is optional: with no index KlineData, or with one whose bar list is null, the
        // six index lists stay empty while the stock lists are already filled.
        if (klineData.getIndexKlineData() != null) {
            if (klineData.getIndexKlineData().getKlineValues() == null) {
                return;
            }
            List<KlineValue> indexKlineValues = new ArrayList<>(klineData.getIndexKlineData().getKlineValues());
            for (KlineValue k : indexKlineValues) {
                indexCloses.add(k.getClose());
                indexOpens.add(k.getOpen());
                indexHighs.add(k.getHigh());
                indexLows.add(k.getLow());
                indexVols.add(k.getVol());
                indexAmounts.add(k.getAmount());
            }
        }
    }

    public KlineData getKlineData() {
        return klineData;
    }

    public Trend getTrend() {
        return trend;
    }

    public void setTrend(Trend trend) {
        this.trend = trend;
    }

    public Map<String, HYD> getHydMap() {
        return hydMap;
    }

    public void setHydMap(Map<String, HYD> hydMap) {
        this.hydMap = hydMap;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Builds the subclass's output series. Nothing in this class calls it, so a caller must run
     * setKlineData first, because the helpers read the lists it fills.
     */
    public abstract void compute();

    public Indicator getIndicatorAnnotation() {
        // Reads the annotation from the runtime class, so each concrete subclass is checked on its
        // own, and a missing annotation fails at once with IllegalStateException instead of
        // returning null.
        Indicator indicator = this.getClass().getAnnotation(Indicator.class);
        if (indicator == null) {
            throw new IllegalStateException("所有的指标必须标注Indicator注解");
        }
        return indicator;
    }

    public abstract int getPosition();

    public abstract String getName();

    /**
     * The indicator's help page; null when it has none, and the indicator list shows only those
     * that have one.
     */
    public Fragment getFragment() {
        return null;
    }

    protected List<Double> MA_OLD(List<Double> data, double p) {
        // Simple moving average that leaves every position before the first full window as NaN and
        // re-sums each window, at a cost of O(n·p). With p = 3 and data [1, 2, 3, 4] the result is
        // [NaN, NaN, 2, 3]. A fractional p is compared as a double, but the window start is cast
        // to int.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            int k = i;
            if (k < p - 1) {
                result.add(Double.NaN);
            } else {
                double sum = 0;
                for (int j = (int) (k - p + 1); j <= k; j++) {
                    sum += data.get(j);
                }
                result.add(sum / p);
            }
        }
        return result;
    }

    /**
     * 兼容集合少于p个的情况
     *
     * @param data
     * @param p
     * @return
     */
    protected List<Double> MA(List<Double> data, double p) {
        // Simple moving average that, while fewer than p values exist, averages the ones seen so
        // far, so no leading NaN appears. With p = 3 and [1, 2, 3, 4]: i = 0 gives 1/1 = 1 and i =
        // 1 gives 3/2 = 1.5, then full windows give 6/3 = 2 and 9/3 = 3. A NaN input makes every
        // window that contains it NaN.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            int k = i;
            double sum = 0;
            if (k < p - 1) {
                Double newsum = 0.0;
                for (int j = 0; j <= k; j++) {
                    newsum += data.get(j);
                }
                result.add(newsum / (1.0 * (k + 1)));
            } else {
                for (int j = (int) (k - p + 1); j <= k; j++) {
                    sum += data.get(j);
                }
                result.add(sum / p);
            }
        }
        return result;
    }

    /***
     * 寻找指定周期内的低
     *
     * @param data
     * @param per
     * @return
     */
    protected List<Double> LLV(List<Double> data, double per) {
        // Lowest value over the per bars ending at i, the current bar included; per == 0 widens
        // the window to the whole history. With per = 2 and [5, 3, 4, 6] the result is [5, 3, 3,
        // 4]. A NaN current value is passed through unchanged. An earlier NaN never replaces the
        // running low, because comparisons with NaN are false.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            double curLow = data.get(i);
            if (Double.isNaN(curLow)) {
                result.add(curLow);
                continue;
            }
            int j = 0;
            if (per == 0) {
                for (j = i; j >= 0; --j) {
                    double next = data.get(j);
                    if (next < curLow) {
                        curLow = next;
                    }
                }
            } else {
                int count = 0;
                // count stops the scan after per values; a fractional per such as 2.5 admits three
                // values, since count < 2.5 holds for 0, 1 and 2.
                for (j = i; j >= 0 && count < per; --j, ++count) {
                    double next = data.get(j);
                    if (next < curLow) {
                        curLow = next;
                    }
                }
            }
            result.add(curLow);
        }
        return result;
    }

    protected List<Double> LLV(List<Double> data, List<Double> per) {
        // Variable-window LLV in which per.get(i) is the window length for bar i. The loop runs
        // over per's length, so per must not be longer than data. NaN or negative lengths become
        // 0, which means the whole history up to i.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < per.size(); ++i) {
            double perValue = per.get(i);
            if (Double.isNaN(perValue) || perValue < 0) {
                perValue = 0;
            }

            double curLow = data.get(i);
            if (Double.isNaN(curLow)) {
                result.add(curLow);
                continue;
            }
            int j = 0;
            if (perValue == 0) {
                for (j = i; j >= 0; --j) {
                    double next = data.get(j);
                    if (next < curLow) {
                        curLow = next;
                    }
                }
            } else {
                int count = 0;
                for (j = i; j >= 0 && count < perValue; --j, ++count) {
                    double next = data.get(j);
                    if (next < curLow) {
                        curLow = next;
                    }
                }
            }
            result.add(curLow);
        }
        return result;
    }


    /***
     * 寻找指定周期内的高
     *
     * @param data
     * @param per
     * @return
     */
    protected List<Double> HHV(List<Double> data, double per) {
        // Highest value over the per bars ending at i; per == 0 means every bar so far. With per =
        // 3 and [2, 7, 1, 3] the result is [2, 7, 7, 7]. A NaN at i is copied through, and a NaN
        // elsewhere in the window is ignored.
        List<Double> result = new ArrayList<Double>();

        for (int i = 0; i < data.size(); ++i) {
            double curHigh = data.get(i);
            if (Double.isNaN(curHigh)) {
                result.add(curHigh);
                continue;
            }
            int j = 0;
            if (per == 0) {
                for (j = i; j >= 0; --j) {
                    double next = data.get(j);
                    if (next > curHigh) {
                        curHigh = next;
                    }
                }
            } else {
                int count = 0;
                for (j = i; j >= 0 && count < per; --j, ++count) {
                    double next = data.get(j);
                    if (next > curHigh) {
                        curHigh = next;
                    }
                }
            }
            result.add(curHigh);
        }
        return result;
    }

    protected List<Double> HHV(List<Double> data, List<Double> per) {
        // Variable-window HHV driven by data's length, so per must be at least as long as data.
        // Only NaN lengths become 0 (the whole history). A negative length fails count < perValue
        // on the first test and leaves just the current value.
        List<Double> result = new ArrayList<Double>();

        for (int i = 0; i < data.size(); ++i) {
            double perValue = per.get(i);
            if (Double.isNaN(perValue)) {
                perValue = 0;
            }

            double curHigh = data.get(i);
            if (Double.isNaN(curHigh)) {
                result.add(curHigh);
                continue;
            }
            int j = 0;
            if (perValue == 0) {
                for (j = i; j >= 0; --j) {
                    double next = data.get(j);
                    if (next > curHigh) {
                        curHigh = next;
                    }
                }
            } else {
                int count = 0;
                for (j = i; j >= 0 && count < perValue; --j, ++count) {
                    double next = data.get(j);
                    if (next > curHigh) {
                        curHigh = next;
                    }
                }
            }
            result.add(curHigh);
        }
        return result;
    }

    /***
     * 移动平均
     *
     * @param data
     * @param n
     * @param m
     * @return
     */
    protected List<Double> SMA(List<Double> data, int n, int m) {
        // Weighted running average Y = (m·X + (n − m)·Y') / n, where Y' is the previous result;
        // the first non-NaN value seeds Y. With n = 3, m = 1 and [3, 6, 9]: 3, then (6 + 2·3)/3 =
        // 4, then (9 + 2·4)/3 ≈ 5.667. Leading NaNs are copied. Once Y is seeded, a NaN input
        // gives NaN, and because the next step reads that NaN as Y', the entries after it are NaN
        // as well.
        List<Double> result = new ArrayList<Double>();
        boolean bFirst = false;
        for (int i = 0; i < data.size(); ++i) {
            double perValue = data.get(i);
            if (Double.isNaN(perValue)) {
                result.add(Double.NaN);
            } else {
                if (!bFirst) {
                    bFirst = true;
                    result.add(perValue);
                } else {
                    double SMA = (m * perValue + (n - m) * result.get(i - 1)) / n;
                    result.add(SMA);
                }
            }
        }
        return result;
    }

    /***
     * 绝对值
     *
     * @param data
     * @return
     */
    protected List<Double> ABS(List<Double> data) {
        // Element-wise absolute value; NaN stays NaN.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            result.add(Math.abs(data.get(i)));
        }
        return result;
    }

    /***
     * 和
     *
     * @param data
     * @param per
     * @return
     */
    protected List<Double> SUM(List<Double> data, int per) {
        // Sum of the per values ending at i. Leading bars sum whatever values exist instead of
        // returning NaN, and per == 0 sums from the first bar. With per = 2 and [1, 2, 3] the
        // result is [1, 3, 5].
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            double curSum = 0;
            // start is the exclusive lower bound of the window; a start of -1 covers the whole
            // history, and the j < 0 check stops early windows at the first bar.
            int start = i - per;
            if (per == 0) {
                start = -1;
            }
            for (int j = i; j > start; --j) {
                if (j < 0) {
                    break;
                }
                curSum += data.get(j);
            }
            result.add(curSum);
        }
        return result;
    }

    /**
     * 引用若干周期前的数据
     */
    protected List<Double> REF(List<Double> data, double step) {
        // Defaults to padding the first step bars with the first value rather than with NaN.
        return REF(data, step, true);
    }

    /**
     * 不足N周期时，isTdx为true取第一个数据，否则为NaN
     */
    protected List<Double> REF(List<Double> data, double step, boolean isTdx) {
        // Shifts data back by step bars, so entry i is data[i − step]. With step = 2 and [10, 11,
        // 12, 13] the result is [10, 10, 10, 11] when the flag is true and [NaN, NaN, 10, 11] when
        // it is false. A NaN step makes every entry NaN.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            if (Double.isNaN(step)) {
                result.add(Double.NaN);
            } else {
                int k = i;
                if (k < step) {//引用步数大于当前数据长度
                    if (isTdx) {
                        result.add(data.get(0));//取第一个数据
                    } else {
                        result.add(Double.NaN);
                    }
                } else if (k - step > data.size() - 1) {
                    result.add(data.get(data.size() - 1));
                } else {
                    // The test above uses the double step, but the index casts it to int: step 1.5
                    // takes the first value at i = 0 and 1, and data[i − 1] from i = 2 on.
                    result.add(data.get(k - (int) step));
                }
            }

        }
        return result;
    }

    /**
     * 向前引用，此方法后面N个数据未知会是什么
     *
     * @param data
     * @param n
     * @return
     */
    protected List<Double> REFX(List<Double> data, double n) {
        // Forward reference: entry i takes data[i + n], and positions whose target lies past the
        // end repeat the last value. With n = 2 and [1, 2, 3, 4] the result is [3, 4, 4, 4].
        // Earlier entries therefore depend on later bars and can change as new bars arrive.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            int k = i;
            if (k + n < data.size()) {
                result.add(data.get((int) n + k));
            } else {
                result.add(data.get(data.size() - 1));
            }
        }
        return result;
    }

    /**
     * I.	EMA:   EMA（N）= W*X + (1-W)*EMA（N，MAX）
     * W=Factor / (N+(Factor -1))
     */

    protected List<Double> EMA(List<Double> data, int per) {
        // Exponential average with weight 2/(per + 1): result = prev·(per − 1)/(per + 1) +
        // x·2/(per + 1). The first value seeds it, and a value that follows a NaN restarts from
        // itself. With per = 3 and [4, 8]: 4, then 4·2/4 + 8·2/4 = 6. A NaN input gives NaN at
        // that position.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            double item = data.get(i);
            if (Double.isNaN(item)) {
                result.add(Double.NaN);
                continue;
            }
            if (i == 0) {
                result.add(item);
            } else {
                double prv = result.get(i - 1);
                if (Double.isNaN(prv)) {
                    result.add(item);
                } else {
                    double d = per + 1;
                    result.add(prv * (per - 1) / d + item * 2.0 / d);
                }
            }
        }
        return result;
    }

    /**
     * MAX（N1,N2）：求比较大值；
     */

    protected List<Double> MAX(List<Double> data1, List<Double> data2) {
        // Element-wise larger value. The length follows data1, so data2 must be at least as long,
        // and Math.max returns NaN when either side is NaN.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data1.size(); ++i) {
            double item1 = data1.get(i);
            double item2 = data2.get(i);
            result.add(Math.max(item1, item2));
        }
        return result;
    }
    protected List<Double> MAX(List<Double> data1, double data2) {
        // Element-wise larger of each value and one constant; MAX(x, 0), for example, clips
        // negative values to 0.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data1.size(); ++i) {
            double item1 = data1.get(i);
            result.add(Math.max(item1, data2));
        }
        return result;
    }

    /**
     * CROSS（exp1,Exp2）:
     * 两条曲线交叉(向上穿越)或上破是指在一段时间内,Exp1从Exp2的下方交叉至Exp2的上方;
     * 发生时返回1，否则为0。
     */

    protected List<Double> CROSS(List<Double> data1, double data2) {
        // 1 on a bar where data1 is above the constant after being strictly below it on the
        // previous bar, otherwise 0; bar 0 and NaN inputs give NaN. With a level of 50, [40, 60,
        // 60] gives [NaN, 1, 0], while [50, 60] gives [NaN, 0], because a previous value equal to
        // the level does not count.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data1.size(); ++i) {
            double item1 = data1.get(i);
            double item2 = data2;
            if (Double.isNaN(item1) || Double.isNaN(item2)) {
                result.add(Double.NaN);
                continue;
            }
            if (i == 0) {
                result.add(Double.NaN);
            } else if (item1 > item2) {
                if (data1.get(i - 1) < item2) {
                    result.add(1d);
                } else {
                    result.add(0d);
                }
            } else {// (i != 0 && item1 <= item2)
                result.add(0d);
            }
        }
        return result;
    }

    protected List<Double> LONGCROSS(List<Double> data1, List<Double> data2, int N) {
        // 1 when data1 is above data2 at i and was not above it on any of the N − 1 bars before,
        // otherwise 0. Bars before index N and NaN inputs give 0. With N = 3, data1 [1, 1, 1, 5]
        // and data2 all 2, bar 3 gives 1 because bars 2 and 1 were at or below. With N of 1 or
        // less the lookback loop is empty.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data1.size(); ++i) {
            double item1 = data1.get(i);
            double item2 = data2.get(i);
            if (Double.isNaN(item1) || Double.isNaN(item2)) {
                result.add(0d);
                continue;
            }
            if (i < N) {
                result.add(0d);
            } else if (item1 > item2) {
                // flags records whether the lookback found an earlier bar above; exactly one value
                // is added for the bar either way.
                boolean flags = true;
                for (int j = 1; j < N; j++) {
                    if (data1.get(i - j) > data2.get(i - j)) {
                        result.add(0d);
                        flags = false;
                        break;
                    }
                }
                if (flags) {
                    result.add(1d);
                }
            } else {// (i != 0 && item1 <= item2)
                result.add(0d);
            }
        }
        return result;
    }

    /**
     * CROSS(exp,exp1):
     * 两条曲线交叉(向下穿越)或下破是指在一段时间内,Exp从Exp1的上方交叉至Exp1的下方;
     * 发生时返回1，否则为0
     *
     * @param data1
     * @param data2
     * @return
     */
    protected List<Double> CROSS(double data1, List<Double> data2) {
        // Downward cross of data2 through a constant: 1 when the constant is above data2 now and
        // was below data2's previous value. With a level of 50, [60, 40] gives [NaN, 1]. Bar 0 and
        // NaN give NaN, and other bars give 0.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data2.size(); ++i) {
            double item1 = data1;
            double item2 = data2.get(i);
            if (Double.isNaN(item1) || Double.isNaN(item2)) {
                result.add(Double.NaN);
                continue;
            }

            if (i == 0) {
                result.add(Double.NaN);
            } else if (item1 > item2) {
                if (item1 < data2.get(i - 1)) {
                    result.add(1d);
                } else {
                    result.add(0d);
                }
            } else {// (i != 0 && item1 <= item2)
                result.add(0d);
            }
        }
        return result;
    }


    /**
     * 求移动平均值,N为数组data的元素个数,当useCount为true,N表示本函数对之前的N个数据求平均,为false,则N
     * 为周期数。
     */
    protected List<Double> MA(List<Double> data, double n, boolean useCount) {
        // With useCount, the window holds at most n values ending at i, and k − j is exactly the
        // number of values summed, so early bars average fewer values. With n = 2 and [2, 4, 6]
        // the result is [2, 3, 5]. Without useCount the call falls through to MA(data, n), which
        // gives the same figures here.
        if (useCount) {
            List<Double> result = new ArrayList<Double>();
            for (int i = 0; i < data.size(); ++i) {
                double curSum = 0;
                int k = i;
                int j = i;
                double q = k;
                for (; j >= 0 && j > q - n; --j) {
                    curSum += data.get(j);
                }
                result.add(curSum / (k - j));
            }
            return result;
        }
        // N为周期数的移动平均
        return MA(data, n);
    }

    /***
     * 标准差
     *
     * @param data
     * @param per
     * @return
     */
    protected List<Double> STD(List<Double> data, int per) {
        // Sample standard deviation over the per values ending at i, computed as (per·Σx² − (Σx)²)
        // / (per·(per − 1)). Bars before the first full window are NaN, and start advances by one
        // per bar so each window drops its oldest value. With per = 2 and [1, 3]: (2·10 − 16)/2 =
        // 2, so the second entry is √2 ≈ 1.414. A window whose sum or whose sum of squares is zero
        // gives NaN.
        List<Double> result = new ArrayList<Double>();
        int start = 0;
        double esq = 0;
        double sq = 0;
        for (int i = 0; i >= 0 && i < data.size(); ++i) {
            int k = i;
            if (k < per - 1) {
                result.add(Double.NaN);
            } else {
                esq = 0.0;
                sq = 0.0;
                for (int j = start; j <= k; ++j) {
                    esq += data.get(j) * data.get(j);
                    sq += data.get(j);
                }
                esq = (esq != 0) ? esq * per : esq;
                sq = (sq != 0) ? sq * sq : sq;
                double res = 0.0;
                if (sq == 0.0 || esq == 0.0) {
                    result.add(Double.NaN);
                } else if (per * (per - 1) != 0) {
                    res = (esq - sq) / (per * (per - 1));
                    double r = Math.sqrt(res);
                    result.add(r);
                }
                ++start;
            }
        }
        return result;
    }

    /***
     * 过滤conditon为true后面的数据，nRange周期内有效
     *
     * @param condition
     * @param nRange
     * @return
     */
    protected List<Double> FILTER(List<Double> condition, int nRange) {
        // After each bar equal to 1, the next nRange outputs are forced to 0 and those inputs are
        // skipped, so a signal cannot repeat inside the range. With nRange = 2, [1, 1, 1, 0, 1]
        // gives [1, 0, 0, 0, 1]. Each extra 0 advances i, so the output keeps the input's length,
        // and the i < size − 1 check stops the padding at the last bar.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < condition.size(); ++i) {

            double cur = condition.get(i);
            result.add(cur);
            if (cur == 1.0) {
                for (int j = 0; j < nRange; ++j) {
                    if (i < condition.size() - 1) {
                        result.add(0.0);
                    } else {
                        break;
                    }
                    ++i;
                }
            }
        }
        return result;
    }

    /***
     * 两条曲线的交叉
     *
     * @param data1
     * @param data2
     * @return
     */
    protected List<Double> CROSS(List<Double> data1, List<Double> data2) {
        // Upward cross of two series: 1 when data1 is above data2 now and was strictly below it on
        // the previous bar. data1 [1, 3] against data2 [2, 2] gives [NaN, 1]. Equal values on the
        // previous bar give 0, and a NaN on the current bar gives NaN.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data1.size(); ++i) {
            double item1 = data1.get(i);
            double item2 = data2.get(i);
            if (Double.isNaN(item1) || Double.isNaN(item2)) {
                result.add(Double.NaN);
                continue;
            }

            if (i == 0) {
                result.add(Double.NaN);
            } else if (item1 > item2) {
                if (data1.get(i - 1) < data2.get(i - 1)) {
                    result.add(1.0);
                } else {
                    result.add(0.0);
                }
            } else {// (i != 0 && item1 <= item2)
                result.add(0.0);
            }

        }
        return result;
    }

    /***
     * 计算斜率, nRange周期内线性回归曲线的斜率
     *
     * @param data
     * @param nRange
     * @return
     */
    protected List<Double> SLOPE(List<Double> data, int nRange) {
        // Least-squares slope of data against the bar index over the nRange bars ending at i. With
        // nRange = 3 and [1, 2, 4] at i = 2: P = 7, Q = 3, R = 10 and S = 5, so Msq = 3·5 − 9 = 6
        // and the slope is (30 − 21)/6 = 1.5.
        List<Double> result = new ArrayList<Double>();
        int nN = (nRange <= 1) ? 1 : nRange;
        nN -= 1;
        int nTotal = data.size();
        for (int i = 0; i >= 0 && i < nTotal; ++i) {
            int i1 = i - nN;
            boolean bMakeDefault = true;
            double P = 0.0;
            double Q = 0.0;
            double R = 0.0;
            double S = 0.0;
            int limit = i;

            // i1 starts at i − nN, and a negative start fails i1 >= 0 at once, so bars with fewer
            // than nRange values leave bMakeDefault true and become NaN.
            for (i1 = i1; i1 >= 0 && i1 <= limit; ++i1) {
                // P计算:
                P += data.get(i1);
                // Q计算:
                Q += i1;
                // R计算;
                R += i1 * data.get(i1);
                // S计算：
                S += i1 * i1;
                bMakeDefault = false;

            }
            if (bMakeDefault) {
                result.add(Double.NaN);
                continue;
            }

            // virtual_CalcMidlle(i, nN) + 1 is the number of points summed, which is nRange here.
            // With nRange of 1 or less the single point gives S = Q², so Msq is 0 and the entry is
            // NaN.
            double Msq = (virtual_CalcMidlle(i, nN) + 1) * S - Q * Q;
            if (Msq == 0.0) {
                result.add(Double.NaN);
            } else {
                double res = ((virtual_CalcMidlle(i, nN) + 1) * R - P * Q) / Msq;
                result.add(res);
            }

        }

        return result;
    }

    protected List<Double> BARSLAST(List<Double> data) {
        // 上一次条件成立到当前的周期数
        List<Double> result = new ArrayList<Double>();
        // On a bar equal to 1.0 the count resets to 0 and is then incremented, so the signal bar
        // itself reads 1 and the bars after it read 2, 3 and so on. Before the first signal every
        // entry is 0: [0, 1, 0, 0] gives [0, 1, 2, 3]. NaN bars give NaN and do not advance the
        // count.
        int barslast = 0;
        boolean valid = false;
        for (int i = 0; i < data.size(); ++i) {
            if (Double.isNaN(data.get(i))) {
                result.add(Double.NaN);
                continue;
            }
            if (data.get(i) == 1.0) {
                barslast = 0;
                valid = true;
            }
            if (valid) {
                ++barslast;
            }
            result.add((double) barslast);

        }
        return result;
    }


    protected List<Double> BARSLASTNEW(List<Double> data) {
        // 上一次条件成立到当前的周期数
        List<Double> result = new ArrayList<Double>();
        // Counts bars since the last positive value with the signal bar reading 0, because the
        // increment comes before the reset. [0, 1, 0, 0] gives [0, 0, 1, 2]. Any value above 0
        // counts, not only 1, and NaN bars give NaN without advancing the count.
        int barslast = 0;
        boolean valid = false;
        for (int i = 0; i < data.size(); ++i) {
            if (Double.isNaN(data.get(i))) {
                result.add(Double.NaN);
                continue;
            }
            if (valid) {
                ++barslast;
            }

            if (data.get(i) > 0) {
                barslast = 0;
                valid = true;
            }

            result.add((double) barslast);

        }
        return result;
    }


    /***
     * 引用period数据中和index对应位置的数据
     *
     * @param data
     * @param period
     * @return
     */
    protected List<Double> REF(List<Double> data, List<Double> period) {
        // Per-bar shift in which entry i is REF(data, period[i]) at index i. It builds a whole
        // shifted list for every bar, so the cost is O(n²).
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            List<Double> ref = REF(data, period.get(i));
            result.add(ref.get(i));
        }
        return result;
    }

    /***
     * 平均偏差
     *
     * @param data
     * @param per
     * @return
     */
    protected List<Double> AVEDEV(List<Double> data, int per) {
        // Mean absolute deviation over the per values ending at i; earlier bars are NaN. With per
        // = 3 and [1, 2, 6] the mean is 3, and the deviations 2, 1 and 3 give 6/3 = 2. Both
        // averages divide by per, and the per != 0 checks only guard against dividing by zero.
        List<Double> result = new ArrayList<Double>();
        int start = 0;
        for (int i = 0; i >= 0 && i < data.size(); ++i) {
            int k = i;
            if (k < per - 1) {
                result.add(Double.NaN);
            } else {
                double cura = 0;
                double avg = 0;
                for (int j = start; j <= k; ++j) {
                    avg += data.get(j);
                }
                if (per != 0) {
                    avg /= per;
                }
                for (int j = start; j <= k; ++j) {
                    cura += Math.abs(data.get(j) - avg);
                }
                if (per != 0) {
                    cura /= per;
                }
                result.add(cura);
                ++start;
            }
        }
        return result;
    }

    protected List<Double> ATAN(List<Double> data) {
        // Element-wise arctangent in radians.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            double double1 = data.get(i);
            result.add(Math.atan(double1));
        }
        return result;
    }

    protected List<Double> POW(List<Double> data, int ptr) {
        // Raises each value to the integer power ptr; with ptr = 0 every entry is 1.0, NaN
        // included, as Math.pow defines it.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            double double1 = data.get(i);
            result.add(Math.pow(double1, ptr));
        }
        return result;
    }

    protected List<Double> EXPMEMA(List<Double> data, int per) {
        // Exponential average seeded with a simple average. It takes the first non-NaN entry of
        // MA(data, per) as the start value, then applies (2·x + (per − 1)·prev) / (per + 1).
        // Because MA averages partial windows, the seed is usually data[0]. With per = 3 and [4,
        // 8]: 4, then (16 + 2·4)/4 = 6.
        List<Double> result = new ArrayList<Double>();
        int j = 0;
        List<Double> mas = MA(data, per);
        int first = 0;
        for (; first < mas.size(); ++first) {
            double ma = mas.get(first);
            if (!Double.isNaN(ma)) {
                break;
            } else {
                result.add(Double.NaN);
                j = first;
            }
        }
        // 全部为NaN时从最后一个位置开始
        if (first < mas.size()) {
            j = first;
        }
        // result already holds one NaN for each leading position, so result.get(i − 1) below reads
        // the value just written for the previous bar.
        for (int i = j; i < mas.size(); ++i) {
            double curma1 = mas.get(i);
            double total = data.get(i);
            if (i == j) {
                result.add(curma1);
            } else {
                double curma2 = result.get(i - 1);
                result.add((total * 2.0 + (per - 1) * curma2) / (per + 1));
            }
        }
        return result;
    }

    protected List<Double> floatListFormat(List<Double> data, int num) {
        // Rounds each value half-up to num decimals through BigDecimal. new BigDecimal(double)
        // takes the exact binary value, so 2.675, stored slightly below 2.675, rounds to 2.67. NaN
        // is passed through, and an infinity makes the BigDecimal constructor throw
        // NumberFormatException.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            double value = data.get(i);
            if (Double.isNaN(value)) {
                result.add(value);
            } else {
                BigDecimal bd1 = new BigDecimal(value);
                BigDecimal bd2 = bd1.setScale(num, BigDecimal.ROUND_HALF_UP);
                result.add(bd2.doubleValue());
            }
        }
        return result;
    }

    protected List<String> CON2STR(List<Double> data, int num) {
        // Same rounding as floatListFormat, but it returns text with exactly num decimals and
        // keeps trailing zeros, so 3.1 with num = 2 becomes "3.10"; NaN becomes an empty string.
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < data.size(); ++i) {
            double value = data.get(i);
            if (Double.isNaN(value)) {
                result.add("");
            } else {
                BigDecimal bd1 = new BigDecimal(value);
                BigDecimal bd2 = bd1.setScale(num, BigDecimal.ROUND_HALF_UP);
                result.add(bd2.toString());
            }
        }
        return result;
    }

    protected List<Double> COUNT(List<Double> cond, List<Double> times) {
        // Counts bars equal to exactly 1 among the times[i] bars ending at i, so the window can
        // change from bar to bar. A window of 0 counts nothing, and a fractional window such as
        // 2.5 covers three bars, since j > k − 2.5 holds for k, k − 1 and k − 2.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < cond.size(); i++) {
            int k = i;
            double time = times.get(i);
            double curCount = 0;
            for (int j = k; j >= 0 && j > k - time; --j) {
                double cur = cond.get(j);
                if (cur == 1) {
                    ++curCount;
                }
            }
            result.add(curCount);
        }
        return result;
    }

    /***
     * 条件为成立的次数
     *
     * @param cond
     * @param time
     * @return
     */
    protected List<Double> COUNT(List<Double> cond, double time) {
        // Fixed-window count of bars equal to 1, with partial windows at the start. With time = 3
        // and [1, 0, 1, 1] the result is [1, 1, 2, 2].
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < cond.size(); i++) {
            int k = i;
            double curCount = 0;
            for (int j = k; j >= 0 && j > k - time; --j) {
                double cur = cond.get(j);
                if (cur == 1) {
                    ++curCount;
                }
            }
            result.add(curCount);
        }
        return result;
    }

    /***
     * ATR真实波动范围
     *
     * @param per
     * @return
     */
    protected List<Double> ATR(List<Double> high, List<Double> low, List<Double> close, int per) {
        // The true range of each bar is the largest of high − low, |previous close − high| and
        // |previous close − low|, and the ranges are averaged with the partial-window MA. REF pads
        // bar 0 with its own close. A bar with high 12, low 9 and previous close 13 has range
        // max(3, 1, 4) = 4.
        List<Double> preClose = REF(close, 1);
        List<Double> maxPrice = new ArrayList<Double>();
        for (int i = 0; i < high.size(); ++i) {
            double hl = high.get(i) - low.get(i);
            double ch = Math.abs(preClose.get(i) - high.get(i));
            double cl = Math.abs(preClose.get(i) - low.get(i));
            double maxRangeHL = Math.max(hl, ch);
            double maxRangeALL = Math.max(maxRangeHL, cl);
            maxPrice.add(maxRangeALL);
        }
        return MA(maxPrice, per);
    }

    /***
     * 开平方
     *
     * @param data
     * @return
     */
    protected List<Double> SQRT(List<Double> data) {
        // Element-wise square root; negative values become NaN.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            double base = data.get(i);
            result.add(Math.sqrt(base));
        }
        return result;
    }

    /***
     * 加权平均value×(1+2+3+...+n) /(1+2+3+...+n)
     *
     * @param data
     * @param per
     * @return
     */
    protected List<Double> WMA(List<Double> data, int per) {
        // Linearly weighted average over per bars, with weight per on the current bar down to 1 on
        // the oldest. With per = 3 and [1, 2, 3] at i = 2: (3·3 + 2·2 + 1·1)/6 ≈ 2.333. Bars
        // before the first full window, and bars whose own value is NaN, give NaN.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            if (i < per - 1) {
                result.add(Double.NaN);
            } else if (Double.isNaN(data.get(i))) {
                result.add(Double.NaN);
            } else {
                double left = 0.0;
                double totalWeight = 0.0;
                int j = 0;
                for (int n = per; n > 0; --n, ++j) {
                    int index = i - j;
                    // NaN values inside the window are skipped and their weights left out of
                    // totalWeight, so the divisor always matches the weights actually used.
                    if (!Double.isNaN(data.get(index))) {
                        left += data.get(index) * n;
                        totalWeight += n;
                    }
                }
                double cur = left / totalWeight;
                result.add(cur);
            }
        }
        return result;
    }

    /**
     * Logical NOT for 0/1 series: exactly 1 gives 0 and any other value gives 1, so 0.5 or 2 also
     * give 1; NaN stays NaN.
     */
    protected List<Double> NOT(List<Double> data) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            double cur = data.get(i);
            if (Double.isNaN(cur)) {
                result.add(Double.NaN);
            } else if (cur == 1) {
                result.add(0.0);
            } else {
                result.add(1.0);
            }
        }
        return result;
    }

    /**
     * Dynamic moving average result = x·a + (1 − a)·prev, with the weight a read from arg for each
     * bar. Bar 0, and any bar whose a is above 1, take x itself. With a = 0.5 and [10, 20] the
     * result is [10, 15]. The length follows data, so arg must be at least as long.
     */
    protected List<Double> DMA(List<Double> data, List<Double> arg) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            double value = data.get(i);
            double curArg = arg.get(i);
            if (i == 0) {
                result.add(value);
            } else if (curArg > 1) {
                result.add(value);
            } else {
                double curDma = value * curArg + (1 - curArg) * result.get(i - 1);
                result.add(curDma);
            }

        }
        return result;
    }

    protected List<Double> WINNER(List<Double> close, List<Double> high, List<Double> low, List<Double> vol, double multi) {
        // Share of chips at or below each bar's close, taken from a price-bucket distribution
        // built bar by bar over the whole series. The first loop leaves H at the lowest low and L
        // at the highest high. The output length follows close while the range scan follows high.
        // Each bar goes through GetMoveCBPerFoot before the sum, so its own volume is already in
        // the distribution.
        List<Double> result = new ArrayList<Double>();
        int N = close.size();
        double H = 90000000;
        double L = 0;
        for (int i = 0; i < high.size(); ++i) {
            double curH = high.get(i);
            if (curH > L) {
                L = curH;
            }
            double curL = low.get(i);
            if (curL < H) {
                H = curL;
            }
        }
        double PriceSpan = L - H;
        double m = 100d;
        // m is the number of buckets per price unit, chosen from the price span: a span of 15
        // takes m = 50, which gives nBound = 15·50 + 10 = 760 buckets. GetMoveCBPerFoot repeats
        // the same choice so both agree on bucket positions.
        if (PriceSpan < 10) {
            m = 100d;
        } else if (PriceSpan < 20) {
            m = 50d;
        } else if (PriceSpan < 40) {
            m = 20d;
        } else if (PriceSpan < 100) {
            m = 10d;
        } else if (PriceSpan < 1000) {
            m = 1d;
        } else {
            m = 0.01f;
        }

        // nBound is negative only when H is still above L, for example with an empty high list (H
        // stays 90000000 and L stays 0); every output is then 0.
        int nBound = (int) (PriceSpan * m + 10);
        if (nBound < 0) {
            result.clear();
            for (int i = 0; i < N; ++i) {
                result.add(0.0);
            }
            return result;
        }
        double[] m_pCB = new double[nBound];

        for (int i = 0; i < N; i++) {
            int nOutOffset = 0;

            double CurPrice = close.get(i);

            if (!Double.isNaN(close.get(i))) {
                // Bucket offset of the price, rounded with +0.503: a close of 12.34 with H = 10
                // and m = 50 gives 617 − 500 + 0.503, cast to 117. A NaN close keeps offset 0, and
                // the clamp below keeps the offset inside the array.
                nOutOffset = (int) ((CurPrice) * m - H * m + 0.503);
            }
            if (nOutOffset < 0) {
                nOutOffset = 0;
            } else if (nOutOffset >= nBound) {
                nOutOffset = nBound - 1;
            }

            GetMoveCBPerFoot(high.get(i), low.get(i), vol.get(i), m_pCB, multi, L, H, i, 1.0);
            double nProfitRang = 0;

            // Summing buckets 0 through the offset and dividing by multi gives a fraction of the
            // total, because GetMoveCBPerFoot rescales the buckets to add up to multi.
            for (int k = 0; k <= nOutOffset; k++)
                nProfitRang += m_pCB[k];
            nProfitRang = nProfitRang / multi;
            result.add(nProfitRang);
        }

        return result;
    }

    // 按筹码分布计算价格data以下的筹码占比
    protected List<Double> WINNER(List<Double> data, double multi) {
        // Same calculation as the four-list WINNER, but it reads highs, lows and vols filled by
        // setKlineData, with data supplying the price tested on each bar; data must not be longer
        // than those lists.
        List<Double> result = new ArrayList<Double>();

        int N = data.size();
        List<Double> high = this.highs;
        List<Double> low = this.lows;
        List<Double> vol = this.vols;
        double H = 90000000;
        double L = 0;
        for (int i = 0; i < high.size(); ++i) {
            double curH = high.get(i);
            if (curH > L) {
                L = curH;
            }
            double curL = low.get(i);
            if (curL < H) {
                H = curL;
            }
        }
        double PriceSpan = L - H;
        double m = 100.0;
        if (PriceSpan < 10) {
            m = 100.0;
        } else if (PriceSpan < 20) {
            m = 50.0;
        } else if (PriceSpan < 40) {
            m = 20.0;
        } else if (PriceSpan < 100) {
            m = 10.0;
        } else if (PriceSpan < 1000) {
            m = 1.0;
        } else {
            m = 0.01f;
        }

        int nBound = (int) (PriceSpan * m + 10);
        if (nBound < 0) {
            result.clear();
            for (int i = 0; i < N; ++i) {
                result.add(0.0);
            }
            return result;
        }
        double[] m_pCB = new double[nBound];
        for (int i = 0; i < N; ++i) {
            // //计算单位市值筹码分布
            int nOutOffset = 0;

            double CurPrice = data.get(i);

            if (!Double.isNaN(data.get(i))) {
                nOutOffset = (int) ((CurPrice) * m - H * m + 0.503);
            }
            if (nOutOffset < 0) {
                nOutOffset = 0;
            } else if (nOutOffset >= nBound) {
                nOutOffset = nBound - 1;
            }

            GetMoveCBPerFoot(high.get(i), low.get(i), vol.get(i), m_pCB, multi, L, H, i, 1.0);
            double nProfitRang = 0;

            for (int k = 0; k <= nOutOffset; k++)
                nProfitRang += m_pCB[k];
            nProfitRang = nProfitRang / multi;
            result.add(nProfitRang);
        }

        return result;
    }

    private void GetMoveCBPerFoot(double nHigh, double nLow, double nVol,
                                  double[] m_pCB, double nMulti, double nMaxHigh, double nMinLow,
                                  int icount, double FLOW) {
        // Applies one bar to the chip distribution. Existing chips are scaled down by the share
        // turned over, the bar's volume is spread evenly over the buckets between its low and
        // high, and the whole array is rescaled so its buckets add up to nMulti. m and KK repeat
        // the caller's scale so the indexes match its nBound.
        double PriceSpan = nMaxHigh - nMinLow;
        double m = 100.0f;
        if (PriceSpan < 10) {
            m = 100.0f;
        } else if (PriceSpan < 20) {
            m = 50.0f;
        } else if (PriceSpan < 40) {
            m = 20.0f;
        } else if (PriceSpan < 100) {
            m = 10.0f;
        } else if (PriceSpan < 1000) {
            m = 1.0f;
        } else {
            m = 0.01f;
        }

        int KK = (int) (PriceSpan * m + 10);
        // K1 is the bucket of the lowest low, so subtracting it turns an absolute price bucket
        // into an index into m_pCB.
        int K1 = (int) (nMinLow * m + 0.03);

        double VOL = nVol;
        // A bar without volume, a zero total, a high above the series maximum, or a range under
        // half a bucket (highSpan 0) leaves the array unchanged.
        if (VOL <= 0 || nMulti == 0)
            return;
        if (nHigh > nMaxHigh) {
            return;
        }

        int lowPos = (int) (nLow * m + 0.503);

        int highSpan = (int) (((nHigh - nLow) * m) + 0.503);
        if (highSpan <= 0) {
            return;
        }
        if (lowPos < K1)
            lowPos = K1;
        lowPos -= K1;

        // 开始换手
        double perc = VOL * FLOW;
        // avg is the volume each bucket in the bar's range receives; on the first bar it is
        // nMulti/highSpan instead, so that bar's range receives the full total.
        double avg = perc / highSpan;
        if (icount == 0) {
            avg = nMulti / highSpan;
        }
        // perc becomes the share of old chips that stays: with nMulti = 1000 and a volume of 100
        // it is 1 − 100/1000 = 0.9. Turnover at or above the total keeps nothing, and a kept share
        // of 1 or more returns without changes.
        perc = perc / nMulti;
        perc = 1 - perc;
        if (perc < 0)
            perc = 0;
        if (perc >= 1)
            return;

        // 先把原有单位市值在此区间出来，得到的筹码在加入就是下一个成本分布
        for (int k = 0; k < KK; k++) {
            m_pCB[k] *= perc;

        }
        for (int i = 0; i < highSpan; i++) {
            m_pCB[i + lowPos] += avg;

        }

        double mmm = 0.0;
        for (int k = 0; k < KK; k++) {
            mmm += m_pCB[k];
        }
        if (mmm <= 0)
            return;
        // mmm is the factor that restores the total: old buckets summing to 1000 shrink to 900,
        // four buckets in range gain 25 each for 1000 again, and mmm is 1. Any other sum is scaled
        // back to nMulti.
        mmm = nMulti / mmm;

        // 成本重调
        for (int k = 0; k < KK; k++) {
            m_pCB[k] *= mmm;

        }
    }

    // 按市场类型确定的周期滚动计算筹码分布获利比例
    protected List<Double> WINNEREX(List<Double> data, double nMulti) {
        // Rolling chip-profit ratio whose window length, 128, 88 or 59 bars, comes from the stock
        // type masked by MakeMainMarket. Bars 0 to nDays − 2 (or every bar if there are fewer)
        // share one distribution built cumulatively over the range of those bars. From bar nDays −
        // 1 on, each bar rebuilds a fresh distribution from the nDays bars ending at it. Together
        // the two phases give one entry per bar.
        List<Double> result = new ArrayList<Double>();
        int N = data.size();
        List<Double> high = this.highs;
        List<Double> low = this.lows;
        List<Double> vol = this.vols;
        int nDays = 0;
        // klineData and its stock must be non-null here; the masked type is matched only against
        // the listed codes, and any other value takes 128 days.
        switch (MakeMainMarket(klineData.getStock().getType())) {
            case 24128:
            case 24384:
            case 24496:
                nDays = 128;
                break;
            case 24400:
                nDays = 88;
                break;
            case 24368:
            case 24432:
                nDays = 59;
                break;
            case 24416:
                nDays = 128;
                break;
            default:
                nDays = 128;
                break;
        }
        // lastDay is the last index of the first phase: with nDays = 59 and 200 bars it is 57, so
        // phase one covers bars 0 to 57 and phase two starts at bar 58.
        int lastDay = Math.min(nDays - 2, N - 1);//最高最低日期范围
        int j;
        double H = 90000000;
        double L = 0;
        for (int i = 0; i <= lastDay; i++) {
            double curH = high.get(i);
            if (curH > L) {
                L = curH;
            }
            double curL = low.get(i);
            if (curL < H) {
                H = curL;
            }
        }

        double PriceSpan = L - H;
        double m = 100.0;
        if (PriceSpan < 10) {
            m = 100.0;
        } else if (PriceSpan < 20) {
            m = 50.0;
        } else if (PriceSpan < 40) {
            m = 20.0;
        } else if (PriceSpan < 100) {
            m = 10.0;
        } else if (PriceSpan < 1000) {
            m = 1.0;
        } else {
            m = 0.01f;
        }

        int nBound = (int) (PriceSpan * m + 10);
        // A negative bucket count (H still above L, as when every high in range is NaN) fills the
        // first phase with NaN so later entries keep their positions.
        if (nBound < 0) {
            for (int i = 0; i <= lastDay; i++) {
                result.add(Double.NaN);
            }
        } else {
            double[] m_pCB = new double[nBound];
            for (int i = 0; i <= lastDay; i++) {
                // ////计算单位市值筹码分布
                GetMoveCBPerFootEX(high.get(i), low.get(i), vol.get(i), m_pCB, nMulti, L, H,
                        i, (double) 1);

                int nOutOffset = 0;
                double CurPrice = data.get(i);
                if (!(Double.isNaN(data.get(i)))) {
                    nOutOffset = (int) ((CurPrice) * m - H * m
                            + 0.503);
                }
                if (nOutOffset < 0) {
                    nOutOffset = 0;
                } else if (nOutOffset >= nBound) {
                    nOutOffset = nBound - 1;
                }
                double nProfitRang = 0;

                for (j = 0; j <= nOutOffset; j++)
                    nProfitRang += m_pCB[j];
                // An empty sum gives 0 directly; otherwise the sum is divided by nMulti, the total
                // the buckets are rescaled to.
                if (nProfitRang == 0) {
                    result.add(0D);
                } else {
                    nProfitRang = nProfitRang / nMulti;
                    result.add(nProfitRang);
                }
            }
        }
        // 先抛去前N天的，按N天重新成本算起

        for (int i = nDays - 1; i < N; i++) {
            // Each bar of the second phase takes a new range from the nDays bars ending at i, with
            // MaxValue holding the lowest low and MinValue the highest high, and replays all of
            // those bars into a new array. That costs about nDays bar updates for each output bar.
            double MaxValue = 90000000;
            double MinValue = 0;
            for (j = i - nDays + 1; j <= i; j++) {
                double curH = high.get(j);
                if (curH > MinValue) {
                    MinValue = curH;
                }
                double curL = low.get(j);
                if (curL < MaxValue) {
                    MaxValue = curL;
                }
            }
            PriceSpan = MinValue - MaxValue;
            m = 100.0f;
            if (PriceSpan < 10) {
                m = 100.0f;
            } else if (PriceSpan < 20) {
                m = 50.0f;
            } else if (PriceSpan < 40) {
                m = 20.0f;
            } else if (PriceSpan < 100) {
                m = 10.0f;
            } else if (PriceSpan < 1000) {
                m = 1.0f;
            } else {
                m = 0.01f;
            }
            nBound = (int) (PriceSpan * m + 10);
            if (nBound < 0) {
                result.add(0D);
            } else {
                double[] m_pCB = new double[nBound];
                // by counts bars from the window start, so GetMoveCBPerFootEX sees 0 on the
                // window's first bar and seeds the array evenly.
                int by = 0;
                for (int k = i - nDays + 1; k <= i; k++) {
                    GetMoveCBPerFootEX(high.get(k), low.get(k), vol.get(k),
                            m_pCB, nMulti, MinValue,
                            MaxValue, by, (double) 1);
                    by++;
                }

                int nOutOffset = 0;
                double CurPrice = data.get(i);
                if (!(Double.isNaN(data.get(i)))) {
                    nOutOffset = (int) ((CurPrice) * m - MaxValue * m + 0.503);
                }
                if (nOutOffset < 0) {
                    nOutOffset = 0;
                } else if (nOutOffset >= nBound) {
                    nOutOffset = nBound - 1;
                }
                double nProfitRang = 0;
                for (j = 0; j <= nOutOffset; j++)
                    nProfitRang += m_pCB[j];
                if (nProfitRang == 0) {
                    result.add(0D);
                } else {
                    nProfitRang = nProfitRang / nMulti;
                    result.add(nProfitRang);
                }
            }
        }
        return result;
    }

    private void GetMoveCBPerFootEX(double nHigh, double nLow, double nVol,
                                    double[] m_pCB, double nMulti, double nMaxHigh, double nMinLow,
                                    int icount, double FLOW) {
        // Same bar update as GetMoveCBPerFoot except on the first bar: when icount is 0, every
        // bucket is first set to nMulti/KK, and the bar's own volume is then applied like any
        // other bar's. With KK = 760 and nMulti = 1000 each bucket starts near 1.316.
        double PriceSpan = nMaxHigh - nMinLow;
        double m = 100.0;
        if (PriceSpan < 10) {
            m = 100.0;
        } else if (PriceSpan < 20) {
            m = 50.0;
        } else if (PriceSpan < 40) {
            m = 20.0;
        } else if (PriceSpan < 100) {
            m = 10.0;
        } else if (PriceSpan < 1000) {
            m = 1.0;
        } else {
            m = 0.01f;
        }

        int KK = (int) (PriceSpan * m + 10);
        int K1 = (int) (nMinLow * m + 0.03);

        double VOL = nVol;
        if (VOL <= 0 || nMulti == 0)
            return;
        if (nHigh > nMaxHigh) {
            return;
        }

        int lowPos = (int) (nLow * m + 0.503);

        int highSpan = (int) (((nHigh - nLow) * m) + 0.503);
        if (highSpan <= 0) {
            return;
        }
        if (lowPos < K1)
            lowPos = K1;
        lowPos -= K1;

        // 开始换手
        double perc = VOL * FLOW;
        double avg = perc / highSpan;
        if (icount == 0) {
            // 第一个周期时筹码均匀分布
            double init = nMulti / KK;
            for (int k = 0; k < KK; k++) {
                m_pCB[k] = init;
            }
        }

        perc = perc / nMulti;
        perc = 1 - perc;
        if (perc < 0)
            perc = 0;
        if (perc >= 1)
            return;

        // 先把原有单位市值在此区间出来，得到的筹码在加入就是下一个成本分布
        for (int k = 0; k < KK; k++) {
            m_pCB[k] *= perc;

        }
        for (int i = 0; i < (highSpan); i++) {
            m_pCB[i + lowPos] += (avg);

        }

        double mmm = 0.0;
        for (int k = 0; k < KK; k++) {
            mmm += m_pCB[k];
        }
        if (mmm <= 0)
            return;
        mmm = nMulti / (mmm);

        // 成本重调
        for (int k = 0; k < KK; k++) {
            m_pCB[k] *= (mmm);
        }
    }

    /***
     * 成本峰
     */
    protected List<Double> COST(List<Double> close, List<Double> vol, double multi) {
        // Runs DMA over close/(100·vol) with weight vol/multi. A bar whose volume exceeds multi
        // resets the series to its price term, and smaller volumes blend in by the share
        // vol/multi.
        List<Double> divClose = new ArrayList<Double>();
        List<Double> divVol = new ArrayList<Double>();
        for (int i = 0; i < close.size(); ++i) {
            double curC = close.get(i);
            double curV = vol.get(i);
            divClose.add(curC / (100 * curV));
            divVol.add(curV / multi);
        }
        return DMA(divClose, divVol);
    }

    protected List<Double> COST(double nGoalPrice, List<Double> high, List<Double> low, List<Double> vol, double multi) {
        // Price below which nGoalPrice percent of the chips lie. Each bar updates the
        // distribution, then buckets are subtracted from the target share until it turns negative.
        // That bucket minus one (bucket 0 stays 0) converts back to a price as H + j/m. With a
        // goal of 50, multi 1000, H = 10 and m = 50, a crossing at bucket 101 gives j = 100 and a
        // price of 12.
        List<Double> result = new ArrayList<Double>();
        int N = high.size();
        double H = 90000000;
        double L = 0;
        for (int i = 0; i < high.size(); ++i) {
            double curH = high.get(i);
            if (curH > L) {
                L = curH;
            }
            double curL = low.get(i);
            if (curL < H) {
                H = curL;
            }
        }
        double PriceSpan = L - H;
        double m = 100;
        if (PriceSpan < 10) {
            m = 100;
        } else if (PriceSpan < 20) {
            m = 50;
        } else if (PriceSpan < 40) {
            m = 20;
        } else if (PriceSpan < 100) {
            m = 10;
        } else if (PriceSpan < 1000) {
            m = 1;
        } else {
            m = 0.01f;
        }

        int nBound = (int) (PriceSpan * m + 10);
        double[] m_pCB = new double[nBound];
        double nGoalMulti = nGoalPrice / 100.0f;
        for (int i = 0; i < N; i++) {
            // ////计算单位市值筹码分布
            double nProfitRang = nGoalMulti * multi;
            GetMoveCBPerFoot(high.get(i), low.get(i), vol.get(i), m_pCB, multi, L, H, i,
                    (double) 1);
            int j = 0;
            for (j = 0; j < nBound; j++) {
                nProfitRang -= m_pCB[j];
                if (nProfitRang < 0)
                    break;
            }
            // Reaching the end without crossing means the target exceeds the distribution's total,
            // and the entry is NaN.
            if (j >= nBound)
                j = -1;
            else if (j != 0)
                j -= 1;
            if (j == -1) {
                result.add(Double.NaN);
                continue;
            }

            double result1 = ((j + H * m) / m);
            result.add(result1);
        }
        return result;
    }


    protected List<Double> COST(double nGoalPrice, double nMulti) {
        // Same as the list-taking COST, but it reads highs, lows and vols filled by setKlineData.
        List<Double> result = new ArrayList<Double>();
        int N = this.highs.size();
        List<Double> high = this.highs;
        List<Double> low = this.lows;
        List<Double> vol = this.vols;
        double H = 90000000;
        double L = 0;
        for (int i = 0; i < high.size(); ++i) {
            double curH = high.get(i);
            if (curH > L) {
                L = curH;
            }
            double curL = low.get(i);
            if (curL < H) {
                H = curL;
            }
        }
        double PriceSpan = L - H;
        double m = 100;
        if (PriceSpan < 10) {
            m = 100;
        } else if (PriceSpan < 20) {
            m = 50;
        } else if (PriceSpan < 40) {
            m = 20;
        } else if (PriceSpan < 100) {
            m = 10;
        } else if (PriceSpan < 1000) {
            m = 1;
        } else {
            m = 0.01f;
        }

        int nBound = (int) (PriceSpan * m + 10);
        double[] m_pCB = new double[nBound];
        double nGoalMulti = nGoalPrice / 100.0f;
        for (int i = 0; i < N; i++) {
            // ////计算单位市值筹码分布
            double nProfitRang = nGoalMulti * nMulti;
            GetMoveCBPerFoot(high.get(i), low.get(i), vol.get(i), m_pCB, nMulti, L, H, i,
                    (double) 1);
            int j = 0;
            for (j = 0; j < nBound; j++) {
                nProfitRang -= m_pCB[j];
                if (nProfitRang < 0)
                    break;
            }
            if (j >= nBound)
                j = -1;
            else if (j != 0)
                j -= 1;
            if (j == -1) {
                result.add(Double.NaN);
                continue;
            }

            double result1 = ((j + H * m) / m);
            result.add(result1);
        }
        return result;
    }

    /***
     * 条件函数，当条件成立时返回第2个数据否则返回第3个数据
     *
     * @param condList
     * @param list1
     * @param list2
     * @return
     */
    protected List<Double> IF(List<Double> condList, List<Double> list1, List<Double> list2) {
        // Element-wise choice: a NaN condition gives NaN, exactly 0 takes list2, and any other
        // value, negative ones included, takes list1. Both lists are read at every index of
        // condList, so they must be at least as long.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < condList.size(); ++i) {
            double cond = condList.get(i);
            double l1 = list1.get(i);
            double l2 = list2.get(i);
            if (Double.isNaN(cond)) {
                result.add(Double.NaN);
            } else if (cond == 0) {
                result.add(l2);
            } else {
                result.add(l1);
            }
        }
        return result;
    }

    /***
     * 条件函数，当条件成立时返回第2个数据否则返回第3个数据
     *
     * @param condList
     * @param a
     * @param list2
     * @return
     */
    protected List<Double> IF(List<Double> condList, double a, List<Double> list2) {
        // Same rule, with the constant a on bars where the condition holds.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < condList.size(); ++i) {
            double cond = condList.get(i);
            double l2 = list2.get(i);
            if (Double.isNaN(cond)) {
                result.add(Double.NaN);
            } else if (cond == 0) {
                result.add(l2);
            } else {
                result.add(a);
            }
        }
        return result;
    }

    /***
     * 条件函数，当条件成立时返回第2个数据否则返回第3个数据
     *
     * @param condList
     * @param list1
     * @param a
     * @return
     */
    protected List<Double> IF(List<Double> condList, List<Double> list1, double a) {
        // Same rule, with the constant a on bars where the condition is 0.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < condList.size(); ++i) {
            double cond = condList.get(i);
            double l1 = list1.get(i);
            if (Double.isNaN(cond)) {
                result.add(Double.NaN);
            } else if (cond == 0) {
                result.add(a);
            } else {
                result.add(l1);
            }
        }
        return result;
    }


    /***
     * 条件函数，当条件成立时返回第2个数据否则返回第3个数据
     *
     * @param condList
     * @param a
     * @param b
     * @return
     */
    protected List<Double> IF(List<Double> condList, double a, double b) {
        // Same rule with constants on both sides, producing for example a 0/1 flag series.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < condList.size(); ++i) {
            double cond = condList.get(i);
            if (Double.isNaN(cond)) {
                result.add(Double.NaN);
            } else if (cond == 0) {
                result.add(b);
            } else {
                result.add(a);
            }
        }
        return result;
    }

    protected void print(String msg) {
        // Writes to the Android log at info level under the subclass's TAG.
        Log.i(TAG, msg);
    }

    protected void print(List<String> dates, List<Double>... list) {
        // One log line per date, holding the index, the date and each list's value in an
        // 18-character column; every list must be at least as long as dates.
        for (int i = 0; i < dates.size(); i++) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < list.length; j++) {
                builder.append(getFloat(list[j].get(i)));
            }
            print(i + " " + dates.get(i) + builder);
        }
    }

    protected String getFloat(double f) {
        // NaN prints as NaN right-aligned in 18 characters; other values take three decimals, so
        // 1.23456 becomes 1.235 padded to 18 characters.
        if (Double.isNaN(f)) {
            return String.format("%18f", f);
        } else {
            DecimalFormat fnum = new DecimalFormat("0.000");
            return String.format("%18s", fnum.format(f));
        }
    }


    protected List<Double> WINNEREX(List<Double> data, int nDays, double nMulti) {
        // Chip-profit variant on a fixed scale of 100 buckets. For each bar from nDays on, it
        // takes the high–low range of the nDays + 1 bars ending at i, resets every bucket to 1,
        // replays those bars and sums the buckets up to the price's position. The buckets are
        // rescaled to a total of 100, so the result reads as a percentage. Bars before nDays, and
        // windows whose high equals their low, give 0.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            result.add(0.0);
        }
        int N = data.size();
        // 换手率计算
        List<Double> high = this.highs;
        List<Double> low = this.lows;
        List<Double> vol = this.vols;
        List<Double> turn = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            turn.add(0.0);
        }
        double perVolvalue = 0.0;
        // turn is a rolling 30-bar volume sum capped at nMulti, used as each bar's total when
        // working out its turnover share.
        for (int i = 0; i < N; ++i) {
            perVolvalue += vol.get(i);
            if (i >= 30) {
                perVolvalue -= vol.get(i - 30);
                turn.set(i, perVolvalue);
                if (turn.get(i) > nMulti) {
                    turn.set(i, nMulti);
                }
            }
        }
        // The first 30 bars take perVolvalue as it stands after the loop above, which is the sum
        // of the last 30 volumes (or of all of them when there are 30 or fewer), capped the same
        // way.
        for (int i = 0; i < N; ++i) {
            if (i < 30) {
                turn.set(i, perVolvalue);
                if (turn.get(i) > nMulti) {
                    turn.set(i, nMulti);
                }
            }
        }

        double[] m_pCB = new double[200];
        for (int i = 0; i < N; i++) {
            if (i < nDays) {
                result.set(i, 0.0);
                continue;
            }

            double H = high.get(i);
            double L = low.get(i);
            for (int j = i - nDays; j <= i; j++) {
                if (high.get(j) > H)
                    H = high.get(j);
                if (low.get(j) < L)
                    L = low.get(j);
            }
            if (H == L) {
                result.set(i, 0.0);
                continue;
            }
            for (int k = 0; k < 100; k++)
                m_pCB[k] = 1;

            ////计算单位市值筹码分布
            int nOutOffset = 0;

            double CurPrice = data.get(i);

            if (CurPrice != Double.NaN)
                nOutOffset = (int) ((CurPrice - L) * 100 / (H - L));
            // The offset is clamped to buckets 0 to 99; a price 40% of the way from L to H gives
            // offset 40.
            if (nOutOffset < 0)
                nOutOffset = 0;
            if (nOutOffset >= 100)
                nOutOffset = 99;

            for (int k = i - nDays; k <= i; k++) {
                GetMoveCBPerFootEx(high.get(k), low.get(k), vol.get(k), m_pCB,
                        (double) turn.get(k), H, L);
            }
            double nProfitRang = 0;
            for (int j = 0; j <= nOutOffset; j++)
                nProfitRang += m_pCB[j];

            result.set(i, nProfitRang);
        }

        return result;
    }

    private void GetMoveCBPerFootEx(double nHigh, double nLow, double nVol, double[] m_pCB, double nMulti, double nMaxHigh, double nMinLow) {
        // Bar update on the 100-bucket scale. The bar's low and height are mapped into the
        // window's range, and all buckets are scaled by the remaining share right. The buckets
        // covering the bar are then multiplied by 1 + (1 − right)/highSpan, and the total is
        // rescaled to 100. With 10% turnover (right = 0.9) over 10 buckets, each covered bucket is
        // multiplied by 1.01 after the 0.9 cut.
        double VOL = nVol;
        if (VOL <= 0 || nMulti == 0) {
            return;
        }
        if (nHigh > nMaxHigh) {
            return;
        }
        int KK = 100;
        int lowPos = (int) (((nLow - nMinLow) * KK) / (nMaxHigh - nMinLow));
        if (lowPos >= KK) {
            lowPos = KK - 1;
        }
        int highSpan = (int) (((nHigh - nLow) * KK) / (nMaxHigh - nMinLow));
        if (highSpan <= 0) {
            highSpan = 1;
        }
        double right = 1 - VOL / nMulti;// 剩余比率
        // The kept share stays inside [0.001, 0.99]: turnover above the total keeps 0.001, and
        // even very small turnover removes at least 1%.
        if (right < 0) {
            right = 0.001;
        }
        if (right > 0.99) {
            right = 0.99;
        }
        for (int k = 0; k < 100; k++) {
            m_pCB[k] *= (right);
        }

        double perc = (1.0 - right) / highSpan;// 含在买入范围内
        for (int i = 0; i < highSpan; i++) {
            if ((i + lowPos) >= 100) {
                break;
            }
            m_pCB[i + lowPos] *= (perc + 1.0);
        }

        double mmm = 0.0;
        for (int k = 0; k < 100; k++) {
            mmm += m_pCB[k];
        }
        // If every bucket has fallen to zero, the distribution restarts flat at 1 per bucket,
        // which already sums to 100.
        if (mmm <= 0) {
            for (int k = 0; k < 100; k++) {
                m_pCB[k] = 1;
            }
        }
        // 成本重调
        if (mmm != 100.0) {
            mmm = 100.0 / (mmm);
            for (int k = 0; k < 100; k++) {
                m_pCB[k] *= (mmm);
            }
        }
    }


    protected List<Double> BARSCOUNT(int N) {
        // Numbers the bars from 1: N = 3 gives [1, 2, 3].
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < N; ++i) {
            result.add(i + 1.0);
        }
        return result;
    }

    /**
     * 获利异动专家指标
     */
    protected List<Double> HLTEXPERTBLW(List<Double> data, int M1, int M2, int showType) {

        // With showType above 0, five EMAs of data with periods M1 + 3 to M1 + 15, in steps of 3,
        // each go through HLTFORCAST over M2 + 6 bars; the result is the sum of the first four
        // minus four times the fifth. With showType 0 it is the forecast of the first EMA alone,
        // and a negative showType returns zeros.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            result.add(0.0);
        }

        // Each var list starts as a copy of data so it has the right length for set(); var3 serves
        // as the shared EMA buffer and is rewritten before each HLTFORCAST call.
        List<Double> var1 = new ArrayList<Double>();
        var1.addAll(data);
        List<Double> var3 = new ArrayList<Double>();
        var3.addAll(data);
        List<Double> var4 = new ArrayList<Double>();
        var4.addAll(data);
        List<Double> var5 = new ArrayList<Double>();
        var5.addAll(data);
        List<Double> var6 = new ArrayList<Double>();
        var6.addAll(data);
        List<Double> var7 = new ArrayList<Double>();
        var7.addAll(data);
        List<Double> var8 = new ArrayList<Double>();
        var8.addAll(data);
        if (showType > 0) {
            HLTEMA(var3, var1, M1 + 3);
            HLTFORCAST(var4, var3, M2 + 6);
            HLTEMA(var3, var1, M1 + 6);
            HLTFORCAST(var5, var3, M2 + 6);
            HLTEMA(var3, var1, M1 + 9);
            HLTFORCAST(var6, var3, M2 + 6);
            HLTEMA(var3, var1, M1 + 12);
            HLTFORCAST(var7, var3, M2 + 6);
            HLTEMA(var3, var1, M1 + 15);
            HLTFORCAST(var8, var3, M2 + 6);
            for (int i = 0; i < var1.size(); i++) {
                result.set(i, var4.get(i) + var5.get(i) + var6.get(i) + var7.get(i) - var8.get(i) * 4);
            }
        } else if (showType == 0) {
            HLTEMA(var3, var1, M1 + 3);
            HLTFORCAST(result, var3, M2 + 6);
        }

        return result;
    }

    /**
     * Writes an EMA with weight 2/(N + 1) into out by position, so out must be at least as long as
     * data. The first value reduces to data[0] itself, and each step is rounded to float
     * precision. With N = 3 and [4, 8]: 4, then (4·2 + 16)/4 = 6. An N of 0 or less leaves out
     * unchanged.
     */
    public void HLTEMA(List<Double> out, List<Double> data, long N) {
        if (N <= 0)
            return;
        boolean firFlag = true;
        double result = 0;

        for (int i = 0; i < data.size(); i++) {
            if (firFlag) {
                firFlag = false;
                result = (float) ((data.get(i) * (N - 1) + data.get(i) * 2.0) / (1 + N));
                out.set(i, result);
                continue;
            }

            result = (float) ((result * (N - 1) + data.get(i) * 2.0) / (1 + N));
            out.set(i, result);
        }
    }

    /**
     * Writes, at bar i, the value of the least-squares line fitted over the day bars ending at i,
     * with shorter windows at the start; here X sums the data and Y sums the bar indexes. With day
     * = 3 and [1, 2, 4] at i = 2 the slope is 1.5 and the means are 7/3 and 1. The output is 2·1.5
     * + (7/3 − 1.5) ≈ 3.833, the fitted line's value at bar 2.
     */
    public void HLTFORCAST(List<Double> outdata, List<Double> data, int day) {
        int N = data.size();
        int D = ((day <= 1) ? 1 : day) - 1;
        // 斜率，回归分母为0时沿用上一次的值
        double A = 0;

        /*计算需要的X,Y,X2,XY的总和*/
        for (int i = 0; i >= 0 && i < N; ++i) {
            int j;
            if (D <= 0)
                j = 0;
            else
                j = virtual_Calc(i - D);
            boolean bMakeDefault = true;

            double X = 0, Y = 0, X2 = 0, XY = 0;

            for (; j >= 0 && j <= i; j++) {
                X += data.get(j);
                Y += j;
                XY += j * data.get(j);
                X2 += (j * j);
                bMakeDefault = false;
            }
            if (bMakeDefault) {
                continue;
            }
            // virtual_CalcMidlle(i, D) + 1 is the number of points summed: i + 1 while i < D, and
            // D + 1 after that.
            double dAvrX = X / (virtual_CalcMidlle(i, D) + 1);
            double dAvrY = Y / (virtual_CalcMidlle(i, D) + 1);
            double Msx = (virtual_CalcMidlle(i, D) + 1) * X2 - Y * Y;
            // When the denominator is 0, as for the single-point window at i = 0, A keeps its
            // previous value (0 at first), so bar 0 outputs data[0].
            if (Msx != 0) {
                A = ((virtual_CalcMidlle(i, D) + 1) * XY - X * Y) / Msx;
            }

            outdata.set(i, i * A + (dAvrX - dAvrY * A));
        }
    }

    /**
     * 对N个周期之前的数据进行线性预测
     *
     * @param data
     * @param N
     * @return
     */
    protected List<Double> FORCAST(List<Double> data, int N) {
        // End-point estimate of a linear regression, written as 3·WMA − 2·MA. With N = 3 and [1,
        // 2, 3]: 3·(14/6) − 2·2 = 3, the line's value at the last bar. The first N − 1 entries are
        // NaN because WMA's are.
        List<Double> wma = WMA(data, N);
        List<Double> ma = MA(data, N);
        List<Double> ret = new ArrayList<Double>();
        for (int i = 0; i < wma.size(); ++i) {
            ret.add(wma.get(i) * 3.0 - ma.get(i) * 2.0);
        }
        return ret;
    }

    /***
     * 给定常数
     *
     * @param data
     * @return
     */
    protected double CONST(List<Double> data) {
        // Returns the last element as a scalar, or 0 for a null or empty list.
        if (data == null || data.size() == 0) {
            return 0;
        }
        return data.get(data.size() - 1);
    }

    /***
     * 之前是否存在条件为成立
     *
     * @param cond
     * @param N
     * @return
     */
    protected List<Double> EXIST(List<Double> cond, int N) {
        // 1 if any of the N bars ending at i is above 0, otherwise 0; a NaN on the current bar
        // gives NaN. With N = 2, [0, 1, 0, 0] gives [0, 1, 1, 0]. With N of 0 or less the first
        // test breaks at once, and every non-NaN bar gives 0.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < cond.size(); ++i) {
            if (Double.isNaN(cond.get(i))) {
                result.add(Double.NaN);
                continue;
            }
            boolean bExit = false;
            for (int j = i; ; --j) {
                if (j < 0 || j <= i - N) {
                    break;
                }
                double curCond = cond.get(j);
                if (curCond > 0) {
                    bExit = true;
                    break;
                }
            }

            if (bExit) {
                result.add(1.0);
            } else {
                result.add(0.0);
            }
        }

        return result;
    }

    /***
     * 兩個數的最小值
     *
     * @param list1
     * @param number2
     * @return
     */
    protected List<Double> MIN(List<Double> list1, int number2) {
        // Element-wise smaller of each value and an int constant; a NaN value gives NaN.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < list1.size(); ++i) {
            result.add(Math.min(list1.get(i), number2));
        }
        return result;
    }


    /***
     * 两个序列的最小值
     *
     * @param list1
     * @param list2
     * @return
     */
    protected List<Double> MIN(List<Double> list1, List<Double> list2) {
        // Element-wise smaller value; the length follows list1, so list2 must be at least as long.
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < list1.size(); ++i) {
            result.add(Math.min(list1.get(i), list2.get(i)));
        }
        return result;
    }

    /**
     * Joins the data values on bars marked 1 in L into a polyline. Pass one keeps the marked
     * values and writes -1 on unmarked bars after the first mark and NaN before it. Pass two walks
     * backward and replaces each -1 with a straight-line value between the nearest non-(-1)
     * entries on either side. Pass three extends a NaN found after the second bar from the slope
     * of the two bars before it.
     */
    protected List<Double> PLOYLINE(List<Double> L, List<Double> data) {
        List<Double> ret = new ArrayList<>();
        boolean beginValid = false;
        for (int i = 0; i < L.size(); ++i) {
            double cl = L.get(i);
            double da = data.get(i);
            // A marked value of exactly -1 cannot be told apart from the gap marker and is
            // interpolated like a gap.
            if (cl == 1.0) {
                ret.add(da);
                beginValid = true;
            } else if (beginValid) {
                ret.add(-1.0);
            } else {
                ret.add(Double.NaN);
            }
        }
        LinkedList<Double> retEx = new LinkedList<>();
        // 将-1的点在前后两个有效点之间插值
        for (int i = ret.size() - 1; i >= 0; --i) {
            double curVal = ret.get(i);
            if (Double.isNaN(curVal) || curVal != -1) {
                retEx.add(curVal);
            } else {
                //寻找前后两个有效的点，各自为v1 v2
                double v1 = 0.0, v2 = 0.0;
                double x;
                int s = i;
                for (; s >= 0; --s) {
                    x = ret.get(s);
                    if (x != -1) {
                        v1 = x;
                        break;
                    }
                }
                int e = i;
                for (; e < ret.size(); ++e) {
                    x = ret.get(e);
                    if (x != -1) {
                        v2 = x;
                        break;
                    }
                }
                // Marks at bar 0 (10) and bar 4 (18) give s = 0 and e = 4, so bars 1 to 3 become
                // 12, 14 and 16. With no later mark, e runs off the end, v2 stays 0 and NaN is
                // written; a later mark whose value is 0 also gives NaN.
                double result = v1 - (v1 - v2) / (e - s) * (i - s);
                if (v2 == 0.0) {
                    retEx.add(Double.NaN);
                } else {
                    retEx.add(result);
                }
            }

        }
        // Entries were added from the last bar backward, so reversing restores bar order.
        Collections.reverse(retEx);
        // A trailing NaN run continues the last slope step by step: after 16 and 18 come 20, then
        // 22, since each replaced value feeds the next.
        for (int i = 0; i < retEx.size(); ++i) {
            if (Double.isNaN(retEx.get(i))) {
                if (i - 2 >= 0) {
                    double cur = retEx.get(i - 1) + (retEx.get(i - 1) - retEx.get(i - 2));
                    retEx.remove(i);
                    retEx.add(i, cur);
                }
            }
        }

        return retEx;
    }

    /**
     * EMA whose period is read for each bar from N, with weight 2/(N[i] + 1); seeding and NaN
     * handling match EMA(data, per).
     */
    protected List<Double> EMA(List<Double> data, List<Double> N) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            double item = data.get(i);
            if (Double.isNaN(item)) {
                result.add(Double.NaN);
                continue;
            }
            if (i == 0) {
                result.add(item);
            } else {
                double prv = result.get(i - 1);
                if (Double.isNaN(prv)) {
                    result.add(item);
                } else {
                    double n = N.get(i);
                    double d = n + 1;
                    double cur = prv * (n - 1) / d + item * 2.0 / d;
                    result.add(cur);
                }
            }
        }

        return result;
    }


    /**
     * Alternates two kinds of event. A bar whose close is above 0 is marked in buyOrSell only if
     * no close event has been taken yet or the last event taken was a per event. A bar whose per
     * is above 0 is marked in buyOrSell2 only after a close event. Close is tested first, so a bar
     * marks at most one kind. mode 1 returns the close marks, mode 2 the per marks, and any other
     * mode zeros.
     */
    protected List<Double> Hltbs(List<Double> close, List<Double> per, int n, int mode) {
        List<Double> out = new ArrayList<Double>();
        List<Double> buyOrSell = new ArrayList<Double>(close.size());
        List<Double> buyOrSell2 = new ArrayList<Double>(per.size());

        for (int i = 0; i < close.size(); i++) {
            out.add(0D);
            buyOrSell.add(0D);
            buyOrSell2.add(0D);
        }
        // siglastsellpos records the bar of the last close event taken and siglastbuypos that of
        // the last per event. With close [0, 1, 0, 0] and per [0, 0, 1, 1], bar 1 is a close event
        // and bar 2 a per event; bar 3 is ignored because the last event taken was already a per
        // event.
        int siglastbuypos = 0, siglastsellpos = -1;
        for (int istart = 0; istart < close.size(); ++istart) {
            buyOrSell.set(istart, 0.0);
            buyOrSell2.set(istart, 0.0);
            if (close.get(istart) > 0.0 && (siglastbuypos > siglastsellpos || siglastsellpos == -1)) {
                buyOrSell.set(istart, 1.0);
                siglastsellpos = istart;
                continue;
            }
            if (per.get(istart) > 0.0 && siglastsellpos > siglastbuypos) {
                buyOrSell2.set(istart, 1.0);
                siglastbuypos = istart;
                continue;
            }
        }

        if (mode == 1) {
            for (int i = 0; i < close.size(); i++) {
                out.set(i, buyOrSell.get(i));
            }
        } else if (mode == 2) {
            for (int i = 0; i < close.size(); i++) {
                out.set(i, buyOrSell2.get(i));
            }
        }
        return out;
    }

    //求N周期内最高价是在多少周期之前
    public static List<Double> HHVBARS(final List<Double> data, int period) {
        // Bars since the highest value among the last period bars. NaN values are skipped for the
        // maximum but still counted, and ties keep the earliest bar because the test is strict.
        // With period = 3, [5, 9, 9, 4] gives 2 at bar 3, since the window 9, 9, 4 peaks at bar 1.
        // A period of 0 or less leaves the loop empty and gives 0.
        List<Double> res = new ArrayList<Double>();
        int n = data.size();
        fill(res, 0.0, n);
        for (int i = 0; i < n; i++) {
            int from = Math.max(i - period + 1, 0);
            double maxValue = Double.NEGATIVE_INFINITY;
            int k = 0;
            for (int j = from; j >= 0 && j <= i; j++) {
                if (!Double.isNaN(data.get(j)) && maxValue < data.get(j)) {
                    k = 0;
                    maxValue = data.get(j);
                } else {
                    k++;
                }
            }
            res.set(i, (double) k);
        }
        return res;
    }

    //N周期内的最低值
    public static List<Double> LLVBARS(final List<Double> data, int period) {
        // Returns the minimum value itself over the last period bars, not a bar count, using a
        // monotonic queue held in minPos and minVal between start and end. Each index enters once
        // and leaves at most once, so the cost is O(n). With period = 3, [4, 2, 5, 6, 7] gives [4,
        // 2, 2, 2, 5].
        List<Double> res = new ArrayList<Double>(data.size());

        // the current minimum value in sliding window
        int[] minPos = new int[data.size()];
        double[] minVal = new double[data.size()];

        int start = 0, end = -1;

        for (int i = 0; i < data.size(); i++) {
            // Drops the front entry once it leaves the window. One drop per bar is enough, because
            // queued positions rise from front to back and the window moves forward one bar at a
            // time.
            if (start <= end && i - minPos[start] >= period) {
                start++;
            }
            // Values equal to the new one stay queued, since the test is strict.
            while (start <= end && data.get(i) < minVal[end]) {
                end--;
            }
            end++;
            minPos[end] = i;
            minVal[end] = data.get(i);
            res.add(minVal[start]);
        }
        return res;
    }


    protected List<Double> LLVBARS(List<Double> data1, List<Double> data2) {
        // Bars since the window's lowest value, with period[i] setting the window. The search runs
        // backward from i, so the most recent bar holding the low wins: with period 4, [3, 1, 2,
        // 1, 5] gives 1 at bar 4. A period of 0 means a whole-history low in LLV but leaves this
        // search empty, which gives 0.
        List<Double> ret = new ArrayList<Double>();
        List<Double> llv = LLV(data1, data2);
        for (int i = 0; i < data1.size(); ++i) {
            ret.add(0.0);
            double curLow = llv.get(i);
            int num = (int) (i - data2.get(i));
            if (num < 0) {
                num = 0;
            }
            for (int j = i; j > num; --j) {
                double d = data1.get(j);
                if (d == curLow) {
                    ret.set(i, (i - j) * 1.0);
                    break;
                }
            }
        }
        return ret;
    }

    protected List<Double> HHVBARS(List<Double> data1, List<Double> data2) {
        // Mirror of LLVBARS(data1, data2) for the highest value; curLow holds the window's high
        // here.
        List<Double> ret = new ArrayList<Double>();
        List<Double> hhv = HHV(data1, data2);
        for (int i = 0; i < data1.size(); ++i) {
            ret.add(0.0);
            double curLow = hhv.get(i);
            int num = (int) (i - data2.get(i));
            if (num < 0) {
                num = 0;
            }
            for (int j = i; j > num; --j) {
                double d = data1.get(j);
                if (d == curLow) {
                    ret.set(i, (i - j) * 1.0);
                    break;
                }
            }
        }
        return ret;
    }

    public static List<Double> ISLASTBAR(final List<Double> data) {
        // 1 only at the last position; an empty list gives an empty result.
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            if (i == data.size() - 1) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return res;
    }

    public static List<Double> BETWEEN(List<Double> data, int a, int b) {
        // 1 when a ≤ value ≤ b, with both ends inclusive; reversed bounds, or a NaN value, give 0.
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) >= a && data.get(i) <= b) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return res;
    }

    public static List<Double> BETWEEN(List<Double> data, double a, double b) {
        // Accepts the bounds in either order: BETWEEN(x, 5, 1) and BETWEEN(x, 1, 5) both give 1
        // for 3. The tests are written as negated comparisons, so a NaN value passes them and
        // gives 1.
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            double v = data.get(i);
            if (!(v < a) && !(v > b) || !(v < b) && !(v > a)) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return res;
    }

    public static List<Double> EVERY(List<Double> data, double n) {
        // 1 when every one of the n bars ending at i is above 0 and not NaN, otherwise 0;
        // positions without a full window are NaN. With n = 3, [1, 2, 0, 3, 4, 5] gives [NaN, NaN,
        // 0, 0, 0, 1].
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            double v = 1.0;

            double left = i - n + 1;
            if (left < 0) {
                res.add(Double.NaN);
                continue;
            }

            // the left is an int value
            int l = (int) left;
            for (int j = i; j >= l; --j) {
                if (!Double.isNaN(data.get(j)) && data.get(j) > 0) {
                    continue;
                }
                v = 0.0;
                break;
            }

            res.add(v);
        }
        return res;
    }


    /**
     * BACKSET(X,N)：若X非0，则将当前位置到N周期前的数据设为1
     *
     * @param X
     * @param N
     * @return
     */
    public static List<Double> BACKSET(List<Double> X, List<Double> N) {
        // Where X is exactly 1 at bar i, marks the N bars ending at i with 1, overwriting earlier
        // zeros; writes only go backward into positions already added. With N = 3 a signal at bar
        // 4 marks bars 2, 3 and 4. When the window would reach bar 0, left is clamped to 0 and the
        // loop, which needs j > left, stops at bar 1. N of 1 or less marks only the signal bar.
        List<Double> res = new ArrayList<Double>();

        // Checked before the loop because it reads N at every index of X.
        if (X.size() != N.size() || X.size() == 0 || N.size() == 0) {
            throw new IllegalArgumentException("data and data1 must have the same size");
        }
        for (int i = 0; i < X.size(); i++) {
            if (X.get(i) == 1.0) {
                res.add(1.0);
                int left = i - (int) (double) N.get(i);
                if (left < 0) left = 0;
                for (int j = i; j > left; j--) {
                    res.set(j, 1.0);
                }
            } else {
                res.add(0.0);
            }

        }
        return res;
    }

    /**
     * Copies each non-zero value, not only 1, onto its own bar and the n − 1 bars before it.
     * Scanning starts at bar n − 1, so values on earlier bars are copied but never spread. With n
     * = 2, [0, 0, 3, 0] gives [0, 3, 3, 0]. When n is at least the size, the input list itself is
     * returned.
     */
    public static List<Double> BACKSET(List<Double> data, int n) {
        int size = data.size();
        if (size < 1) {
            return new ArrayList<Double>();
        }
        if (n >= size)
            return data;

        List<Double> res = new ArrayList<Double>(data);
        for (int i = n - 1; i < size; i++) {
            double v = data.get(i);
            if (v != 0.0d) {
                for (int j = 0; j < n; j++) {
                    res.set(i - j, data.get(i));
                }
            }
        }
        return res;
    }

    //上一次条件成立之后到现在的周期数
    protected List<Double> BARSLASTCOUNT(List<Double> data) {
        // Length of the current run of true bars: last holds the index of the most recent false
        // bar, and a true bar gets i − last. [0, 1, 1, 0, 1] gives [0, 1, 2, 0, 1]. NaN counts as
        // false.
        List<Double> res = new ArrayList<Double>();

        int last = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != 0 && !data.get(i).isNaN()) {
                res.add((double) (i - last));
            } else {
                res.add(0.0);
                last = i;
            }
        }
        return res;
    }

    /**
     * * Rounds ceil each element in data.
     **/
    public static List<Double> CEILING(List<Double> data) {
        // Math.ceil on each element; NaN stays NaN.
        List<Double> res = new ArrayList<Double>();
        for (Double d : data) {
            res.add(Math.ceil(d));
        }
        return res;
    }

    /**
     * * Rounds floor each element in data
     **/
    public static List<Double> INTPART(List<Double> data) {
        // Uses Math.floor, so negative values round down: -1.5 becomes -2, not -1.
        List<Double> res = new ArrayList<Double>();
        for (Double d : data) {
            res.add(Math.floor(d));
        }

        return res;
    }

    /**
     * 自上一次N成立起，M成立的次数
     *
     * @param N
     * @param M
     * @return
     */
    protected List<Double> COUNTTJ(List<Double> N, List<Double> M) {
        // Counts bars where M is 1 since the last bar where N is 1, and before the first such bar
        // the count simply accumulates. The reset comes before the count, so a bar where both are
        // 1 reads 1. With N [1, 0, 1, 0] and M [0, 1, 1, 1] the result is [0, 1, 1, 2].
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < N.size(); ++i) {
            result.add(Double.NaN);
        }
        int count = 0;
        int dataNum = N.size();
        for (int i = 0; i < dataNum; ++i) {
            if (N.get(i) == 1.0) {
                count = 0;
            }
            if (M.get(i) == 1.0) {
                ++count;
            }
            result.set(i, count + 0.0);
        }
        return result;
    }

    /**
     * Finds chart patterns at several zigzag sizes and draws the selected ones as lines. Turning
     * points are first taken at a 5% threshold, then repeatedly from 7%, growing by half each time
     * (7, 10, 15, 22, 33, and so on). Patterns from later passes that do not repeat an earlier one
     * get 100 times their level number added to their type. start picks the drawing style, end the
     * pattern code (type % 100) and modeType the level (type / 100).
     */
    protected List<Double> MODEMATCH(double start, double end, double modeType, List<Double> HighList, List<Double> LowList) {
        List<Double> modeData = new ArrayList<Double>();
        for (int i = 0; i < HighList.size(); ++i) {
            modeData.add(Double.NaN);
        }
        int dataSize = HighList.size();

        List<ModeDataSet> vecModeDataSetResult = new ArrayList<ModeDataSet>();
        List<ModeData> vecModeZF = ModeZFFilter(HighList, LowList, dataSize, 5);
        List<ModeDataSet> vecModeMatchResult5 = ModeMatch(vecModeZF);
        for (int i = 0; i < vecModeMatchResult5.size(); i++) {
            vecModeDataSetResult.add(vecModeMatchResult5.get(i));
        }
        vecModeMatchResult5.clear();

        int type = 1;
        int nZF = 7;
        vecModeZF = ModeZFFilter(HighList, LowList, dataSize, nZF);

        // The loop stops when three or fewer turning points remain, or if nZF ever falls to 0 or
        // below.
        while (vecModeZF.size() > 3) {
            List<ModeDataSet> vecModeMatchResult = ModeMatch(vecModeZF);

            boolean bHave = false;
            for (int i = 0; i < vecModeMatchResult.size(); i++) {
                boolean bSameMode = false;
                for (int j = 0; j < vecModeDataSetResult.size(); j++) {
                    // A pattern counts as a repeat when it has the same number of points, more
                    // than three, and starts on the same three bars as one already kept.
                    if (vecModeDataSetResult.get(j).vecData.size() == vecModeMatchResult.get(i).vecData.size()
                            && vecModeMatchResult.get(i).vecData.size() > 3
                            && vecModeDataSetResult.get(j).vecData.get(0).index == vecModeMatchResult.get(i).vecData.get(0).index
                            && vecModeDataSetResult.get(j).vecData.get(1).index == vecModeMatchResult.get(i).vecData.get(1).index
                            && vecModeDataSetResult.get(j).vecData.get(2).index == vecModeMatchResult.get(i).vecData.get(2).index
                    ) {
                        bSameMode = true;
                        break;
                    }
                }
                if (!bSameMode) {
                    vecModeMatchResult.get(i).type += type * 100;
                    bHave = true;
                    vecModeDataSetResult.add(vecModeMatchResult.get(i));
                }
            }
            // The level advances only when a pass adds a new pattern, so levels stay consecutive:
            // the first pass that adds one uses 100, the next 200.
            if (bHave)
                type++;
            vecModeMatchResult.clear();
            nZF = (int) (nZF * 1.5);
            vecModeZF = ModeZFFilter(HighList, LowList, dataSize, nZF);
            if (nZF <= 0)
                break;

        }

        // For codes not ending in 3 or 4, style 3 draws each matching pattern through all its
        // turning points, filled linearly between them, and every other bar stays NaN. end = 21
        // with modeType = 2, for example, selects type 221.
        if (start == 3) {
            for (int i = 0; i < dataSize; i++) {
                modeData.set(i, Double.NaN);
            }
            for (int i = 0; i < vecModeDataSetResult.size(); i++) {
                if (vecModeDataSetResult.get(i).type % 100 == end && vecModeDataSetResult.get(i).type / 100 == modeType) {
                    if (vecModeDataSetResult.get(i).type % 10 == 3 || vecModeDataSetResult.get(i).type % 10 == 4) {
                        if (vecModeDataSetResult.get(i).type == 3 || vecModeDataSetResult.get(i).type == 4) {
                            continue;
                        }
                        int n = vecModeDataSetResult.get(i).vecData.get(0).index;
                        double v1 = vecModeDataSetResult.get(i).vecData.get(0).fValue;
                        modeData.set(n, vecModeDataSetResult.get(i).vecData.get(0).fValue);

                        for (int j = 1; j < 4; j++) {
                            double v2 = vecModeDataSetResult.get(i).vecData.get(j).fValue;
                            int n1 = vecModeDataSetResult.get(i).vecData.get(j).index;
                            if (n1 == n) {
                                break;
                            }
                            for (int k = n + 1; k < n1; k++) {
                                modeData.set(k, v1 + (v2 - v1) / (n1 - n) * (k - n));
                            }
                            modeData.set(n1, v2);

                            v1 = v2;
                            n = n1;
                        }
                    } else {
                        if (vecModeDataSetResult.get(i).type == 3 || vecModeDataSetResult.get(i).type == 4) {
                            continue;
                        }
                        int n = vecModeDataSetResult.get(i).vecData.get(0).index;
                        double v1 = vecModeDataSetResult.get(i).vecData.get(0).fValue;
                        modeData.set(n, vecModeDataSetResult.get(i).vecData.get(0).fValue);

                        for (int j = 1; j < vecModeDataSetResult.get(i).vecData.size(); j++) {
                            double v2 = vecModeDataSetResult.get(i).vecData.get(j).fValue;
                            int n1 = vecModeDataSetResult.get(i).vecData.get(j).index;
                            if (n1 == n) {
                                break;
                            }
                            for (int k = n + 1; k < n1; k++) {
                                // Straight-line fill between two points: from 10 at bar 5 to 14 at
                                // bar 9, bar 7 gets 10 + 4/4·2 = 12.
                                modeData.set(k, v1 + (v2 - v1) / (n1 - n) * (k - n));
                            }
                            modeData.set(n1, v2);

                            v1 = v2;
                            n = n1;
                        }
                    }
                }
            }
        } else if (start == 4) {
            // Style 4 draws a reduced line: a four-point pattern with code 1 runs from its first
            // point to its fourth, and a five-point pattern with any other code runs from the
            // first point to the third and from the third to the fifth.
            for (int i = 0; i < dataSize; i++) {
                modeData.set(i, Double.NaN);
            }
            for (int i = 0; i < vecModeDataSetResult.size(); i++) {
                if (vecModeDataSetResult.get(i).type % 100 == end && vecModeDataSetResult.get(i).type / 100 == modeType) {
                    if (vecModeDataSetResult.get(i).type % 10 == 3 || vecModeDataSetResult.get(i).type % 10 == 4) {
                        if (vecModeDataSetResult.get(i).type == 3 || vecModeDataSetResult.get(i).type == 4) {
                            continue;
                        }
                        int n = vecModeDataSetResult.get(i).vecData.get(0).index;
                        double v1 = vecModeDataSetResult.get(i).vecData.get(0).fValue;
                        modeData.set(n, vecModeDataSetResult.get(i).vecData.get(0).fValue);
                        double v2 = vecModeDataSetResult.get(i).vecData.get(2).fValue;
                        int n1 = vecModeDataSetResult.get(i).vecData.get(2).index;
                        if (n1 != n) {
                            for (int k = n + 1; k < n1; k++) {
                                modeData.set(k, v1 + (v2 - v1) / (n1 - n) * (k - n));
                            }
                            modeData.set(n1, v2);
                        }
                    } else {
                        if (vecModeDataSetResult.get(i).type % 100 != 1 && vecModeDataSetResult.get(i).vecData.size() == 5) {
                            int n = vecModeDataSetResult.get(i).vecData.get(0).index;
                            double v1 = vecModeDataSetResult.get(i).vecData.get(0).fValue;
                            modeData.set(n, vecModeDataSetResult.get(i).vecData.get(0).fValue);
                            {
                                double v2 = vecModeDataSetResult.get(i).vecData.get(2).fValue;
                                int n1 = vecModeDataSetResult.get(i).vecData.get(2).index;
                                if (n1 != n) {
                                    for (int k = n + 1; k < n1; k++) {
                                        modeData.set(k, v1 + (v2 - v1) / (n1 - n) * (k - n));
                                    }
                                    modeData.set(n1, v2);
                                }
                            }

                            n = vecModeDataSetResult.get(i).vecData.get(2).index;
                            v1 = vecModeDataSetResult.get(i).vecData.get(2).fValue;
                            modeData.set(n, vecModeDataSetResult.get(i).vecData.get(2).fValue);
                            {
                                double v2 = vecModeDataSetResult.get(i).vecData.get(4).fValue;
                                int n1 = vecModeDataSetResult.get(i).vecData.get(4).index;
                                if (n1 != n) {
                                    for (int k = n + 1; k < n1; k++) {
                                        modeData.set(k, v1 + (v2 - v1) / (n1 - n) * (k - n));
                                    }
                                    modeData.set(n1, v2);
                                }
                            }
                        } else if (vecModeDataSetResult.get(i).type % 100 == 1 && vecModeDataSetResult.get(i).vecData.size() == 4) {
                            int n = vecModeDataSetResult.get(i).vecData.get(0).index;
                            double v1 = vecModeDataSetResult.get(i).vecData.get(0).fValue;
                            modeData.set(n, vecModeDataSetResult.get(i).vecData.get(0).fValue);

                            double v2 = vecModeDataSetResult.get(i).vecData.get(3).fValue;
                            int n1 = vecModeDataSetResult.get(i).vecData.get(3).index;
                            if (n1 != n) {
                                for (int k = n + 1; k < n1; k++) {
                                    modeData.set(k, v1 + (v2 - v1) / (n1 - n) * (k - n));
                                }
                                modeData.set(n1, v2);
                            }
                        }

                    }
                }
            }
        }
        return modeData;
    }


    /**
     * Zigzag turning points, with minZF given as a percent. The state holds the direction
     * (starting upward), the running extreme fPreExValue and its bar nExPos. A reversal of at
     * least minZF from the extreme records that extreme as a point, upordown 1 for a peak and 2
     * for a trough, and flips the direction. Bars with a NaN high or low are skipped.
     */
    protected List<ModeData> ModeZFFilter(List<Double> HighList,
                                          List<Double> LowList, int dataSize, double minZF) {
        List<ModeData> vecModeData = new ArrayList<ModeData>();
        minZF /= 100;
        int nUpOrDown = 1;// 1－上涨,2－下跌

        int nExPos = 0;
        double fPreExValue = 0;
        for (int i = 0; i < dataSize; i++) {
            if (Double.isNaN(HighList.get(i)) || Double.isNaN(LowList.get(i))) {
                continue;
            }
            if (nExPos == 0) {
                fPreExValue = HighList.get(i);
                ModeData data = new ModeData();
                data.index = i;
                data.nDate = 1;
                data.upordown = 1;
                data.fValue = HighList.get(i);
                vecModeData.add(data);
            } else if (nUpOrDown == 1)// 上涨
            {
                // Upward phase: a higher high moves the peak; otherwise a drop measured as |peak −
                // low| / low ends it. With minZF = 5%, a peak of 10.5 and a low of 10 give 0.05,
                // enough to record the peak and start a downward phase from 10.
                if (HighList.get(i) > fPreExValue) {
                    fPreExValue = HighList.get(i);
                } else if (LowList.get(i) > 0
                        && (Math.abs((fPreExValue - LowList.get(i))
                        / LowList.get(i)) >= minZF)) {
                    ModeData data = new ModeData();
                    data.index = nExPos;
                    data.nDate = 1;
                    data.upordown = nUpOrDown;
                    data.fValue = fPreExValue;
                    vecModeData.add(data);
                    nUpOrDown = 2;
                    fPreExValue = LowList.get(i);
                    nExPos = i;
                    continue;
                } else if (HighList.get(i) > 0) {
                    continue;
                } else {
                    fPreExValue = HighList.get(i);
                }
            } else {
                // The downward phase mirrors it and measures the rise against the trough: a trough
                // of 10 and a high of 10.5 give 0.05.
                if (LowList.get(i) < fPreExValue) {
                    fPreExValue = LowList.get(i);
                } else if (fPreExValue > 0
                        && (Math.abs((HighList.get(i) - fPreExValue) / fPreExValue) >= minZF)) {
                    ModeData data = new ModeData();
                    data.index = nExPos;
                    data.nDate = 1;
                    data.upordown = nUpOrDown;
                    data.fValue = fPreExValue;
                    vecModeData.add(data);
                    nUpOrDown = 1;
                    fPreExValue = HighList.get(i);
                    nExPos = i;
                    continue;
                } else if (fPreExValue > 0) {
                    continue;
                } else {
                    fPreExValue = LowList.get(i);
                }
            }
            // Reached when the extreme moved, so nExPos follows the bar of the current extreme;
            // the continue branches leave it unchanged.
            nExPos = i;
        }
        {
            // Closes the sequence at the last bar: a final peak above that bar's high adds the
            // bar's low as a trough, and a final trough below its low adds its high as a peak.
            if (vecModeData.size() > 0) {
                {
                    if (vecModeData.get(vecModeData.size() - 1).upordown == 1 && vecModeData.get(vecModeData.size() - 1).fValue > HighList.get(dataSize - 1)) {
                        ModeData data = new ModeData();
                        data.index = dataSize - 1;
                        data.nDate = 1;
                        data.upordown = 2;
                        data.fValue = LowList.get(dataSize - 1);
                        vecModeData.add(data);
                    } else if (vecModeData.get(vecModeData.size() - 1).upordown == 2 && vecModeData.get(vecModeData.size() - 1).fValue < LowList.get(dataSize - 1)) {
                        ModeData data = new ModeData();
                        data.index = dataSize - 1;
                        data.nDate = 1;
                        data.upordown = 1;
                        data.fValue = HighList.get(dataSize - 1);
                        vecModeData.add(data);

                    }
                }
            }
        }

        // nDate is the number of bars spanned from the previous point, counting both ends: points
        // at bars 3 and 8 give 6.
        for (int i = 1; i < vecModeData.size(); i++) {
            vecModeData.get(i).nDate = vecModeData.get(i).index - vecModeData.get(i - 1).index + 1;
        }
        return vecModeData;
    }

    /**
     * Tests each turning point as the start of a pattern. From a peak with at least five points
     * left including itself, it checks the four-point double-top shape (type 1) and three
     * five-point shapes (types 21, 31 and 51); with exactly four left, only type 1 is tried.
     * Troughs run mirrored tests. Each match stores the points it used in a new ModeDataSet.
     */
    protected List<ModeDataSet> ModeMatch(List<ModeData> data) {
        List<ModeDataSet> vecModeDataSet = new ArrayList<ModeDataSet>();

        int dataSize = data.size();
        for (int i = 0; i < dataSize; i++) {
            if (data.get(i).upordown == 1) {
                if (dataSize - i >= 5) {
                    int h1 = data.get(i + 1).index - data.get(i).index;
                    int h2 = data.get(i + 3).index - data.get(i + 2).index;
                    double posdata1 = data.get(i).fValue - data.get(i + 1).fValue;
                    double postdata1 = data.get(i + 2).fValue - data.get(i + 3).fValue;
                    double posdata2 = data.get(i).fValue - data.get(i + 2).fValue;
                    double posdata3 = data.get(i + 1).fValue - data.get(i + 3).fValue;

                    // Double-top test: the two peak-to-trough drops must be within 15% of their
                    // mean, and the second leg must last 0.5 to 1.5 times as long as the first.
                    // The middle points must also lie below and above the line from the first peak
                    // to the last trough. Peaks of 10 at bar 0 and 9.8 at bar 10 with troughs of 8
                    // at bar 5 and 7.9 at bar 15 pass: the drops 2 and 1.9 differ by 5%, and the
                    // line reads 9.3 at bar 5 and 8.6 at bar 10.
                    if (posdata1 > 0 && postdata1 > 0 && posdata2 > 0 && posdata3 > 0) {
                        //1.二重顶
                        double a = (double) h2 / h1;
                        if (Math.abs(a) >= 0.5 && Math.abs(a) <= 1.5 && Math.abs(posdata1 - postdata1) * 2 / (posdata1 + postdata1) < 0.15) {
                            double x1, y1, x2, y2;
                            x1 = data.get(i).index;
                            y1 = data.get(i).fValue;
                            x2 = data.get(i + 3).index;
                            y2 = data.get(i + 3).fValue;
                            double BDSlove = (y2 - y1) / (x2 - x1 + 0.0);
                            double dy1 = y1 + BDSlove * (data.get(i + 1).index - x1);
                            double dy2 = y1 + BDSlove * (data.get(i + 2).index - x1);
                            if (dy1 > data.get(i + 1).fValue && dy2 < data.get(i + 2).fValue) {
                                ModeDataSet modeData = new ModeDataSet();
                                modeData.type = 1;
                                modeData.vecData.add(data.get(i));
                                modeData.vecData.add(data.get(i + 1));
                                modeData.vecData.add(data.get(i + 2));
                                modeData.vecData.add(data.get(i + 3));

                                vecModeDataSet.add(modeData);
                            }
                        }
                    }

                    //2.头肩型
                    h1 = data.get(i + 1).index - data.get(i).index;
                    int h2p1 = data.get(i + 2).index - data.get(i + 1).index;
                    int h2p2 = data.get(i + 3).index - data.get(i + 2).index;
                    int h3 = data.get(i + 4).index - data.get(i + 3).index;

                    posdata1 = data.get(i).fValue - data.get(i + 1).fValue;//d1
                    posdata2 = data.get(i + 1).fValue - data.get(i + 2).fValue;//d2
                    postdata1 = data.get(i + 2).fValue - data.get(i + 3).fValue;//d3
                    double postdata2 = data.get(i + 3).fValue - data.get(i + 4).fValue;//d4
                    posdata3 = data.get(i + 1).fValue - data.get(i + 3).fValue;//d5
                    double posdata4 = data.get(i).fValue - data.get(i + 4).fValue;//d6
                    double posdata5 = data.get(i).fValue - data.get(i + 2).fValue;//d7
                    double posdata6 = data.get(i + 2).fValue - data.get(i + 4).fValue;//d8

                    // The five-point shapes compare the legs d1 to d4 and the spans d5 to d8
                    // against ratio bounds. They also need the outer legs' durations within a
                    // factor of 3.3 of each other (t1 from 0.3 to 3) and the middle pair to last
                    // 0.25 to 4 times as long as the outer pair (t2).
                    if (posdata1 > 0 && posdata2 < 0 && postdata1 > 0 && postdata2 < 0 && posdata4 > 0 && posdata3 < 0 && posdata5 > 0) {
                        double ratioMin = 0.5;
                        if (posdata5 >= posdata1 * ratioMin
                                && posdata5 <= 0.809 * posdata1
                                && posdata4 <= posdata1 * ratioMin) {
                            if (-1 * posdata3 <= -1 * posdata2 * ratioMin
                                    && -1 * posdata3 >= -1 * posdata2 * 0.114) {
                                double t1 = (double) h1 / h3;
                                if (Math.abs(t1) >= 0.3 && Math.abs(t1) <= 3.0) {
                                    double t2 = (double) (h2p1 + h2p2) / (h1 + h3);
                                    if (Math.abs(t2) >= 0.25 && Math.abs(t2) <= 4.0) {
                                        ModeDataSet modeData = new ModeDataSet();
                                        modeData.type = 21;
                                        modeData.vecData.add(data.get(i));
                                        modeData.vecData.add(data.get(i + 1));
                                        modeData.vecData.add(data.get(i + 2));
                                        modeData.vecData.add(data.get(i + 3));
                                        modeData.vecData.add(data.get(i + 4));

                                        vecModeDataSet.add(modeData);
                                    }
                                }
                            }
                        }
                    }

                    //3.头肩底
                    if (posdata1 > 0 && posdata2 < 0 && postdata1 > 0 && postdata2 < 0 && posdata4 < 0 && posdata3 < 0 && posdata5 > 0) {
                        double ratioMin = 0.5;
                        if (-1 * posdata2 >= posdata1 * ratioMin
                                && -1 * posdata2 <= 0.886 * posdata1) {
                            if (-1 * postdata2 >= 1.618 * postdata1
                                    && -1 * postdata2 <= 3.618 * postdata1) {
                                if (-1 * posdata3 <= -1 * posdata2 * ratioMin
                                        && -1 * posdata3 >= -1 * posdata2 * 0.114
                                        && -1 * posdata4 >= posdata1 * 0.114) {
                                    double t1 = (double) h1 / h3;
                                    if (Math.abs(t1) >= 0.3 && Math.abs(t1) <= 3.0) {
                                        double t2 = (double) (h2p1 + h2p2) / (h1 + h3);
                                        if (Math.abs(t2) >= 0.25 && Math.abs(t2) <= 4.0) {
                                            ModeDataSet modeData = new ModeDataSet();
                                            modeData.type = 31;
                                            modeData.vecData.add(data.get(i));
                                            modeData.vecData.add(data.get(i + 1));
                                            modeData.vecData.add(data.get(i + 2));
                                            modeData.vecData.add(data.get(i + 3));
                                            modeData.vecData.add(data.get(i + 4));

                                            vecModeDataSet.add(modeData);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //4.三重顶底
                    if (posdata1 > 0 && posdata2 < 0 && postdata1 > 0 && postdata2 < 0 && posdata4 > 0 && posdata3 < 0 && posdata5 > 0 && posdata6 < 0) {
                        if (-1 * posdata2 < 0.618 * posdata1 && -1 * posdata2 > 0.382 * posdata1) {
                            if (-1 * posdata3 <= 0.5 * (-1 * posdata2)
                                    && -1 * posdata3 >= -1 * posdata2 * 0.114
                                    && Math.abs(posdata2 - postdata2) * 2 / (posdata2 + postdata2) * -1 < 0.15) {
                                double t1 = (double) h1 / h3;
                                if (Math.abs(t1) >= 0.3 && Math.abs(t1) <= 3.0) {
                                    double t2 = (double) (h2p1 + h2p2) / (h1 + h3);
                                    if (Math.abs(t2) >= 0.25 && Math.abs(t2) <= 4.0) {
                                        ModeDataSet modeData = new ModeDataSet();
                                        modeData.type = 51;
                                        modeData.vecData.add(data.get(i));
                                        modeData.vecData.add(data.get(i + 1));
                                        modeData.vecData.add(data.get(i + 2));
                                        modeData.vecData.add(data.get(i + 3));
                                        modeData.vecData.add(data.get(i + 4));

                                        vecModeDataSet.add(modeData);
                                    }
                                }
                            }
                        }
                    }
                } else if (dataSize - i >= 4) {
                    int h1 = data.get(i + 1).index - data.get(i).index;
                    int h2 = data.get(i + 3).index - data.get(i + 2).index;
                    double posdata1 = data.get(i).fValue - data.get(i + 1).fValue;
                    double postdata1 = data.get(i + 2).fValue - data.get(i + 3).fValue;
                    double posdata2 = data.get(i).fValue - data.get(i + 2).fValue;
                    double posdata3 = data.get(i + 1).fValue - data.get(i + 3).fValue;

                    if (posdata1 > 0 && postdata1 > 0 && posdata2 > 0 && posdata3 > 0) {
                        //1.二重顶
                        double a = (double) h2 / h1;
                        if (Math.abs(a) >= 0.5 && Math.abs(a) <= 1.5 && Math.abs(posdata1 - postdata1) * 2 / (posdata1 + postdata1) < 0.15) {
                            double dy1, dy2;
                            double x1, x2, y1, y2;
                            x1 = (data.get(i).index);
                            y1 = (data.get(i).fValue);
                            x2 = (data.get(i + 3).index);
                            y2 = (data.get(i + 3).fValue);
                            double BDSlove = (y2 - y1) / (x2 - x1 + 0.0);
                            dy1 = y1 + BDSlove * (data.get(i + 1).index - x1);
                            dy2 = y1 + BDSlove * (data.get(i + 2).index - x1);
                            if (dy1 > data.get(i + 1).fValue && dy2 < data.get(i + 2).fValue) {

                                ModeDataSet modeData = new ModeDataSet();
                                modeData.type = 1;
                                modeData.vecData.add(data.get(i));
                                modeData.vecData.add(data.get(i + 1));
                                modeData.vecData.add(data.get(i + 2));
                                modeData.vecData.add(data.get(i + 3));

                                vecModeDataSet.add(modeData);
                            }
                        }
                    }
                }
            } else if (data.get(i).upordown == 2) {
                if (dataSize - i >= 5) {
                    int h1 = data.get(i + 1).index - data.get(i).index;
                    int h2 = data.get(i + 3).index - data.get(i + 2).index;
                    double posdata1 = data.get(i).fValue - data.get(i + 1).fValue;
                    double postdata1 = data.get(i + 2).fValue - data.get(i + 3).fValue;
                    double posdata2 = data.get(i).fValue - data.get(i + 2).fValue;
                    double posdata3 = data.get(i + 1).fValue - data.get(i + 3).fValue;
                    double posdata4 = data.get(i).fValue - data.get(i + 2).fValue;

                    // The trough side runs the same tests with the signs reversed and records
                    // matches under the same type codes as the peak side.
                    if (posdata1 < 0 && postdata1 < 0 && posdata2 < 0 && posdata3 < 0) {
                        //1.二重底
                        double a = (double) h2 / h1;
                        if (Math.abs(a) >= 0.5 && Math.abs(a) <= 1.5 && -1 * Math.abs(posdata1 - postdata1) * 2 / (posdata1 + postdata1) < 0.15) {
                            double dy1, dy2;
                            double x1, x2, y1, y2;
                            x1 = (data.get(i).index);
                            y1 = (data.get(i).fValue);
                            x2 = (data.get(i + 3).index);
                            y2 = (data.get(i + 3).fValue);
                            double BDSlove = (y2 - y1) / (x2 - x1 + 0.0);
                            dy1 = y1 + BDSlove * (data.get(i + 1).index - x1);
                            dy2 = y1 + BDSlove * (data.get(i + 2).index - x1);
                            if (dy1 < data.get(i + 1).fValue && dy2 > data.get(i + 2).fValue) {

                                ModeDataSet modeData = new ModeDataSet();
                                modeData.type = 1;
                                modeData.vecData.add(data.get(i));
                                modeData.vecData.add(data.get(i + 1));
                                modeData.vecData.add(data.get(i + 2));
                                modeData.vecData.add(data.get(i + 3));

                                vecModeDataSet.add(modeData);
                            }
                        }
                    }
                    //2.头肩型
                    h1 = data.get(i + 1).index - data.get(i).index;
                    int h2p1 = data.get(i + 2).index - data.get(i + 1).index;
                    int h2p2 = data.get(i + 3).index - data.get(i + 2).index;
                    int h3 = data.get(i + 4).index - data.get(i + 3).index;

                    posdata1 = data.get(i).fValue - data.get(i + 1).fValue;//d1
                    double posdata2a = data.get(i + 1).fValue - data.get(i + 2).fValue;//d2
                    double postdata1a = data.get(i + 2).fValue - data.get(i + 3).fValue;//d3
                    double postdata2a = data.get(i + 3).fValue - data.get(i + 4).fValue;//d4
                    double posdata3a = data.get(i + 1).fValue - data.get(i + 3).fValue;//d5
                    double posdata4a = data.get(i).fValue - data.get(i + 4).fValue;//d6
                    if (posdata1 < 0 && posdata2a > 0 && postdata1a < 0 && postdata2a > 0 && posdata4a < 0 && posdata3a > 0 && posdata4 < 0) {
                        double ratioMin = 0.5;
                        if (posdata4 <= posdata1 * ratioMin
                                && posdata4 >= 0.809 * posdata1
                                && posdata4a >= posdata1 * ratioMin
                                && posdata3a <= posdata2a * ratioMin
                                && posdata3a >= posdata2a * 0.114) {
                            double t1 = (double) h1 / h3;
                            if (Math.abs(t1) >= 0.3 && Math.abs(t1) <= 3.0) {
                                double t2 = (double) (h2p1 + h2p2) / (h1 + h3);
                                if (Math.abs(t2) >= 0.25 && Math.abs(t2) <= 4.0) {
                                    ModeDataSet modeData = new ModeDataSet();
                                    modeData.type = 21;
                                    modeData.vecData.add(data.get(i));
                                    modeData.vecData.add(data.get(i + 1));
                                    modeData.vecData.add(data.get(i + 2));
                                    modeData.vecData.add(data.get(i + 3));
                                    modeData.vecData.add(data.get(i + 4));

                                    vecModeDataSet.add(modeData);
                                }
                            }
                        }
                    }
                    if (posdata1 < 0 && posdata2a > 0 && postdata1a < 0
                            && postdata2a > 0 && posdata4a > 0 && posdata3a > 0 && posdata4 < 0) {
                        double ratioMin = 0.5;
                        if (posdata2a > -1 * posdata1 * ratioMin
                                && posdata2a < 0.886 * (-1 * posdata1)) {
                            if (postdata2a >= 1.618 * (-1 * postdata1a)
                                    && postdata2a <= -1 * postdata1a * 3.618
                                    && posdata3a <= posdata2a * ratioMin
                                    && posdata3a >= posdata2a * 0.114
                                    && posdata4a >= -1 * posdata1 * 0.114) {
                                double t1 = (double) h1 / h3;
                                if (Math.abs(t1) >= 0.3 && Math.abs(t1) <= 3.0) {
                                    double t2 = (double) (h2p1 + h2p2) / (h1 + h3);
                                    if (Math.abs(t2) >= 0.25 && Math.abs(t2) <= 4.0) {
                                        ModeDataSet modeData = new ModeDataSet();
                                        modeData.type = 31;
                                        modeData.vecData.add(data.get(i));
                                        modeData.vecData.add(data.get(i + 1));
                                        modeData.vecData.add(data.get(i + 2));
                                        modeData.vecData.add(data.get(i + 3));
                                        modeData.vecData.add(data.get(i + 4));

                                        vecModeDataSet.add(modeData);
                                    }
                                }
                            }
                        }
                    }

                    //4.三重顶底
                    if (posdata1 < 0 && posdata2a > 0 && postdata1a < 0 && postdata2a > 0 && posdata4a < 0 && posdata3a > 0 && posdata4 < 0 && posdata3 > 0) {
                        if (posdata2a <= 0.618 * (-1 * posdata1) && posdata2a > -1 * posdata1 * 0.382
                                && Math.abs(posdata2a - postdata2a) * 2 / (posdata2a + postdata2a) < 0.15
                                && posdata3a <= posdata2a * 0.5 && posdata3a >= posdata2a * 0.114) {
                            double t1 = (double) h1 / h3;
                            if (Math.abs(t1) >= 0.3 && Math.abs(t1) <= 3.0) {
                                double t2 = (double) (h2p1 + h2p2) / (h1 + h3);
                                if (Math.abs(t2) >= 0.25 && Math.abs(t2) <= 4.0) {
                                    ModeDataSet modeData = new ModeDataSet();
                                    modeData.type = 51;
                                    modeData.vecData.add(data.get(i));
                                    modeData.vecData.add(data.get(i + 1));
                                    modeData.vecData.add(data.get(i + 2));
                                    modeData.vecData.add(data.get(i + 3));
                                    modeData.vecData.add(data.get(i + 4));

                                    vecModeDataSet.add(modeData);
                                }
                            }
                        }
                    }
                }
                if (dataSize - i >= 4) {
                    int h1 = data.get(i + 1).index - data.get(i).index;
                    int h2 = data.get(i + 3).index - data.get(i + 2).index;
                    double posdata1 = data.get(i).fValue - data.get(i + 1).fValue;
                    double postdata1 = data.get(i + 2).fValue - data.get(i + 3).fValue;
                    double posdata2 = data.get(i).fValue - data.get(i + 2).fValue;
                    double posdata3 = data.get(i + 1).fValue - data.get(i + 3).fValue;

                    if (posdata1 < 0 && postdata1 < 0 && posdata2 < 0 && posdata3 < 0) {
                        //1.二重底
                        double a = (double) h2 / h1;
                        if (Math.abs(a) >= 0.5 && Math.abs(a) <= 1.5 && -1 * Math.abs(posdata1 - postdata1) * 2 / (posdata1 + postdata1) < 0.15) {
                            double dy1, dy2;
                            double x1, x2, y1, y2;
                            x1 = (data.get(i).index);
                            y1 = (data.get(i).fValue);
                            x2 = (data.get(i + 3).index);
                            y2 = (data.get(i + 3).fValue);
                            double BDSlove = (y2 - y1) / (x2 - x1 + 0.0);
                            dy1 = y1 + BDSlove * (data.get(i + 1).index - x1);
                            dy2 = y1 + BDSlove * (data.get(i + 2).index - x1);
                            if (dy1 < data.get(i + 1).fValue && dy2 > data.get(i + 2).fValue) {

                                ModeDataSet modeData = new ModeDataSet();
                                modeData.type = 1;
                                modeData.vecData.add(data.get(i));
                                modeData.vecData.add(data.get(i + 1));
                                modeData.vecData.add(data.get(i + 2));
                                modeData.vecData.add(data.get(i + 3));

                                vecModeDataSet.add(modeData);
                            }
                        }
                    }
                }
            }

        }
        return vecModeDataSet;
    }

    /**
     * Marks alternating signals. In status 0 or 2, a bar with N1 above 0 marks 1 and moves to
     * status 1. In status 1, a bar with both N1 and N2 above 0 marks 1 and moves to 2, while N2
     * alone moves to 2 without a mark. With N1 [1, 1, 0, 1] and N2 [0, 0, 1, 0] the result is [1,
     * 0, 0, 1]. NaN bars give 0 and leave the state unchanged.
     */
    protected List<Double> TJCROSS(List<Double> N1, List<Double> N2) {
        List<Double> result = new ArrayList<Double>();
        int dataSize = N1.size();
        int nStatus = 0;//0-init 1-N1 cross N2 up 2-N1 cross n2 down
        for (int i = 0; i < dataSize; ++i) {
            result.add(0.0);
            if (Double.isNaN(N1.get(i)) || Double.isNaN(N2.get(i))) {
                continue;
            }

            if (N1.get(i) > 0) {
                if (nStatus == 0 || nStatus == 2) {
                    result.set(i, 1.0);
                    nStatus = 1;

                } else if (nStatus == 1) {
                    if (N2.get(i) > 0) {
                        result.set(i, 1.0);
                        nStatus = 2;
                    }
                }


            } else if (N2.get(i) > 0) {
                if (nStatus == 0 || nStatus == 1) {

                    nStatus = 2;
                }
            }


        }
        return result;
    }

    /**
     * Like BARSLAST, except that any value above 0 counts: the signal bar reads 1, the next 2, and
     * bars before the first signal read 0. [0, 2, 0] gives [0, 1, 2]. NaN is treated as no signal
     * and still advances the count.
     */
    protected List<Double> BARSLASTSTARTONE(List<Double> N) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < N.size(); ++i) {
            result.add(0.0);
        }
        int nTJLastCount = 0;
        boolean bValidTJ = false;
        int dataSize = N.size();
        for (int i = 0; i < dataSize; ++i) {
            if (N.get(i) > 0) {
                nTJLastCount = 0;
                bValidTJ = true;

            }
            if (bValidTJ) {
                nTJLastCount++;
            }

            result.set(i, nTJLastCount + 0.0);


        }
        return result;
    }

    /**
     * BACKSET(X,N)：若X非0，则将当前位置到N周期前的数据设为1
     *
     * @param X
     * @param N
     * @return
     */
    protected List<Double> BACKSET(List<Double> X, double N) {
        // Same marking as the static BACKSET that takes a list of lengths, but with one length,
        // truncated to an int, for every bar: with N = 3 a 1 at bar 4 marks bars 2 to 4, and the
        // clamp at left = 0 likewise stops short of bar 0.
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < X.size(); i++) {
            if (X.get(i) == 1.0) {
                res.add(1.0);
                int left = i - (int) N;
                if (left < 0) left = 0;
                for (int j = i; j > left; j--) {
                    res.set(j, 1.0);
                }
            } else {
                res.add(0.0);
            }

        }
        return res;
    }

    /**
     * Draws straight segments from a start bar (data1 equal to 1, value from data2) to an end bar
     * (cond1 equal to 1, value from data3). The scan runs backward: each end pairs with the
     * nearest start at or before it, and the search resumes before that start. A start at bar 2
     * worth 10 and an end at bar 6 worth 18 give 10, 12, 14, 16 and 18 on bars 2 to 6. Bar 0 is
     * never treated as an end.
     */
    protected List<Double> DRAWLINE(List<Double> data1, List<Double> data2, List<Double> cond1, List<Double> data3, int type) {
        List<Double> res = new ArrayList<Double>();
        fill(res, Double.NaN, data1.size());
        if (data2.size() == 0 || data3.size() == 0) {
            return res;
        }


        for (int i = cond1.size() - 1; i > 0; i--) {
            if (cond1.get(i) != 1.0) {
                continue;
            }
            double to_value = data3.get(i);
            res.set(i, to_value);
            int j = i;
            for (j = i; j >= 0; j--) {
                if (data1.get(j) != 1.0) {
                    continue;
                }
                double from_value = data2.get(j);
                double per = (from_value - to_value) / (i - j);

                for (int k = j; k < i; k++) {
                    res.set(k, from_value - (k - j) * per);
                }
                break;
            }

            // Jumping to j means the next end found lies before this segment's start; when no
            // start was found j is -1, and the scan stops.
            i = j;
        }
        //加入斜率延伸
        if (type != 0) {
            // Extension: a NaN bar that follows two valued bars continues their slope as 2·b − k,
            // but only while the new value stays below the bound on a rising line or above it on a
            // falling one; a flat pair never extends. The bound is data3's minimum when the first
            // data2 value is above the first data3 value, and data3's maximum otherwise.
            double lastMaxOrMin;//延伸终点值
            if (data2.get(0) > data3.get(0)) {
                lastMaxOrMin = MIN(data3);
            } else {
                lastMaxOrMin = MAX(data3);
            }
            for (int i = 0; i < res.size(); i++) {
                if (Double.isNaN(res.get(i))) {
                    if (i - 1 < 0 || Double.isNaN(res.get(i - 1))) continue;
                    if (i - 2 < 0 || Double.isNaN(res.get(i - 2))) continue;
                    //上一周期值 上二周期值
                    double b = res.get(i - 1), k = res.get(i - 2);
                    double result = b - k + b;
                    if ((b > k && result < lastMaxOrMin) || (b < k && result > lastMaxOrMin)) {
                        res.set(i, result);
                    }

                    //后一周期已有值时，本周期不延伸
                    if (i + 1 < res.size() - 1 && !Double.isNaN(res.get(i + 1))) {
                        // An extension is withdrawn when the next bar already holds a segment
                        // value, so lines do not run into the following segment; this is not
                        // checked when the next bar is the last one.
                        res.set(i, Double.NaN);
                    }
                }
            }
        }
        return res;
    }

    /**
     * Appends len copies of v to res without clearing it, so a caller passes an empty list to get
     * exactly len entries.
     */
    protected static void fill(List<Double> res, double v, int len) {
        for (int i = 0; i < len; i++) {
            res.add(v);
        }
    }

    /**
     * Largest value in the list, with NaN entries ignored.
     */
    protected double MAX(List<Double> data) {
        double result = Double.MIN_VALUE;
        for (double d : data) {
            if (!Double.isNaN(d)) {
                result = Math.max(result, d);
            }
        }
        return result;
    }

    /**
     * Smallest value, ignoring NaN entries; an empty or all-NaN list gives Double.MAX_VALUE.
     */
    protected double MIN(List<Double> data) {
        double result = Double.MAX_VALUE;
        for (double d : data) {
            if (!Double.isNaN(d)) {
                result = Math.min(result, d);
            }
        }
        return result;
    }

    /**
     * Rounds d to f decimals by scaling with 10^f and using Math.round: 3.14159 with f = 2 gives
     * 314 and then 3.14. Math.round saturates at the long limits, so a very large d·10^f is
     * clamped.
     */
    private double getFloat(double d, int f) {
        int fact = 1;
        for (int i = 0; i < f; i++) {
            fact *= 10;
        }
        long high = Math.round(d * fact);

        return high / (fact + 0.0);
    }

    /**
     * Counts down from n to 1 so the last bar reads 1: n = 3 gives [3, 2, 1].
     */
    protected List<Double> CURRBARSCOUNT(int n) {
        List<Double> res = new ArrayList<Double>();
        for (int i = n; i > 0; i--) {
            res.add((double) i);
        }
        return res;
    }

    /**
     * Natural logarithm of each element; 0 gives negative infinity and negative values give NaN.
     */
    protected List<Double> LOG(List<Double> data) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < data.size(); ++i) {
            result.add(Math.log(data.get(i)));
        }
        return result;
    }

    /**
     * e raised to the power of each element.
     */
    protected List<Double> EXP(List<Double> data) {
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            res.add(Math.exp(data.get(i)));
        }
        return res;
    }

    /**
     * Value of the N-th earlier bar whose close is above 0, skipping zero, negative and NaN bars.
     * With N = 1, [5, 0, 7] gives [NaN, 5, 5], because bar 2 skips the 0 and reaches 5. Bar 0 is
     * NaN, and a later bar with no qualifying earlier bar reads 0.
     */
    protected List<Double> REFDATA(List<Double> close, double N) {
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < close.size(); ++i) {
            if (i == 0) {
                res.add(Double.NaN);
            } else {
                res.add(0.0);
            }
            int num = 0;
            for (int j = i - 1; j >= 0; --j) {
                double d = close.get(j);
                if (d > 0 && !Double.isNaN(d)) {
                    ++num;
                    if (num == (int) N) {
                        res.set(i, d);
                        break;
                    }
                }

            }

        }
        return res;
    }

    /**
     * Numbers bars from 1, starting at the first bar from index 100 on whose value is no higher
     * than any of the 100 bars on either side; earlier bars stay NaN. When no such bar exists, or
     * there are 200 bars or fewer, numbering starts at bar 0. The test reads 100 bars ahead, so
     * the starting bar can move as bars are added.
     */
    protected List<Double> BARSCOUNTEX(List<Double> indata) {
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < indata.size(); ++i) {
            res.add(Double.NaN);
        }

        int i = 100;
        while (i < indata.size() - 100) {
            boolean bFind = true;
            for (int j = 1; j <= 100; j++) {
                if ((indata.get(i) > indata.get(i - j) || indata.get(i) > indata.get(i + j))) {
                    bFind = false;
                    break;
                }
            }
            if (bFind) {
                break;
            }
            i++;
        }
        int sBeginIndex = 0;
        if (i < indata.size() - 100)
            sBeginIndex = i;

        int t = 0;
        for (int j = sBeginIndex; j < indata.size(); j++) {

            ++t;
            res.set(j, t + 0.0);
        }

        return res;
    }


    /**
     * Draws segments between signal bars in a style chosen by maxmin. close carries the start
     * signal (1) and open the start price. Outside mode 0, high carries the end signal (1) and low
     * the end price.
     */
    protected List<Double> DRAWLINEGSLR(List<Double> close, List<Double> open, List<Double> high, List<Double> low, int maxmin) {
        List<Double> res = new ArrayList<Double>();
        fill(res, Double.NaN, close.size());
        long N = close.size();
        // Modes 1 to 3 return open at every bar.
        if (maxmin >= 1 && maxmin < 4) {
            for (int i = 0; i < N; i++) {
                res.set(i, open.get(i));
                if (Double.isNaN(close.get(i))) {
                    continue;
                }
                if (close.get(i) != 1.0) {
                    continue;
                }
                if (Double.isNaN(open.get(i))) {
                    continue;
                }
                res.set(i, open.get(i));
            }
        }

        // Mode 0: from each start bar (close 1 with an open price), the scan runs to the next
        // start and keeps the last bar in between whose close is 1 but whose open is NaN as the
        // end. If that next start has high 1 and an end was already found, the next start becomes
        // the end instead. The segment runs from low at the start to low at the end.
        if (maxmin == 0) {
            int j, k, i;

            i = 0;
            while (i < N) {

                if (Double.isNaN(close.get(i))) {
                    i++;
                    continue;
                }

                if (close.get(i) != 1.0) {
                    i++;
                    continue;
                }
                if (Double.isNaN(open.get(i))) {
                    i++;
                    continue;
                }

                k = i + 1;
                j = k;

                int nOpenIndex = -1;
                while (j < N) {
                    if (close.get(j) != 1.0 || Double.isNaN(open.get(j))) {
                        if (close.get(j) == 1.0 && !Double.isNaN(close.get(j))) {
                            nOpenIndex = j;
                        }
                        j++;
                        continue;
                    }
                    if (high.get(j) == 1.0 && !Double.isNaN(low.get(j)) && nOpenIndex != -1) {
                        nOpenIndex = j;
                    }
                    j--;
                    break;
                }

                if (nOpenIndex != -1) {
                    res.set(i, low.get(i));
                    Double fOpen = low.get(nOpenIndex);
                    Double fclose = low.get(i);
                    // Bars strictly between get evenly spaced values: a start of 10 at bar 2 and
                    // an end of 14 at bar 6 give 11, 12 and 13 on bars 3 to 5.
                    int nDiff = 1;
                    for (; k <= (nOpenIndex - 1); k++) {
                        res.set(k, fclose + nDiff * (fOpen - fclose) / (nOpenIndex - i));
                        nDiff++;
                    }

                    res.set(nOpenIndex, low.get(nOpenIndex));
                }
                // j is the bar before the next start, or N when the scan ran off the end, so the
                // outer loop resumes at that start.
                i = j + 1;
            }
        } else if (maxmin == 4) {
            // Mode 4: ends are bars with high 1 that are not starts, the last one before the next
            // start winning, and the segment runs from open at the start to low at the end.
            int j, k, i;

            i = 0;
            while (i < N) {

                if (Double.isNaN(close.get(i))) {
                    i++;
                    continue;
                }
                if (close.get(i) != 1.0) {
                    i++;
                    continue;
                }
                if (Double.isNaN(open.get(i))) {
                    i++;
                    continue;
                }

                k = i + 1;
                j = k;

                int nOpenIndex = -1;
                while (j < N) {
                    if (close.get(j) != 1.0 || Double.isNaN(open.get(j))) {
                        if (high.get(j) == 1.0 && !Double.isNaN(high.get(j))) {
                            nOpenIndex = j;
                        }
                        j++;
                        continue;
                    }
                    if (high.get(j) == 1.0 && !Double.isNaN(high.get(j)) && nOpenIndex != -1) {
                        nOpenIndex = j;
                    }
                    j--;
                    break;
                }

                if (nOpenIndex != -1) {
                    double fOpen = low.get(nOpenIndex);
                    double fclose = open.get(i);

                    res.set(i, open.get(i));
                    res.set(nOpenIndex, low.get(nOpenIndex));

                    {
                        int nDiff = 1;
                        for (; k <= (nOpenIndex - 1); k++) {
                            res.set(k, fclose + nDiff * (fOpen - fclose) / (nOpenIndex - i));
                            nDiff++;
                        }
                    }
                }
                i = j + 1;
            }
        } else if (maxmin == 5) {
            // Mode 5 writes only the endpoints: open at a start and low at its end. Each bar
            // visited as a possible start is set to 0, and a start with no end still gets open
            // when the scan reached the last bar.
            int j, i;

            i = 0;
            while (i < N) {
                res.set(i, 0.0);
                if (Double.isNaN(close.get(i))) {
                    i++;
                    continue;
                }
                if (close.get(i) != 1.0) {
                    i++;
                    continue;
                }
                if (Double.isNaN(open.get(i))) {
                    i++;
                    continue;
                }

                j = i + 1;

                int nOpenIndex = -1;
                while (j < N) {
                    if (close.get(j) != 1.0 || Double.isNaN(open.get(j))) {
                        if (high.get(j) == 1.0 && !Double.isNaN(high.get(j))) {
                            nOpenIndex = j;
                        }
                        j++;
                        continue;
                    }
                    if (high.get(j) == 1.0 && !Double.isNaN(low.get(j)) && nOpenIndex != -1) {
                        nOpenIndex = j;
                    }
                    j--;
                    break;
                }

                if (nOpenIndex != -1) {
                    res.set(i, open.get(i));
                    res.set(nOpenIndex, low.get(nOpenIndex));
                } else if (j == N) {
                    res.set(i, open.get(i));
                }
                i = j + 1;
            }
        } else if (maxmin == 6) {
            // Mode 6 marks starts with open, then the final pass carries the last non-zero value
            // forward over 0 and NaN bars, starting from 0, which yields a step line.
            int j, i;

            i = 0;
            while (i < N) {
                res.set(i, 0.0);
                if (Double.isNaN(close.get(i))) {
                    i++;
                    continue;
                }
                if (close.get(i) != 1.0) {
                    i++;
                    continue;
                }
                if (Double.isNaN(open.get(i))) {
                    i++;
                    continue;
                }

                j = i + 1;

                int nOpenIndex = -1;
                while (j < N) {
                    if (close.get(j) != 1.0 || Double.isNaN(open.get(j))) {
                        if (high.get(j) == 1.0 && !Double.isNaN(high.get(j))) {
                            nOpenIndex = j;
                        }
                        j++;
                        continue;
                    }
                    if (high.get(j) == 1.0 && !Double.isNaN(high.get(j)) && nOpenIndex != -1) {
                        nOpenIndex = j;
                    }
                    j--;
                    break;
                }

                if (nOpenIndex == -1 && j == N) {
                    res.set(i, open.get(i));
                }

                if (nOpenIndex != -1) {
                    res.set(i, open.get(i));
                }

                i = j + 1;
            }
            double fValue = 0;
            for (i = 0; i < N; i++) {
                if (Double.isNaN(res.get(i))) {
                    res.set(i, fValue);
                } else if (res.get(i) == 0) {
                    res.set(i, fValue);
                } else {
                    fValue = res.get(i);
                }
            }
        }

        return res;
    }

    /***
     * 振幅
     *
     * @param high
     * @param low
     * @param close
     * @return
     */
    protected List<Double> AMPLITUDE(List<Double> high, List<Double> low,
                                     List<Double> close) {
        // Bar range as a percentage of the previous close, with bar 0 using its own close: a high
        // of 11 and a low of 9 after a close of 10 give 20.
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < high.size(); ++i) {
            double re = 0;
            if (i == 0) {
                re = (high.get(i) - low.get(i)) / close.get(i) * 100d;
            } else {
                re = (high.get(i) - low.get(i)) / close.get(i - 1) * 100d;
            }
            res.add(re);
        }
        return res;
    }

    /***
     * 换手率
     *
     * @param vol
     * @param Capital
     * @return
     */
    protected List<Double> TURNOVERRATE(List<Double> vol, double Capital) {
        // Volume as a percentage of Capital: 5000000 against 100000000 gives 5. A Capital of 0 or
        // less gives 0 on every bar instead of dividing.
        List<Double> res = new ArrayList<Double>();
        for (int i = 0; i < vol.size(); ++i) {
            if (Capital > 0)
                res.add(vol.get(i) / Capital * 100d);
            else
                res.add(0D);
        }
        return res;
    }

    /**
     * Centered average over halfN = (nDay − 1)/2 bars on each side plus the current one, narrowing
     * at the ends; the first halfN entries are NaN. With nDay = 5 and [1, 2, 3, 4, 5, 6], bar 2
     * averages bars 0 to 4 for 3 and bar 5 averages bars 3 to 5 for 5. It reads later bars, so
     * recent values change as new bars arrive.
     */
    protected List<Double> XMA(List<Double> data, int nDay) {
        List<Double> res = new ArrayList<Double>();
        int halfN = (nDay - 1) / 2;
        for (double s : data) {
            res.add(Double.NaN);
        }
        for (int i = halfN; i >= 0 && i < data.size(); i++) {
            int start = i - halfN;
            start = virtual_Calc(start);
            double sum = 0;
            int validCount = 0;
            boolean bFind = false;
            for (start = start; start >= 0 && start <= i; start++) {
                // NaN is skipped only for the current and earlier bars; later values are added as
                // they are.
                if (Double.isNaN(data.get(start))) {
                    continue;
                }
                bFind = true;
                sum += data.get(start);
                validCount++;
            }

            int startk = i + 1;
            for (startk = i + 1; startk <= i + halfN && startk < data.size(); startk++) {

                sum += data.get(startk);
                validCount++;
            }

            if (bFind && validCount != 0) {
                res.set(i, sum / validCount);
            }
        }
        return res;
    }

    /**
     * Connects Price1 at a Cond1 bar to Price2 at the last Cond2 bar before the next Cond1,
     * filling the bars between linearly. Cond1 is tested first, so a bar with both starts a new
     * segment. With Cond1 on bars 1 and 6, Cond2 on bars 3 and 5, Price1[1] = 10 and Price2[5] =
     * 16, bars 2 to 4 get 11.5, 13 and 14.5. A Cond2 with no open start is ignored.
     */
    protected List<Double> DRAWLINEVALUE(List<Double> Cond1, List<Double> Price1, List<Double> Cond2, List<Double> Price2, int mode) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < Cond1.size(); i++)
            result.add(Double.NaN);
        int vbPosBegin = 0;
        int i = 0;
        boolean bValid = false;

        for (i = 0; i < Cond1.size(); i++) {
            if (Double.isNaN(Price1.get(i)) || Double.isNaN(Price2.get(i))) {
                continue;
            }
            if (Cond1.get(i) > 0) {
                bValid = true;
                vbPosBegin = i;
            } else if (Cond2.get(i) > 0) {
                if (bValid) {
                    double fValue1 = Price1.get(vbPosBegin);

                    int vbPosCond2Last = i;
                    int j = i + 1;
                    for (j = i + 1; j < Cond1.size(); j++) {
                        if (Double.isNaN(Price1.get(i)) || Double.isNaN(Price2.get(i))) {
                            continue;
                        }
                        if (Cond1.get(j) > 0) {

                            break;
                        } else if (Cond2.get(j) > 0) {
                            vbPosCond2Last = j;
                        }
                    }
                    // The outer loop resumes at the bar that stopped the inner scan, which is the
                    // next Cond1 or the end of the data.
                    if (i != j) {
                        i = j - 1;
                    }

                    double fValue2 = Price2.get(vbPosCond2Last);
                    for (int k = vbPosBegin + 1; k < vbPosCond2Last; k++) {
                        result.set(k, (fValue2 - fValue1) * (k - vbPosCond2Last) / (vbPosCond2Last - vbPosBegin) + fValue2);
                    }
                    result.set(vbPosBegin, Price1.get(vbPosBegin));
                    result.set(vbPosCond2Last, Price2.get(vbPosCond2Last));
                }
                bValid = false;
            }
        }
        return result;
    }

    /**
     * Variant that closes a segment at the first Cond2 after a Cond1. Cond2 is tested before
     * Cond1, so a bar with both ends the open segment there and starts the next one on the same
     * bar; a second Cond1 before any Cond2 moves the start forward.
     */
    protected List<Double> DRAWLINEVALUENEW(List<Double> Cond1, List<Double> Price1, List<Double> Cond2,
                                            List<Double> Price2, int mode) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < Cond1.size(); i++)
            result.add(Double.NaN);
        int vbPosBegin = 0;

        boolean bValid = false;

        for (int i = 0; i < Cond1.size(); i++) {
            if (Double.isNaN(Price1.get(i)) || Double.isNaN(Price2.get(i))) {
                continue;
            }
            if (Cond2.get(i) > 0) {
                if (bValid) {
                    double fValue1 = Price1.get(vbPosBegin);

                    double fValue2 = Price2.get(i);
                    int vbPosCond2Last = i;
                    for (int k = vbPosBegin + 1; k < vbPosCond2Last; k++) {
                        result.set(k, (fValue2 - fValue1) * (k - vbPosCond2Last) / (vbPosCond2Last - vbPosBegin) + fValue2);
                    }
                    result.set(vbPosBegin, Price1.get(vbPosBegin));
                    result.set(vbPosCond2Last, Price2.get(vbPosCond2Last));
                }
                bValid = false;
            }

            if (Cond1.get(i) > 0) {
                bValid = true;
                vbPosBegin = i;
            }
        }
        return result;
    }

    /**
     * Bars since the first bar above 0: that bar reads 0 and each later non-NaN bar one more,
     * while earlier bars read 0. NaN bars read 0 and are not counted, so [0, 1, 0, NaN, 0] gives
     * [0, 0, 1, 0, 2].
     */
    protected List<Double> BARSSINCE(List<Double> cond) {
        List<Double> result = new ArrayList<Double>();
        fill(result, 0.0, cond.size());
        boolean bFind = false;
        int nFindCount = 0;
        for (int i = 0; i < cond.size(); i++) {
            if (Double.isNaN(cond.get(i))) {
                continue;
            }
            if (!bFind) {
                if (cond.get(i) > 0) {
                    bFind = true;

                }
            }

            if (bFind) {
                result.set(i, nFindCount + 0.0);
                nFindCount++;
            }
        }

        return result;
    }

    /**
     * Clears the low four bits of the sub-type. The short is widened to int first and the mask
     * keeps bits 4 to 15, so 0x1234 gives 0x1230 and -1 gives 65520; the result is never negative.
     */
    public static int MakeMainMarket(short subtype) {
        return (subtype & (0xfff0));
    }

    /**
     * Clamps negative numbers to 0, keeping a window start inside the list.
     */
    private int virtual_Calc(int nNumber) {
        if (nNumber <= 0)
            return 0;
        return nNumber;
    }

    /**
     * Returns the smaller of nNumber and start; callers add 1 to get the point count of a window
     * that is shorter at the beginning of the data.
     */
    private int virtual_CalcMidlle(int nNumber, int start) {
        if (nNumber - start >= 0)
            return start;
        return nNumber;
    }

    /**
     * Scalar choice with a different rule from the list versions: a condition of 0 or more takes
     * b, so 0 selects b here, and only negative values, or NaN, take c.
     */
    protected double IF(double bCon, double b, double c) {
        if (bCon >= 0) {
            return b;
        } else {
            return c;
        }
    }

    /**
     * Returns one of the two list objects itself rather than a copy, so changes to the result also
     * change that argument.
     */
    protected List<Double> IF(boolean bCon, List<Double> b, List<Double> c) {
        if (bCon) {
            return b;
        } else {
            return c;
        }
    }

    /**
     * Callback that receives an indicator instance.
     */
    public interface IndicatorListener {
        void getIndicator(BaseIndicator indicator);
    }

    /**
     * The same callback under the name the table-header cells use; it is handed on as an
     * IndicatorListener.
     */
    public interface OnIndicatorCalculateListener extends IndicatorListener {
        void onCalculate(BaseIndicator indicator);

        /**
         * Implementers write only onCalculate; a caller holding the listener as an
         * IndicatorListener reaches onCalculate through this default.
         */
        @Override
        default void getIndicator(BaseIndicator indicator) {
            onCalculate(indicator);
        }
    }

    /**
     * Callback that receives an indicator together with a boolean flag, isalgo.
     */
    public interface IndicatorAutoListener {
        void getIndicatorAuto(BaseIndicator indicator, boolean isalgo);
    }
}
