/*
 * Derives per-bar series for the main chart from highs, lows, closes and opens. compute copies the
 * K-line fields into four aligned lists and builds two range oscillators (x1, x2), a
 * rising/falling test on an EMA of the typical price, and a trend line EMA(EMA(close, 8), 55). It
 * combines these into raw buy and sell flags, which Hltbs and BARSLASTNEW turn into BB1/SS1 and
 * BC/BS. Separately, it sets turning-point flags A1 to A4 from a 39-bar stochastic, an EMA(60) of
 * closes in CPX and a band above the high in D2. Each helper returns one value per bar, and the
 * values are read at matching indices.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 拐点交易法
 */
@Indicator(
        index = 50
)
public class InflectionTrading extends BaseIndicator {
    public List<Double> BC = new ArrayList<>();
    public List<Double> BS = new ArrayList<>();
    public List<Double> CPX = new ArrayList<>();
    public List<Double> A1 = new ArrayList<>();
    public List<Double> A2 = new ArrayList<>();
    public List<Double> A3 = new ArrayList<>();
    public List<Double> A4 = new ArrayList<>();
    public List<Double> BB1 = new ArrayList<>();
    public List<Double> SS1 = new ArrayList<>();
    public List<Double> D2 = new ArrayList<>();

    public InflectionTrading(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.inflection_trading);
    }

    @Override
    public void compute() {
        List<KlineValue> data = klineData.getKlineValues();
        // This returns before the lists are cleared, so on null or empty data every public list
        // keeps what the previous compute left in it.
        if (data == null || data.size() == 0) {
            return;
        }
        BC.clear();
        BS.clear();
        CPX.clear();
        A1.clear();
        A2.clear();
        A3.clear();
        A4.clear();
        BB1.clear();
        SS1.clear();
        D2.clear();

        List<Double> allHighs = new ArrayList<>();
        List<Double> allLows = new ArrayList<>();
        List<Double> allCloses = new ArrayList<>();
        List<Double> allOpens = new ArrayList<>();
        // Each bar adds to all four lists at once, which keeps them index-aligned for the helpers
        // below.
        for (int i = 0; i < data.size(); i++) {
            KlineValue bean = data.get(i);
            allHighs.add(bean.getHigh());
            allLows.add(bean.getLow());
            allCloses.add(bean.getClose());
            allOpens.add(bean.getOpen());
        }
        List<Double> x1 = getRangePosition(allHighs, allCloses, allLows);
        List<Double> x2 = getSmoothedRange(allHighs, allCloses, allLows);
        List<Double> typicalPrice = getTypicalPrice(allHighs, allCloses, allLows);

        List<Double> x4 = EMA(typicalPrice, 13);
        // refX4 is x4 shifted back one bar, and comparing x4 with it tells whether the
        // typical-price EMA is rising or falling on that bar.
        List<Double> refX4 = REF(x4, 1.0);
        List<Double> x6 = EMA(allCloses, 8);
        List<Double> x7 = EMA(x6, 55);

        // The sell helper takes x2 before x1, matching the order of its own parameters.
        List<Double> buyFlag = getBuySignals(x1, x2, x4, refX4, x7, allCloses, allOpens);
        List<Double> sellFlag = getSellSignals(x2, x1, allCloses, allOpens, x4, refX4, x7);

        // Both calls receive the same raw buy and sell flags and differ only in the last argument,
        // 1 for BB1 and 2 for SS1.
        BB1.addAll(Hltbs(buyFlag, sellFlag, 0, 1));
        SS1.addAll(Hltbs(buyFlag, sellFlag, 0, 2));

        List<Double> valuewhenFlag = BARSLASTNEW(BB1);
        BC.addAll(valuewhenFlag);

        List<Double> valuewhenSellFlag = BARSLASTNEW(SS1);
        BS.addAll(valuewhenSellFlag);

        List<Double> k = getStochastic39(allCloses, allLows, allHighs);
        List<Double> k_1 = REF(k, 1.0);
        List<Double> k_2 = REF(k, 2.0);
        // A1 marks a bar where K is still above 90 right after a local peak on the previous bar
        // (the K two bars back is below the previous K, and the previous K is above the current
        // one). A3 is the mirror case below 10. A2 and A4 mark K dropping below 90 and rising
        // above 10.
        for (int i = 0; i < k.size(); i++) {
            double curK = k.get(i);
            double preK = k_1.get(i);
            // Example: K readings of 92, 95 and 93 on three consecutive bars set A1 on the 93 bar.
            if (curK > 90 && k_1.get(i) > curK && k_2.get(i) < preK) {
                A1.add(1.0);
            } else {
                A1.add(0.0);
            }

            if (curK < 90 && preK >= 90) {
                A2.add(1.0);
            } else {
                A2.add(0.0);
            }

            if (curK < 10 && k_1.get(i) < curK && k_2.get(i) > preK) {
                A3.add(1.0);
            } else {
                A3.add(0.0);
            }

            if (curK > 10 && preK <= 10) {
                A4.add(1.0);
            } else {
                A4.add(0.0);
            }

        }

        List<Double> closeEma = EMA(allCloses, 60);
        CPX.addAll(closeEma);

        List<Double> upper = getUpperBand(allHighs, allLows);
        D2.addAll(upper);
    }

    /**
     * Maps where the close sits in the 14-bar high-low range onto 10..100 rather than 0..100. For
     * example, a high of 20, a low of 10 and a close of 15 give 100 - 90 * 5 / 10 = 55. A flat
     * window yields 0, below the usual floor of 10.
     */
    private List<Double> getRangePosition(List<Double> highs, List<Double> closes, List<Double> lows) {
        List<Double> x = new ArrayList<>();
        List<Double> hhv = HHV(highs, 14.0);
        List<Double> llv = LLV(lows, 14.0);

        for (int i = 0; i < highs.size(); i++) {
            double curHigh = hhv.get(i);
            double curLow = llv.get(i);
            double close = closes.get(i);
            double range = curHigh - curLow;
            if (range == 0.0) {
                x.add(0.0);
            } else {
                x.add(100.0 - 90.0 * (curHigh - close) / range);
            }
        }

        return x;
    }

    /**
     * Computes a 6-bar Williams %R style value (100 at the window low, 0 at the high), averages it
     * over 34 bars and flips it, so x2 is high when closes have stayed near the top. For example,
     * an averaged y of 30 gives x2 = 70.
     */
    private List<Double> getSmoothedRange(List<Double> highs, List<Double> closes, List<Double> lows) {
        List<Double> x2 = new ArrayList<>();
        List<Double> hhv6 = HHV(highs, 6.0);
        List<Double> llv6 = LLV(lows, 6.0);

        List<Double> y = new ArrayList<>();
        for (int i = 0; i < highs.size(); i++) {
            double curHigh = hhv6.get(i);
            double curLow = llv6.get(i);
            double close = closes.get(i);
            double range = curHigh - curLow;
            if (range == 0.0) {
                y.add(0.0);
            } else {
                y.add(100.0 * (curHigh - close) / range);
            }
        }

        List<Double> ySmoothed = MA(y, 34.0);
        for (int i = 0; i < highs.size(); i++) {
            x2.add(100.0 - ySmoothed.get(i));
        }

        return x2;
    }

    /**
     * Typical price is (high + close + low) / 3; for example, 12, 11 and 10 give 11.
     */
    private List<Double> getTypicalPrice(List<Double> highs, List<Double> closes, List<Double> lows) {
        List<Double> x3 = new ArrayList<>();
        for (int i = 0; i < highs.size(); i++) {
            double curHigh = highs.get(i);
            double close = closes.get(i);
            double curLow = lows.get(i);
            x3.add((curHigh + close + curLow) / 3.0);
        }

        return x3;
    }

    private List<Double> getBuySignals(
            List<Double> x1, List<Double> x2, List<Double> x4, List<Double> refX4,
            List<Double> x7, List<Double> allCloses, List<Double> allOpens
    ) {
        List<Double> buyFlag = new ArrayList<>();
        for (int i = 0; i < x1.size(); i++) {
            double cx1 = x1.get(i);
            double cx2 = x2.get(i);
            double cx4 = x4.get(i);
            double crefX4 = refX4.get(i);
            double cx7 = x7.get(i);
            double close = allCloses.get(i);
            double open = allOpens.get(i);

            // A buy bar needs all four conditions: x1 above x2, x4 rising, the close above the x7
            // trend line and the close above the open.
            if (cx1 > cx2 && cx4 > crefX4 && cx7 < close && close > open) {
                buyFlag.add(1.0);
            } else {
                buyFlag.add(0.0);
            }
        }
        return buyFlag;
    }

    private List<Double> getSellSignals(
            List<Double> x2, List<Double> x1, List<Double> allCloses, List<Double> allOpens,
            List<Double> x4, List<Double> refX4, List<Double> x7
    ) {
        List<Double> sellFlag = new ArrayList<>();
        // Both series come from CROSS and are tested below for exactly 1.0.
        List<Double> topReversal = CROSS(x2, x1);
        List<Double> crossUpper = CROSS(x7, allCloses);
        for (int i = 0; i < x2.size(); i++) {
            double ctopReversal = topReversal.get(i);
            double ccrossUpper = crossUpper.get(i);
            double close = allCloses.get(i);
            double open = allOpens.get(i);
            double cx4 = x4.get(i);
            double crefX4 = refX4.get(i);
            // A sell fires either on the reversal cross together with a bearish candle and a
            // falling x4, or on the x7 cross by itself.
            if ((ctopReversal == 1.0 && close < open && cx4 < crefX4) || ccrossUpper == 1.0) {
                sellFlag.add(1.0);
            } else {
                sellFlag.add(0.0);
            }
        }
        return sellFlag;
    }

    /**
     * K is 3 * A - 2 * B, where A is the 5-period SMA of the close's position in the 39-bar range
     * and B is the 3-period SMA of A. For example, A = 80 and B = 70 give K = 100. The 3 and -2
     * weights let K leave the 0..100 range, and compute applies its 90 and 10 thresholds to that
     * value.
     */
    private List<Double> getStochastic39(List<Double> closes, List<Double> lows, List<Double> highs) {
        List<Double> k = new ArrayList<>();
        List<Double> llv39 = LLV(lows, 39.0);
        List<Double> hhv39 = HHV(highs, 39.0);

        List<Double> varloow = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double llv = llv39.get(i);
            double hhv = hhv39.get(i);
            // A flat 39-bar window makes the divisor 0, so the value is 0 here, as in the other
            // range helpers.
            varloow.add(hhv == llv ? 0.0 : (close - llv) / (hhv - llv) * 100.0);
        }

        List<Double> vars = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double llv = llv39.get(i);
            double hhv = hhv39.get(i);
            vars.add(hhv == llv ? 0.0 : (close - llv) / (hhv - llv) * 100.0);
        }

        List<Double> SMA5vars = SMA(vars, 5, 1);
        List<Double> SMA53vars = SMA(SMA5vars, 3, 1);
        List<Double> SMA5varloow = SMA(varloow, 5, 1);

        for (int i = 0; i < closes.size(); i++) {
            double curSMA = SMA5varloow.get(i);
            double varlowSMA = SMA53vars.get(i);
            k.add(3.0 * curSMA - 2.0 * varlowSMA);
        }

        return k;
    }

    /**
     * The band is the current bar's high plus 0.4 of the 3-bar high-low range. For example, a high
     * of 10 with a 3-bar range of 5 gives about 12.
     */
    private List<Double> getUpperBand(List<Double> highs, List<Double> lows) {
        List<Double> upper = new ArrayList<>();
        List<Double> hhv3 = HHV(highs, 3.0);
        List<Double> llv3 = LLV(lows, 3.0);

        for (int i = 0; i < highs.size(); i++) {
            double curHigh = highs.get(i);
            double curLow = llv3.get(i);
            double range = hhv3.get(i) - curLow;
            upper.add(curHigh + 0.4f * range);
        }

        return upper;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
