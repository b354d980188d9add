/*
 * Computes a main-chart indicator from the bar series: an ATR channel with its turn line, a group
 * of measures built on a 28-period EMA of a weighted price, and many per-bar signal series, all
 * written into the public lists declared below. compute() is the single entry point: it stops
 * early when the index data or the bars are missing, clears every output, copies high, low and
 * close into H, L and C, and pairs index closes with bars by position. It then calls the private
 * helpers in dependency order, passing whole series and storing results with addAll. Each helper
 * walks the bars by index and returns a new list; many return 1.0/0.0 flags with NaN where an
 * input is unavailable, and others carry forward a value from the last bar where a condition held
 * by pairing REF with a BARSLASTNEW offset. The open, high, low, close and volume series read
 * after the ATR section, and primitives such as MA, EMA, SMA, REF, CROSS, HHV, LLV and FILTER, are
 * inherited rather than declared here.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 49)
public class ATRChannelBreakout extends BaseIndicator {
    /**
     * Only passes the Context to the base class; getName later reads its string resource through
     * mContext.
     */
    public ATRChannelBreakout(Context context) {
        super(context);
    }

    /**
     * Every public result list is created once, then cleared and refilled in place by compute
     * rather than replaced, so a holder of a list reference sees the latest values. W is the
     * channel turn count from getW: bars since the upper band's last window high minus bars since
     * the lower band's last window low.
     */
    public List<Double> W = new ArrayList<>();
    /**
     * WWW holds the channel line from getWW only on bars where W is negative and NaN elsewhere, so
     * it draws as a broken line.
     */
    public List<Double> WWW = new ArrayList<>();
    /**
     * H, L and C are Double copies of each bar's high, low and close, filled in compute before any
     * derived series is built.
     */
    public List<Double> H = new ArrayList<>();
    public List<Double> L = new ArrayList<>();
    public List<Double> C = new ArrayList<>();
    /**
     * A1 is the 28-period EMA of the weighted price (L + H + 2C) / 4, A1X its percent change from
     * the previous bar, and G1 the BARSLASTNEW count since A1X crossed above zero.
     */
    public List<Double> A1 = new ArrayList<>();
    public List<Double> A1X = new ArrayList<>();
    public List<Double> G1 = new ArrayList<>();
    /**
     * ZSX is the weighted price on the bar G1 points back to. CJB is the weighted price's percent
     * gap above A1, DLB the ratio of its one-bar change to A1's one-bar change, and YLX its
     * percent gap above ZSX.
     */
    public List<Double> ZSX = new ArrayList<>();
    public List<Double> CJB = new ArrayList<>();
    public List<Double> DLB = new ArrayList<>();
    public List<Double> YLX = new ArrayList<>();
    /**
     * KJGL through DBDL, plus LINE1 and LINE2, hold signal series. The producers shown build them
     * from 0/1 comparisons, and some put NaN on bars where an input is missing.
     */
    public List<Double> KJGL = new ArrayList<>();
    public List<Double> X8 = new ArrayList<>();
    public List<Double> HMQB = new ArrayList<>();
    public List<Double> XIAONIU = new ArrayList<>();
    public List<Double> ZSCGX = new ArrayList<>();
    public List<Double> JHND = new ArrayList<>();
    public List<Double> NGMD = new ArrayList<>();
    public List<Double> ZJL = new ArrayList<>();
    public List<Double> QIANG = new ArrayList<>();
    public List<Double> QDZX = new ArrayList<>();
    public List<Double> FCWX = new ArrayList<>();
    public List<Double> WX = new ArrayList<>();
    public List<Double> JCWB = new ArrayList<>();
    public List<Double> DBDL = new ArrayList<>();
    public List<Double> LINE1 = new ArrayList<>();
    public List<Double> LINE2 = new ArrayList<>();

    @Override
    public String getName() {
        // The display name comes from an Android string resource, so it follows the device locale.
        return mContext.getString(R.string.atr_channel_breakout);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public void compute() {
        List<KlineValue> klineValues = klineData.getKlineValues();
        KlineData indexKlineData = klineData.getIndexKlineData();
        // These returns come before the clears below, so on missing data the output lists keep
        // whatever an earlier compute left in them.
        if (indexKlineData == null) return;
        List<KlineValue> indexValues = indexKlineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) return;

        // Clearing first is required because every output is filled with addAll. Without a clear,
        // a second run would append its values after the old ones and shift every bar index.
        W.clear();
        WWW.clear();
        H.clear();
        L.clear();
        C.clear();
        A1.clear();
        A1X.clear();
        G1.clear();
        ZSX.clear();
        CJB.clear();
        DLB.clear();
        YLX.clear();
        KJGL.clear();
        X8.clear();
        HMQB.clear();
        XIAONIU.clear();
        ZSCGX.clear();
        JHND.clear();
        NGMD.clear();
        ZJL.clear();
        QIANG.clear();
        QDZX.clear();
        FCWX.clear();
        WX.clear();
        JCWB.clear();
        DBDL.clear();
        LINE1.clear();
        LINE2.clear();

        // Index closes are paired with stock bars by list position, not by time. When the index
        // list is shorter its tail is simply absent, so indexClose can be shorter than C; getQIANG
        // handles this.
        List<Double> indexClose = new ArrayList<>();

        for (int i = 0; i < klineValues.size(); i++) {
            KlineValue kv = klineValues.get(i);
            KlineValue iv = i < indexValues.size() ? indexValues.get(i) : null;
            H.add(Double.valueOf(kv.getHigh()));
            L.add(Double.valueOf(kv.getLow()));
            C.add(Double.valueOf(kv.getClose()));
            if (iv != null) {
                indexClose.add(Double.valueOf(iv.getClose()));
            }
        }

        // ===== ATR通道：TR1 → MEDIAN → HH/LL → W =====
        List<Double> atr = MA(getTR1(H, L, C), 10.0);
        // The channel width is the 10-bar MA of true range, and the bands sit 1.5 ATR above and
        // below the bar midpoint. With a midpoint of 100 and an ATR of 2, the bands are 103 and
        // 97.
        List<Double> median = getMEDIAN(H, L);
        List<Double> hh = getHH(median, atr, 1.5);
        List<Double> ll = getLL(median, atr, 1.5);
        // W compares how recently each band reached its 20-bar extreme. The later steps only use
        // W's sign (and zero), so a change to the window shifts every line built below.
        W.addAll(getW(hh, ll, 20));
        // bbx tracks the lowest upper band since W was last negative, and ssx the highest lower
        // band since W was last positive. getWW picks between them by W's sign, and WWW keeps only
        // the negative-W part.
        List<Double> bbx = calcLowBars(hh, W);
        List<Double> ssx = getSSX(ll, W);
        List<Double> ww = getWW(W, bbx, ssx, C);
        WWW.addAll(calcNegativeSelect(W, ww));
        // ===== A0, A1, A1X, G1, ZSX 及派生指标 =====
        List<Double> a0 = getA0(L, H, C);
        // A1, A1X, G1 and ZSX must be built in this order, because each reads the one filled just
        // before it.
        A1.addAll(EMA(a0, 28));
        A1X.addAll(getA1X(A1));
        G1.addAll(getG1(A1X));
        // ZSX looks back G1 bars in a0, to the bar where A1X last crossed above zero, so YLX
        // measures the weighted price's move since A1 turned up.
        ZSX.addAll(calcRefByIndex(a0, G1));
        CJB.addAll(calcPctFromRef(a0, A1));
        DLB.addAll(getDLB(a0, A1));
        YLX.addAll(getYLX(a0, ZSX));

        // From here on the inputs are the base class's opens, highs, lows, closes and vols, not
        // the H, L and C copies above. aa and bb are the 13- and 8-bar MAs of close.
        List<Double> aa = MA(closes, 13.0);
        List<Double> bb = MA(closes, 8.0);
        // hhvVar01 is the 60-bar high of a 5-period EMA of the OHLC average. It and hhvLow20 serve
        // as ceilings in ZSCGX and NGMD, which require the bar's high to stay under them.
        List<Double> hhvVar01 = HHV(EMA(getVAR01(opens, highs, lows, closes), 5), 60.0);
        List<Double> hhvLow20 = HHV(lows, 20.0);
        List<Double> di = getDi(highs, lows, closes);
        getB7(HHV(di, 60.0), LLV(di, 60.0));
        SMA(SMA(getVAR1(closes, highs, lows), 3, 1), 3, 1);
        List<Double> e = LLV(lows, 5.0);
        List<Double> f = HHV(highs, 5.0);
        getVAR7(getVAR6(closes, e, f));
        List<Double> vard = getVARD(getVARC(getVAR9AB(closes), getVAR9AB(lows), getVAR9AB(highs)));
        getVARF(vard, SMA(vard, 3, 1));
        List<Double> var10 = getVAR10(highs, lows, closes);
        getVAR13(var10, EMA(var10, 13), STD(var10, 13));
        // man is 1.05f times SMA(highs, 21, 2). d is 3 times the smoothed 8-bar stochastic minus
        // twice its own SMA(3,1), and feeds NGMD, J24, YALIWEI and the rh5/rl chain.
        List<Double> man = getMAN(highs);
        List<Double> var2 = SMA(getXIADANGXIAN(closes, lows, highs), 3, 1);
        List<Double> d = getD(var2, SMA(var2, 3, 1));
        getVAR4P(getJ(closes), getVAR2P(closes), getVAR3P(closes));
        SMA(SMA(getVAR6P(closes, lows, highs), 3, 1), 3, 1);
        // j12 is the 55-bar stochastic smoothed by SMA(3,1), and d24 = 3·j12 − 2·SMA(j12) is its
        // fast line. d24 is paired with d in the cross tests of J24 and YALIWEI.
        List<Double> j12 = SMA(getJ12(closes, highs, lows), 3, 1);
        List<Double> d24 = getD24(j12, SMA(j12, 3, 1));
        // j24 carries the low from the last bar where d crossed d24, and yaliwei the high from the
        // last bar where d24 crossed d. The argument order given to CROSS is what separates the
        // two.
        List<Double> j24 = getJ24(d, d24, lows);
        List<Double> yaliwei = getYALIWEI(d24, d, highs);
        getZHICHENGWEI(closes);
        // rh5 uses the 50/20 level chosen by the close against MA20. rl1, rl4 and rl42 then carry
        // highs, d values and lows forward from the bars their conditions mark, and KJGL compares
        // rl42 with j24.
        List<Double> rh5 = getRH5(d, getU2L(closes), lows);
        List<Double> rl1 = getRL1(lows, rh5, highs);
        List<Double> rl4 = getRL4(lows, rh5, d);
        List<Double> rl42 = getRL42(lows, rl1, d, rl4, d24);
        List<Double> llvHigh30 = LLV(highs, 30.0);
        KJGL.addAll(calcFilteredSignal(rl42, j24, closes, opens, llvHigh30, lows));
        // cf is a 6-period EMA of the close-weighted price (3C + H + L + O) / 6, and cg is cf one
        // bar back, so XIAONIU can test that cf rose on two consecutive bars.
        List<Double> cf = EMA(getZHONG(closes, highs, lows, opens), 6);
        List<Double> cg = REF(cf, 1.0);
        List<Double> ai = REF(closes, 1.0);
        // e2 flags crosses between the constant 79 and the up-move ratio x6, with the constant as
        // CROSS's first argument. FILTER with 17 then turns it into X8.
        List<Double> e2 = CROSS(79.0, getX6(closes, ai));
        X8.addAll(FILTER(e2, 17));
        List<Double> ch = MA(closes, 115.0);
        // aa1 is the 8-period EMA of close. dimai needs both aa1's cross of its own 20-period EMA
        // and aa1 lying under the 20-bar MA of close on the same bar.
        List<Double> aa1 = EMA(closes, 8);
        List<Double> aa1Cross = CROSS(aa1, EMA(aa1, 20));
        List<Double> var003 = getVAR003(aa1, closes);
        // var004 places the close in the 28-bar range counted down from the top, smoothed by
        // SMA(5,1). var007 flags its cross of its own SMA(8,1) while that SMA is below 5.
        List<Double> var004 = SMA(getVAR004(highs, lows, closes), 5, 1);
        List<Double> var007 = getVAR007(var004, SMA(var004, 8, 1));
        List<Double> var008 = getVAR008(closes, var007);
        List<Double> var009 = getVAR009(closes, var007, var008);
        List<Double> dimai = getDIMAI(aa1Cross, var003);
        // HMQB takes var007 on bars whose close exceeds 1000 and var008 elsewhere, because
        // getVAR009 is called with closes as its selector.
        HMQB.addAll(var009);
        XIAONIU.addAll(getXIAONIU(dimai, cf, highs, yaliwei, ch, cg));
        ZSCGX.addAll(calcSellSignal(aa, highs, hhvVar01, bb, hhvLow20, vols, closes));
        JHND.addAll(getJHND(aa, yaliwei, lows));
        NGMD.addAll(getNGMD(closes, aa, highs, hhvVar01, yaliwei, opens, man, cf, d));
        LINE1.addAll(getLINE1(closes));
        ZJL.addAll(calcCapitalFlow(closes, vols));
        // indexClose is consumed only here.
        QIANG.addAll(getQIANG(closes, indexClose, vols));
        LINE2.addAll(getLINE2(closes));
        QDZX.addAll(calcTrendCross(closes));
        List<Double> var011 = getVAR011(closes);
        // var011, the mean percent gap of the close above MA6, MA24 and MA32, drives FCWX
        // directly. It also drives WX through var012, a flag for var011 above 20 on any of the
        // last ten bars.
        FCWX.addAll(calcFallingFilter(var011));
        List<Double> var012 = getVAR012(var011);
        WX.addAll(getWX(var012, highs, lows, closes));
        List<Double> var013 = getVAR013(closes);
        JCWB.addAll(calcBreakoutFilter(closes, opens, var013, vols));
        // x is a 168-period EMA of the close plus 20 times its 21-bar slope. DBDL marks where x
        // and the 33-period EMA of close cross, with x as the first argument.
        List<Double> x = getX(closes);
        List<Double> ema33 = EMA(closes, 33);
        DBDL.addAll(CROSS(x, ema33));
    }

    /**
     * Builds the threshold ((close − previous MA20) / 20 + MA13) · 1.2f, like calcTrendCross, but
     * writes NaN where either average is missing. Example: close 10, previous MA20 9.8 and MA13
     * 9.9 give 0.01 + 9.9 = 9.91, times 1.2 ≈ 11.89, so the close must cross roughly 20% above
     * MA13.
     */
    private List<Double> getLINE2(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma13 = MA(closes, 13.0);
        List<Double> ma20 = MA(closes, 20.0);
        List<Double> refMa20 = REF(ma20, 1.0);
        List<Double> refMa13 = REF(ma13, 1.0);
        List<Double> ll = new ArrayList<>();
        // The loop runs over refMa20's length and reads closes and ma13 at the same i, so all
        // three series must be equally long.
        for (int i = 0; i < refMa20.size(); i++) {
            double close = closes.get(i);
            double m20 = refMa20.get(i);
            double m13 = ma13.get(i);
            if (Double.isNaN(m13) || Double.isNaN(m20)) {
                ll.add(Double.NaN);
            } else {
                double v1 = (close - m20) / 20;
                // 1.2f is a float literal, so the factor used is the float value nearest 1.2,
                // widened to double.
                double v2 = (v1 + m13) * 1.2f;
                ll.add(v2);
            }
        }
        // closes is CROSS's first argument, so the flag concerns the close against the threshold
        // series ll, not the reverse.
        List<Double> cross = CROSS(closes, ll);
        for (int i = 0; i < cross.size(); i++) {
            double v = cross.get(i);
            double m13 = ma13.get(i);
            double value = refMa13.get(i);
            // A NaN cross flag or a NaN in either MA13 value yields NaN rather than 0, marking
            // bars where no judgement is possible.
            if (Double.isNaN(v) || Double.isNaN(m13) || Double.isNaN(value)) {
                list.add(Double.NaN);
                continue;
            }
            // The signal fires only when the cross flag is exactly 1 and MA13 rose from the
            // previous bar.
            if (v == 1 && m13 > value) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * LINE1 is 1 where CROSS(ma18, closes) is 1, MA18 is above its previous value, and MA18 is
     * above MA43. It is NaN until both averages exist and 0 otherwise.
     */
    private List<Double> getLINE1(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma18 = MA(closes, 18.0);
        List<Double> cross = CROSS(ma18, closes);
        List<Double> refMa18 = REF(ma18, 1.0);
        List<Double> ma43 = MA(closes, 43.0);
        for (int i = 0; i < closes.size(); i++) {
            double v = cross.get(i);
            double m18 = ma18.get(i);
            double value = refMa18.get(i);
            double m43 = ma43.get(i);
            // refMa18 is not checked. A NaN there makes m18 > value false, so that bar gets 0
            // rather than NaN.
            if (Double.isNaN(m18) || Double.isNaN(m43)) {
                list.add(Double.NaN);
                continue;
            }
            if (v == 1 && m18 > value && m18 > m43) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * Same conditions as getLINE1, plus volume below the previous bar's.
     */
    private List<Double> calcCapitalFlow(List<Double> closes, List<Double> vol) {
        // The loop length follows cross18, and vol, MA18, its REF and MA43 are all read at that
        // same index.
        List<Double> list = new ArrayList<>();
        List<Double> MA18 = MA(closes, 18.0);
        List<Double> refMa18 = REF(MA18, 1.0);
        List<Double> cross18 = CROSS(MA18, closes);
        List<Double> refVol = REF(vol, 1.0);
        List<Double> MA43 = MA(closes, 43.0);
        for (int i = 0; i < cross18.size(); i++) {
            double cross = cross18.get(i);
            double ma18 = MA18.get(i);
            double prevMa18 = refMa18.get(i);
            double currentVol = vol.get(i);
            double yesterdayVol = refVol.get(i);
            double ma43 = MA43.get(i);
            if (Double.isNaN(ma18) || Double.isNaN(ma43)) {
                list.add(Double.NaN);
                continue;
            }
            // When yesterdayVol is NaN, currentVol < yesterdayVol is false and the bar yields 0.
            if (cross == 1 && ma18 > prevMa18 && currentVol < yesterdayVol && ma18 > ma43) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * QIANG requires, on one bar: the stock's MA13 crossing its close (MA13 first in CROSS), the
     * index close above the index's own 13-bar MA, MA13 rising, volume below the previous bar's,
     * and MA13 above MA55.
     */
    private List<Double> getQIANG(List<Double> closes, List<Double> indexCloses, List<Double> vol) {
        List<Double> list = new ArrayList<>();
        List<Double> MA13 = MA(closes, 13.0);
        List<Double> cross13 = CROSS(MA13, closes);
        List<Double> indexMa13 = MA(indexCloses, 13.0);
        List<Double> refMa13 = REF(MA13, 1.0);
        List<Double> MA55 = MA(closes, 55.0);
        List<Double> refVol = REF(vol, 1.0);
        for (int i = 0; i < closes.size(); i++) {
            double ma13 = MA13.get(i);
            double cV13 = cross13.get(i);
            // Every list read sits inside the try, so a bar past the end of the shorter index
            // series lands in the catch instead of aborting the whole compute.
            try {
                double v = indexCloses.get(i);
                double ma13V = indexMa13.get(i);
                double refResult = refMa13.get(i);
                double ma55 = MA55.get(i);
                double refv = refVol.get(i);
                double currentV = vol.get(i);
                // The NaN guard covers warm-up of MA13, the index MA13 and MA55. A NaN from any
                // other input just makes its comparison false.
                if (Double.isNaN(ma13) || Double.isNaN(ma13V) || Double.isNaN(ma55)) {
                    list.add(Double.NaN);
                    continue;
                }
                if (cV13 == 1 && v > ma13V && ma13 > refResult && currentV < refv && ma13 > ma55) {
                    list.add(1.0);
                } else {
                    list.add(0.0);
                }
            } catch (IndexOutOfBoundsException exception) {
                // 指数数据比个股数据短时按无信号处理
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * Breakout flag that needs four conditions on one bar: a bullish bar closing above MA13, a
     * one-bar gain over about 6.1%, a rising MA13, and volume above twice the 3-bar volume high
     * ending at the previous bar.
     */
    private List<Double> calcBreakoutFilter(List<Double> closes, List<Double> opens, List<Double> var013, List<Double> vol) {
        List<Double> list = new ArrayList<>();
        List<Double> MA13 = MA(closes, 13.0);
        List<Double> current = closes;
        List<Double> refClose = REF(closes, 1.0);

        MA(closes, 1.0);
        List<Double> hhv3 = HHV(vol, 3.0);
        List<Double> refHHV3 = REF(hhv3, 1.0);
        List<Double> w1s = new ArrayList<>();
        List<Double> s1s = new ArrayList<>();
        List<Double> w2s = new ArrayList<>();
        List<Double> s2s = new ArrayList<>();
        List<Double> gs = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double c = current.get(i);
            double ma13 = MA13.get(i);
            double open = opens.get(i);
            double rc = refClose.get(i);
            double wc = var013.get(i);
            double tu = vol.get(i);
            double cu = refHHV3.get(i);
            // w1s uses −0.1 as its marker instead of 1. The final test compares against the same
            // literal, so the match is exact.
            if (Double.isNaN(ma13)) {
                w1s.add(Double.NaN);
            } else if (c > ma13 && open < c) {
                w1s.add(-0.1);
            } else {
                w1s.add(0.0);
            }
            // The gain is measured from the previous close: 10.00 to 10.70 gives 0.07, which is
            // above the float threshold 0.061f. A NaN previous close makes s1 NaN and the test
            // false.
            double s1 = (c - rc) / rc;
            if (s1 > 0.061f) {
                s1s.add(1.0);
            } else {
                s1s.add(0.0);
            }
            // var013 equals MA13 where MA13 rose and is NaN elsewhere, so ma13 == wc holds exactly
            // when MA13 rose. The both-NaN branch marks warm-up bars as 1, but w1s is NaN there
            // and blocks the signal.
            if (Double.isNaN(ma13) && Double.isNaN(wc)) {
                w2s.add(1.0);
            } else if (ma13 == wc) {
                w2s.add(1.0);
            } else {
                w2s.add(0.0);
            }
            s2s.add(Double.NaN);
            // cu is the highest volume of the three bars ending one bar back. Volume 500 against a
            // prior 3-bar high of 200 passes; 400 does not.
            if (tu > cu * 2) {
                gs.add(1.0);
            } else {
                gs.add(0.0);
            }

            if (w1s.get(i) == -0.1 && s1s.get(i) == 1 && w2s.get(i) == 1 && gs.get(i) == 1) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * WX fires when the midpoint of the previous bar's high and low crosses the 20-bar upper band
     * MA20 + 2·STD20, and cor is 1 on that bar.
     */
    private List<Double> getWX(List<Double> cor, List<Double> highs, List<Double> lows, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> refHigh = REF(highs, 1.0);
        List<Double> low = REF(lows, 1.0);
        List<Double> ma20 = MA(closes, 20.0);
        List<Double> std20 = STD(closes, 20);
        List<Double> q = new ArrayList<>();
        List<Double> p = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double h1 = refHigh.get(i);
            double l1 = low.get(i);
            double m20 = ma20.get(i);
            double std20v = std20.get(i);
            // q is built from REF'd highs and lows, so the cross compares the previous bar's
            // midrange with the current band.
            double pq = (h1 + l1) / 2;
            q.add(pq);
            double p10 = m20 + std20v * 2;
            p.add(p10);
        }

        List<Double> cross = CROSS(q, p);
        // Only cor's NaN state passes through. A NaN cross flag simply fails the == 1 test and
        // gives 0.
        for (int i = 0; i < cor.size(); i++) {
            double wx = cor.get(i);
            double cr = cross.get(i);
            if (Double.isNaN(wx)) {
                list.add(Double.NaN);
            } else if (wx == 1 && cr == 1) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * con marks bars where the input fell below its previous value, and FILTER(con, 5) thins those
     * marks. The output then needs the input above 20 on a bar where the filtered flag is 1.
     */
    private List<Double> calcFallingFilter(List<Double> ho) {
        List<Double> list = new ArrayList<>();
        List<Double> ref = REF(ho, 1.0);
        List<Double> con = new ArrayList<>();
        for (int i = 0; i < ho.size(); i++) {
            double current = ho.get(i);
            double refO = ref.get(i);
            // A NaN on either side makes current < refO false, so warm-up bars count as not
            // falling.
            if (current < refO) {
                con.add(1.0);
            } else {
                con.add(0.0);
            }
        }
        List<Double> filter = FILTER(con, 5);
        for (int i = 0; i < ho.size(); i++) {
            double fh = ho.get(i);
            double ft = filter.get(i);
            if (Double.isNaN(fh)) {
                list.add(Double.NaN);
            } else if (fh > 9 && ft == 1 && fh > 20 && ft == 1) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }

        return list;
    }

    /**
     * QDZX uses the same threshold as getLINE2 but has no NaN guard while building ll. NaN
     * averages therefore flow into ll and into CROSS unchanged.
     */
    private List<Double> calcTrendCross(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma20 = MA(closes, 20.0);
        List<Double> ref20 = REF(ma20, 1.0);
        List<Double> MA13 = MA(closes, 13.0);
        List<Double> ref13 = REF(MA13, 1.0);
        List<Double> ll = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double m20 = ref20.get(i);
            double m13 = MA13.get(i);
            double v1 = (close - m20) / 20;
            double v2 = (v1 + m13) * 1.2f;
            ll.add(v2);
        }
        List<Double> cross = CROSS(closes, ll);
        for (int i = 0; i < cross.size(); i++) {
            double v = cross.get(i);
            double m13 = MA13.get(i);
            double value = ref13.get(i);
            // Only the cross flag and MA13 are checked. A NaN previous MA13 makes m13 > value
            // false and yields 0.
            if (Double.isNaN(v) || Double.isNaN(m13)) {
                list.add(Double.NaN);
                continue;
            }
            if (v == 1 && m13 > value) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * Flags bars whose value is below the previous one. A NaN on either side gives 0, since any
     * comparison with NaN is false.
     */
    private List<Double> getDIE(List<Double> hao) {
        List<Double> list = new ArrayList<>();
        List<Double> ref = REF(hao, 1.0);
        for (int i = 0; i < hao.size(); i++) {
            double v = hao.get(i);
            double value = ref.get(i);
            if (v < value) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * Flags bars exactly equal to the previous value. Because NaN never equals NaN, NaN bars give
     * 0.
     */
    private List<Double> getPING(List<Double> hao) {
        List<Double> list = new ArrayList<>();
        List<Double> ref = REF(hao, 1.0);
        for (int i = 0; i < hao.size(); i++) {
            double v = hao.get(i);
            double value = ref.get(i);
            if (v == value) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * Flags bars above the previous value, the mirror of getDIE, with NaN again giving 0.
     */
    private List<Double> getZHANG(List<Double> hao) {
        List<Double> list = new ArrayList<>();
        List<Double> ref = REF(hao, 1.0);
        for (int i = 0; i < hao.size(); i++) {
            double v = hao.get(i);
            double value = ref.get(i);
            if (v > value) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * 逆归买点
     */
    private List<Double> getNGMD(List<Double> closes, List<Double> aa, List<Double> highs, List<Double> hhvVar01, List<Double> yaliwei, List<Double> opens, List<Double> man, List<Double> cf, List<Double> d) {
        // Every condition must hold on the same bar: close crossing aa (close first in CROSS),
        // high under both yaliwei and hhvVar01, open under aa, man, cf and aa each up from the
        // previous bar, and d under 63.
        List<Double> list = new ArrayList<>();
        List<Double> cross = CROSS(closes, aa);
        List<Double> refMan = REF(man, 1.0);
        List<Double> refCf = REF(cf, 1.0);
        List<Double> refAa = REF(aa, 1.0);
        for (int i = 0; i < closes.size(); i++) {
            double crossResult = cross.get(i);
            double high = highs.get(i);
            double yaliweiC = yaliwei.get(i);
            double open = opens.get(i);
            double aaC = aa.get(i);
            double hhvC = hhvVar01.get(i);
            double manC = man.get(i);
            double refManC = refMan.get(i);
            double cfC = cf.get(i);
            double refCfC = refCf.get(i);
            double dC = d.get(i);
            double refAaC = refAa.get(i);
            // There is no NaN guard. A NaN in any input makes its comparison or difference test
            // false, so warm-up bars produce 0 rather than NaN.
            if (crossResult == 1 && high < yaliweiC && open < aaC
                    && high < hhvC && manC - refManC > 0
                    && cfC - refCfC > 0 && dC < 63 && aaC - refAaC > 0) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }

        return list;
    }

    /**
     * 极好逆短
     */
    private List<Double> getJHND(List<Double> aa, List<Double> yaliwei, List<Double> lows) {
        // In compute aa is the 13-bar MA of close and yaliwei the carried high. The flag needs aa
        // crossing that level, the low touching or dipping under aa, and aa rising in one bar by
        // more than about 0.02.
        List<Double> list = new ArrayList<>();
        List<Double> cross = CROSS(aa, yaliwei);
        List<Double> refAA = REF(aa, 1.0);
        for (int i = 0; i < aa.size(); i++) {
            double crossResult = cross.get(i);
            double low = lows.get(i);
            double aaC = aa.get(i);
            double ref = refAA.get(i);
            if (Double.isNaN(aaC) || Double.isNaN(ref)) {
                list.add(Double.NaN);
                continue;
            }
            // 0.02f is widened from float, so the threshold is the float value nearest 0.02, a
            // hair below it.
            if (crossResult == 1 && low <= aaC && (aaC - ref > 0.02f)) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * ZSCGX needs aa and bb both rising, the high under hhvVar01 and under the 20-bar high of
     * lows, volume not below the previous bar's, and the close crossing aa. The raw 0/1 list then
     * passes through FILTER with 57.
     */
    private List<Double> calcSellSignal(List<Double> aa, List<Double> highs, List<Double> hhvVar01, List<Double> bb, List<Double> hhvLow20, List<Double> vols, List<Double> closes) {
        List<Double> lists = new ArrayList<>();
        List<Double> refAA = REF(aa, 1.0);
        List<Double> refBB = REF(bb, 1.0);
        List<Double> refVol = REF(vols, 1.0);
        List<Double> lowCross = CROSS(closes, aa);
        for (int i = 0; i < aa.size(); i++) {
            double aaC = aa.get(i);
            double aC = refAA.get(i);
            double high = highs.get(i);
            double hhvC = hhvVar01.get(i);
            double bbC = bb.get(i);
            double refBbC = refBB.get(i);
            double lowHhvC = hhvLow20.get(i);
            double currentV = vols.get(i);
            double refV = refVol.get(i);
            double crossLow = lowCross.get(i);

            // high < lowHhvC compares the bar's high with the highest low of 20 bars, so the whole
            // bar must sit under that recent low level.
            if (aaC - aC > 0 && high < hhvC && bbC - refBbC > 0
                    && high < lowHhvC && currentV >= refV && crossLow == 1) {
                lists.add(1.0);
            } else {
                lists.add(0.0);
            }
        }
        return FILTER(lists, 57);
    }

    /**
     * ma115 arrives as the 115-bar MA of close and cg as cf one bar back. So g − qc > 0 means cf
     * also rose on the previous bar; together with y − d > 0, the flag needs two straight rises of
     * cf.
     */
    private List<Double> getXIAONIU(List<Double> dimai, List<Double> cf, List<Double> highs, List<Double> yaliwei, List<Double> ma115, List<Double> cg) {
        List<Double> list = new ArrayList<>();
        List<Double> refCf = REF(cf, 1.0);
        List<Double> refCg = REF(cg, 1.0);
        for (int i = 0; i < dimai.size(); i++) {
            double c1 = dimai.get(i);
            double y = cf.get(i);
            double d = refCf.get(i);
            double a1 = highs.get(i);
            double a2 = yaliwei.get(i);
            double a3 = ma115.get(i);
            double g = cg.get(i);
            double qc = refCg.get(i);
            // No NaN guard: a NaN in any operand fails its comparison and gives 0.
            if (c1 > 0 && y - d > 0 && a1 < a2 && a1 < a3 && g - qc > 0) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }

        return list;
    }

    /**
     * Both rl42 and j24 copy their values from lows, so the exact == test holds when they carry the
     * same stored low price.
     */
    private List<Double> calcFilteredSignal(List<Double> rl42, List<Double> j24, List<Double> closes, List<Double> opens, List<Double> llvHigh30, List<Double> lows) {
        // Besides the equality, the bar must close above its open, close above the lowest high of
        // 30 bars, and have its low at or below j24. FILTER with 20 is applied to the finished 0/1
        // list.
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < rl42.size(); i++) {
            double rl42Value = rl42.get(i);
            double j24Value = j24.get(i);
            double close = closes.get(i);
            double open = opens.get(i);
            double llvHigh30Value = llvHigh30.get(i);
            double low = lows.get(i);
            if (rl42Value == j24Value && close > open && close > llvHigh30Value && low <= j24Value) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return FILTER(list, 20);
    }

    /**
     * Adds 20 times the 21-bar SLOPE of close to the close, then smooths with a 168-period EMA. A
     * slope of 0.05 on a close of 10 gives 11 before smoothing.
     */
    private List<Double> getX(List<Double> closes) {
        List<Double> slope = SLOPE(closes, 21);
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double value = slope.get(i);
            double val = closes.get(i);
            // NaN slope bars are kept as NaN, so the list stays aligned bar for bar with closes
            // before EMA runs.
            if (Double.isNaN(value)) {
                list.add(Double.NaN);
                continue;
            } else {
                list.add(value * 20 + val);
            }
        }
        return EMA(list, 168);
    }

    /**
     * Returns MA13 where it rose against the previous bar, and NaN both during warm-up and where
     * it did not rise. calcBreakoutFilter relies on this when it tests equality with MA13.
     */
    private List<Double> getVAR013(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma13 = MA(closes, 13.0);
        List<Double> ref = REF(ma13, 1.0);
        for (int i = 0; i < closes.size(); i++) {
            double ma13Val = ma13.get(i);
            double refVal = ref.get(i);
            if (Double.isNaN(ma13Val)) {
                list.add(Double.NaN);
            } else {
                // A NaN previous value makes this comparison false, so the first bar with an MA13
                // value is still NaN.
                if (ma13Val > refVal) {
                    list.add(ma13Val);
                } else {
                    list.add(Double.NaN);
                }
            }
        }
        return list;
    }

    /**
     * Maps each value to 1 above 20 and 0 otherwise, keeping NaN. HHV over 10 bars then gives 1
     * when any of the last ten bars was above 20.
     */
    private List<Double> getVAR012(List<Double> vars) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < vars.size(); i++) {
            double val = vars.get(i);
            if (Double.isNaN(val)) {
                list.add(Double.NaN);
            } else {
                if (val > 20) {
                    list.add(1.0);
                } else {
                    list.add(0.0);
                }
            }
        }
        return HHV(list, 10.0);
    }

    /**
     * Mean percent gap of the close above MA6, MA24 and MA32. A close of 110 with all three
     * averages at 100 gives (10 + 10 + 10) / 3 = 10.
     */
    private List<Double> getVAR011(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma6 = MA(closes, 6.0);
        List<Double> ma24 = MA(closes, 24.0);
        List<Double> ma32 = MA(closes, 32.0);
        for (int i = 0; i < closes.size(); i++) {
            double c = closes.get(i);
            double mv = ma6.get(i);
            double v24 = ma24.get(i);
            double v32 = ma32.get(i);
            // Only MA32 is tested. A NaN in MA6 or MA24 would still make the arithmetic below NaN.
            if (Double.isNaN(v32)) {
                list.add(Double.NaN);
            } else {
                double val = (c - mv) / mv * 100
                        + (c - v24) / v24 * 100
                        + (c - v32) / v32 * 100;
                list.add(val / 3);
            }
        }
        return list;
    }

    /**
     * Scales SMA(z, 21, 2) by the float factor 0.94f; getTAODUN does the same with 1.05f.
     */
    private List<Double> getZUDANG(List<Double> z) {
        List<Double> list = new ArrayList<>();
        List<Double> arr = SMA(z, 21, 2);
        for (int i = 0; i < arr.size(); i++) {
            list.add(arr.get(i) * 0.94f);
        }
        return list;
    }

    private List<Double> getTAODUN(List<Double> z) {
        List<Double> list = new ArrayList<>();
        List<Double> arr = SMA(z, 21, 2);
        for (int i = 0; i < arr.size(); i++) {
            list.add(arr.get(i) * 1.05f);
        }
        return list;
    }

    /**
     * AND of two 0/1 series: 1 only when both are exactly 1, and NaN when either is NaN.
     */
    private List<Double> getDIMAI(List<Double> dd1, List<Double> aa12) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < dd1.size(); i++) {
            double d1 = dd1.get(i);
            double a1 = aa12.get(i);
            if (Double.isNaN(d1) || Double.isNaN(a1)) {
                list.add(Double.NaN);
            } else {
                if (d1 == 1 && a1 == 1) {
                    list.add(1.0);
                } else {
                    list.add(0.0);
                }
            }
        }
        return list;
    }

    /**
     * Per-bar selector: jt where jy exceeds 1000, jz otherwise. A NaN jy picks jz because the
     * comparison fails.
     */
    private List<Double> getVAR009(List<Double> jy, List<Double> jt, List<Double> jz) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < jy.size(); i++) {
            double value = jy.get(i);
            double val1 = jt.get(i);
            double val2 = jz.get(i);
            if (value > 1000) {
                list.add(val1);
            } else {
                list.add(val2);
            }
        }
        return list;
    }

    /**
     * Flags bars where the close is more than 30% above its 60-bar lowest close and f is 1. With a
     * 60-bar low of 10, the close must exceed about 13.
     */
    private List<Double> getVAR008(List<Double> closes, List<Double> f) {
        List<Double> list = new ArrayList<>();
        List<Double> llv60 = LLV(closes, 60.0);
        for (int i = 0; i < closes.size(); i++) {
            double c = closes.get(i);
            double va = llv60.get(i);
            double val = f.get(i);
            // 0.3f widens to a double slightly above 0.3, so the cutoff sits a hair above 1.3
            // times the low.
            if (c > va + va * 0.3f && val == 1) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * Flags bars where qw crosses ge (qw first in CROSS) while ge is below 5.
     */
    private List<Double> getVAR007(List<Double> qw, List<Double> ge) {
        List<Double> list = new ArrayList<>();
        List<Double> point = CROSS(qw, ge);
        for (int i = 0; i < point.size(); i++) {
            double val = point.get(i);
            double val2 = ge.get(i);
            if (val == 1 && val2 < 5) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * Position of the close measured down from the 28-bar high: 0 at the high, 100 at the low. A
     * high of 20, low of 10 and close of 18 give 20.
     */
    private List<Double> getVAR004(List<Double> highs, List<Double> lows, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> hh28 = HHV(highs, 28.0);
        List<Double> ll28 = LLV(lows, 28.0);
        for (int i = 0; i < closes.size(); i++) {
            highs.get(i);
            double close = closes.get(i);
            double VAR01HH = hh28.get(i);
            double VAR01LL = ll28.get(i);
            // When the 28-bar high equals the low, the close equals both, so the double division
            // is 0/0 and yields NaN instead of throwing.
            double val = (VAR01HH - close) / (VAR01HH - VAR01LL) * 100;
            list.add(val);
        }
        return list;
    }

    /**
     * Flags bars where aa1 lies below the 20-bar MA of close; the result is NaN until that MA
     * exists.
     */
    private List<Double> getVAR003(List<Double> aa1, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma20 = MA(closes, 20.0);
        for (int i = 0; i < aa1.size(); i++) {
            double a3 = aa1.get(i);
            double m = ma20.get(i);
            if (Double.isNaN(m)) {
                list.add(Double.NaN);
            } else {
                if (a3 < m) {
                    list.add(1.0);
                } else {
                    list.add(0.0);
                }

            }
        }
        return list;
    }

    /**
     * Up-move ratio: SMA(7,1) of the positive part of each one-bar change, over SMA(7,1) of its
     * absolute value, times 100. If every change is up the result is 100; if every change is down
     * it is 0.
     */
    private List<Double> getX6(List<Double> closes, List<Double> refClose) {
        List<Double> list = new ArrayList<>();
        List<Double> vars = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double c1 = closes.get(i);
            double c2 = refClose.get(i);
            double ret = c1 - c2;
            vars.add(ret);
        }
        List<Double> max = MAX(vars, 0.0);
        List<Double> sma = SMA(max, 7, 1);
        List<Double> abs = ABS(vars);
        List<Double> ab = SMA(abs, 7, 1);
        for (int i = 0; i < closes.size(); i++) {
            double s = sma.get(i);
            double af = ab.get(i);
            double x6 = s / af * 100;
            list.add(x6);
        }
        return list;
    }

    /**
     * Returns MA21 + 2·STD21 of close.
     */
    private List<Double> getX4(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma21 = MA(closes, 21.0);
        List<Double> std = STD(closes, 21);
        for (int i = 0; i < closes.size(); i++) {
            double a1 = ma21.get(i);
            double a2 = std.get(i);
            double x4 = a1 + a2 * 2;
            list.add(x4);
        }
        return list;
    }

    /**
     * Average of the previous bar's open and the previous value of the second series.
     */
    private List<Double> getX3(List<Double> open, List<Double> HHVVol) {
        List<Double> list = new ArrayList<>();
        List<Double> refOpen = REF(open, 1.0);
        List<Double> refVol = REF(HHVVol, 1.0);
        for (int i = 0; i < open.size(); i++) {
            double ro = refOpen.get(i);
            double rv = refVol.get(i);
            double x3 = (ro + rv) / 2;
            list.add(x3);
        }
        return list;
    }

    /**
     * Close-weighted price (3C + H + L + O) / 6. C 10, H 11, L 9, O 10 gives 60 / 6 = 10.
     */
    private List<Double> getZHONG(List<Double> closes, List<Double> highs, List<Double> lows, List<Double> opens) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double high = highs.get(i);
            double low = lows.get(i);
            double open = opens.get(i);
            list.add((close * 3 + high + low + open) / 6);
        }
        return list;
    }

    /**
     * Returns SMA(z, 5, 2) times 0.96f; getRL5 applies 1.05f to the same average.
     */
    private List<Double> getSHANG(List<Double> z) {
        List<Double> list = new ArrayList<>();
        List<Double> arr = SMA(z, 5, 2);
        for (int i = 0; i < arr.size(); i++) {
            list.add(arr.get(i) * 0.96f);
        }
        return list;
    }

    private List<Double> getRL5(List<Double> z) {
        List<Double> list = new ArrayList<>();
        List<Double> arr = SMA(z, 5, 2);
        for (int i = 0; i < arr.size(); i++) {
            list.add(arr.get(i) * 1.05f);
        }
        return list;
    }

    /**
     * Carry of lows. On a bar where the low is below cxp and d exceeds both dcx and jip, the
     * output is that bar's low. On other bars it is the low from the latest such bar, reached
     * through REF with a BARSLASTNEW offset.
     */
    private List<Double> getRL42(List<Double> lows, List<Double> cxp, List<Double> d, List<Double> dcx, List<Double> jip) {
        List<Double> list = new ArrayList<>();
        List<Double> con = new ArrayList<>();
        for (int i = 0; i < lows.size(); i++) {
            double low = lows.get(i);
            double lowDP = cxp.get(i);
            double jiDP = d.get(i);
            double jiMM = dcx.get(i);
            double jiZ = jip.get(i);
            if (low < lowDP && jiDP > jiMM && jiDP > jiZ) {
                con.add(1.0);
            } else {
                con.add(0.0);
            }
        }
        // REF receives a per-bar offset list here, so each bar looks back by its own distance to
        // the last marked bar.
        List<Double> c = REF(lows, BARSLASTNEW(con));
        for (int i = 0; i < con.size(); i++) {
            double jju = con.get(i);
            double c1 = lows.get(i);
            double c0 = c.get(i);
            // A marked bar takes its own low directly, so its value does not depend on the offset
            // computed for it.
            if (jju == 1) {
                list.add(c1);
            } else {
                list.add(c0);
            }
        }
        return list;
    }


    /**
     * Same carry, with d as the carried series: the d value from the latest bar whose low was
     * under cxp.
     */
    private List<Double> getRL4(List<Double> lows, List<Double> cxp, List<Double> d) {
        List<Double> list = new ArrayList<>();
        List<Double> con = new ArrayList<>();
        for (int i = 0; i < lows.size(); i++) {
            double low = lows.get(i);
            double lowDP = cxp.get(i);
            if (low < lowDP) {
                con.add(1.0);
            } else {
                con.add(0.0);
            }
        }
        List<Double> c = REF(d, BARSLASTNEW(con));
        for (int i = 0; i < con.size(); i++) {
            double jju = con.get(i);
            double c1 = d.get(i);
            double c0 = c.get(i);
            if (jju == 1) {
                list.add(c1);
            } else {
                list.add(c0);
            }
        }
        return list;
    }

    /**
     * Same carry pattern, with highs as the carried series. Bars are marked where the low is under
     * rh5.
     */
    private List<Double> getRL1(List<Double> lows, List<Double> rh5, List<Double> highs) {
        List<Double> list = new ArrayList<>();
        List<Double> con = new ArrayList<>();
        for (int i = 0; i < lows.size(); i++) {
            double low = lows.get(i);
            double lowDP = rh5.get(i);
            if (low < lowDP) {
                con.add(1.0);
            } else {
                con.add(0.0);
            }
        }
        // In compute cxp is rh5, so rl1 is the high of the latest bar whose low broke under rh5.
        List<Double> c = REF(highs, BARSLASTNEW(con));
        for (int i = 0; i < con.size(); i++) {
            double jju = con.get(i);
            double c1 = highs.get(i);
            double c0 = c.get(i);
            if (jju == 1) {
                list.add(c1);
            } else {
                list.add(c0);
            }
        }
        return list;
    }

    /**
     * Builds a support level. When d crosses up through u2l (50 or 20), it takes the lowest
     * previous-bar low since d last fell to that level; on other bars it carries the value from
     * the last up-cross. Any NaN input gives NaN.
     */
    private List<Double> getRH5(List<Double> d, List<Double> u2l, List<Double> lows) {
        List<Double> list = new ArrayList<>();
        List<Double> crossDown = new ArrayList<>();
        List<Double> con = new ArrayList<>();
        List<Double> refD = REF(d, 1.0);
        List<Double> refLows = REF(lows, 1.0);
        for (int i = 0; i < d.size(); i++) {
            double dv = d.get(i);
            double level = u2l.get(i);
            double prev = refD.get(i);
            // A NaN level (MA20 not yet filled) makes both flags NaN, so warm-up bars never
            // register as crosses.
            if (Double.isNaN(level)) {
                crossDown.add(Double.NaN);
                con.add(Double.NaN);
            } else {
                if (dv <= level && prev > level) {
                    crossDown.add(1.0);
                } else {
                    crossDown.add(0.0);
                }
                // The upward cross, so the value taken on that bar is held until the next one.
                if (dv > level && prev <= level) {
                    con.add(1.0);
                } else {
                    con.add(0.0);
                }
            }
        }
        List<Double> barsSinceDown = BARSLASTNEW(crossDown);
        List<Double> lk = new ArrayList<>();
        for (int i = 0; i < barsSinceDown.size(); i++) {
            // Subtracting one from the bars-since count sets each bar's LLV window over refLows.
            // With the down-cross 4 bars back, the window is 3.
            lk.add(barsSinceDown.get(i) - 1);
        }
        List<Double> llv = LLV(refLows, lk);

        // oo reaches back to the latest up-cross bar and fetches the llv value computed there.
        List<Double> oo = REF(llv, BARSLASTNEW(con));
        for (int i = 0; i < d.size(); i++) {
            double dv = d.get(i);
            double level = u2l.get(i);
            double prev = refD.get(i);
            double llValue = llv.get(i);
            double ook = oo.get(i);
            if (Double.isNaN(level) || Double.isNaN(dv) || Double.isNaN(prev) || Double.isNaN(llValue) || Double.isNaN(ook)) {
                list.add(Double.NaN);
            } else {
                // The up-cross test is recomputed here instead of reading con; on that bar the
                // fresh llv is used.
                if (dv > level && prev <= level) {
                    list.add(llValue);
                } else {
                    list.add(ook);
                }
            }
        }
        return list;
    }

    /**
     * Carry of kd8: marks bars where kd8 exceeds kd4 and kd1 lies below both h and l3. It returns
     * kd8 on those bars and kd8's value from the latest such bar elsewhere.
     */
    private List<Double> getRH42(List<Double> kd8, List<Double> kd4, List<Double> kd1, List<Double> h, List<Double> l3) {
        List<Double> list = new ArrayList<>();
        List<Double> k8 = new ArrayList<>();
        List<Double> k1 = new ArrayList<>();
        List<Double> k2 = new ArrayList<>();
        List<Double> con = new ArrayList<>();
        for (int i = 0; i < kd8.size(); i++) {
            double kd = kd8.get(i);
            double kr3 = kd4.get(i);
            double kr2 = kd1.get(i);
            double l2 = l3.get(i);
            double h1 = h.get(i);
            if (kd > kr3) {
                k8.add(1.0);
            } else {
                k8.add(0.0);
            }
            if (kr2 < h1) {
                k1.add(1.0);
            } else {
                k1.add(0.0);
            }
            if (kr2 < l2) {
                k2.add(1.0);
            } else {
                k2.add(0.0);
            }
            // The three flags are stored separately and combined. The second loop combines them
            // the same way to choose between the fresh and the carried value.
            if (k8.get(i) == 1 && k1.get(i) == 1 && k2.get(i) == 1) {
                con.add(1.0);
            } else {
                con.add(0.0);
            }
        }
        List<Double> c = REF(kd8, BARSLASTNEW(con));
        for (int i = 0; i < k8.size(); i++) {
            double a = k8.get(i);
            double b = k1.get(i);
            double u = k2.get(i);
            double c1 = kd8.get(i);
            double c2 = c.get(i);
            if (a == 1 && b == 1 && u == 1) {
                list.add(c1);
            } else {
                list.add(c2);
            }
        }
        return list;
    }

    /**
     * Carries vol from the latest bar where xu exceeded cd, and takes the current vol on such
     * bars.
     */
    private List<Double> getRH4(List<Double> xu, List<Double> cd, List<Double> vol) {
        List<Double> list = new ArrayList<>();
        List<Double> l = new ArrayList<>();
        for (int i = 0; i < xu.size(); i++) {
            double x0 = xu.get(i);
            double x1 = cd.get(i);
            if (x0 > x1) {
                l.add(1.0);
            } else {
                l.add(0.0);
            }
        }
        List<Double> c = REF(vol, BARSLASTNEW(l));
        for (int i = 0; i < l.size(); i++) {
            double jju = l.get(i);
            double c1 = vol.get(i);
            double c0 = c.get(i);
            if (jju == 1) {
                list.add(c1);
            } else {
                list.add(c0);
            }
        }
        return list;
    }

    /**
     * Follows the same steps as getRH4 on its own inputs.
     */
    private List<Double> getRH1(List<Double> xu, List<Double> cd, List<Double> vol) {
        List<Double> list = new ArrayList<>();
        List<Double> l = new ArrayList<>();
        for (int i = 0; i < xu.size(); i++) {
            double x0 = xu.get(i);
            double x1 = cd.get(i);
            if (x0 > x1) {
                l.add(1.0);
            } else {
                l.add(0.0);
            }
        }
        List<Double> c = REF(vol, BARSLASTNEW(l));
        for (int i = 0; i < l.size(); i++) {
            double jju = l.get(i);
            double c1 = vol.get(i);
            double c0 = c.get(i);
            if (jju == 1) {
                list.add(c1);
            } else {
                list.add(c0);
            }
        }
        return list;
    }

    /**
     * Tracks when values drop below level or rise back to it. On the bar values fall below level
     * it takes the highest previous-bar source since the last rise; otherwise it reads hhv shifted
     * by belowPositive.
     */
    private List<Double> getL2L(List<Double> values, List<Double> level, List<Double> source) {
        List<Double> list = new ArrayList<>();
        List<Double> refValues = REF(values, 1.0);
        List<Double> refSource = REF(source, 1.0);
        List<Double> below = new ArrayList<>();
        List<Double> notBelow = new ArrayList<>();
        List<Double> refNotBelow = new ArrayList<>();
        List<Double> refBelow = new ArrayList<>();
        List<Double> crossUp = new ArrayList<>();
        List<Double> belowPositive = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double v = values.get(i);
            double rv = refValues.get(i);
            double lv = level.get(i);
            if (Double.isNaN(lv)) {
                below.add(Double.NaN);
                notBelow.add(Double.NaN);
                refBelow.add(Double.NaN);
                refNotBelow.add(Double.NaN);
                crossUp.add(Double.NaN);
                belowPositive.add(Double.NaN);
            } else {
                if (v < lv) {
                    below.add(1.0);
                    notBelow.add(0.0);
                } else {
                    below.add(0.0);
                    notBelow.add(1.0);
                }
                if (rv < lv) {
                    refBelow.add(1.0);
                    refNotBelow.add(0.0);
                } else {
                    refBelow.add(0.0);
                    refNotBelow.add(1.0);
                }
                // crossUp is 1 when the value is at or above level now but was below it on the
                // previous bar.
                if (notBelow.get(i) == 1 && refBelow.get(i) == 1) {
                    crossUp.add(1.0);
                } else {
                    crossUp.add(0.0);
                }
                // refValues.get(i) > 0 tests the previous value's sign, not its relation to the
                // level.
                if (below.get(i) == 1 && refValues.get(i) > 0) {
                    belowPositive.add(1.0);
                } else {
                    belowPositive.add(0.0);
                }
            }
        }
        List<Double> barsSinceUp = BARSLASTNEW(crossUp);
        List<Double> periods = new ArrayList<>();
        for (int i = 0; i < barsSinceUp.size(); i++) {
            // Subtracting one from the bars-since count gives each bar's HHV window over
            // refSource.
            periods.add(barsSinceUp.get(i) - 1);
        }
        List<Double> hhv = HHV(refSource, periods);
        // belowPositive is 0 or 1 (or NaN), so each bar reads hhv either from itself or from one
        // bar back.
        List<Double> refHhv = REF(hhv, belowPositive);
        for (int i = 0; i < below.size(); i++) {
            double a = below.get(i);
            double b = refNotBelow.get(i);
            double c1 = hhv.get(i);
            double c0 = refHhv.get(i);
            // a == 1 with b == 1 is the bar where values fall below level after not being below
            // it; that bar takes the fresh hhv.
            if (a == 1 && b == 1) {
                list.add(c1);
            } else {
                list.add(c0);
            }
        }
        return list;
    }

    /**
     * Level used by getRH5: 50 when the close is at or above MA20, 20 below it, and NaN until MA20
     * exists.
     */
    private List<Double> getU2L(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma20 = MA(closes, 20.0);
        for (int i = 0; i < closes.size(); i++) {
            double c = closes.get(i);
            double v = ma20.get(i);
            if (Double.isNaN(v)) {
                list.add(Double.NaN);
            } else {
                if (c >= v) {
                    list.add(50.0);
                } else {
                    list.add(20.0);
                }
            }
        }
        return list;
    }

    /**
     * Same close-against-MA20 test, mapping to 80 or 50.
     */
    private List<Double> getZHICHENGWEI(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma20 = MA(closes, 20.0);
        for (int i = 0; i < closes.size(); i++) {
            double c = closes.get(i);
            double v = ma20.get(i);
            if (Double.isNaN(v)) {
                list.add(Double.NaN);
            } else {
                if (c >= v) {
                    list.add(80.0);
                } else {
                    list.add(50.0);
                }
            }
        }
        return list;
    }

    /**
     * Carries CD8 from the latest bar where AA2 crossed BS2 (AA2 first). In compute this is the
     * high on the last bar where d24 crossed d.
     */
    private List<Double> getYALIWEI(List<Double> AA2, List<Double> BS2, List<Double> CD8) {
        List<Double> list = new ArrayList<>();
        List<Double> cross = CROSS(AA2, BS2);
        List<Double> c = REF(CD8, BARSLASTNEW(cross));
        for (int i = 0; i < cross.size(); i++) {
            double cc = cross.get(i);
            double c1 = CD8.get(i);
            double c0 = c.get(i);
            if (cc == 1) {
                list.add(c1);
            } else {
                list.add(c0);
            }
        }
        return list;
    }

    /**
     * Same carry, but of low0. compute passes d first, so j24 differs from yaliwei both in cross
     * direction and in carrying lows.
     */
    private List<Double> getJ24(List<Double> aa2, List<Double> bs2, List<Double> low0) {
        List<Double> list = new ArrayList<>();
        List<Double> cross = CROSS(aa2, bs2);
        List<Double> c = REF(low0, BARSLASTNEW(cross));
        for (int i = 0; i < cross.size(); i++) {
            double cc = cross.get(i);
            double c1 = low0.get(i);
            double c0 = c.get(i);
            if (cc == 1) {
                list.add(c1);
            } else {
                list.add(c0);
            }
        }
        return list;
    }

    private List<Double> getD24(List<Double> bs2, List<Double> bs23) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < bs2.size(); i++) {
            list.add(bs2.get(i) * 3 - bs23.get(i) * 2);
        }
        return list;
    }

    /**
     * Position of the close in the 55-bar range: 0 at the lowest low, 100 at the highest high. A
     * close of 15 in a 10–20 range gives 50.
     */
    private List<Double> getJ12(List<Double> closes, List<Double> highs, List<Double> lows) {
        List<Double> list = new ArrayList<>();
        List<Double> llv = LLV(lows, 55.0);
        List<Double> hhv = HHV(highs, 55.0);
        for (int i = 0; i < llv.size(); i++) {
            double c = closes.get(i);
            double la = llv.get(i);
            // A flat range makes the denominator 0. Double division then yields NaN or an infinity
            // rather than an exception.
            double va = (c - la) / (hhv.get(i) - la) * 100;
            list.add(va);
        }
        return list;
    }

    /**
     * Same 3·a − 2·b fast-line form as getD24.
     */
    private List<Double> getD12(List<Double> var1, List<Double> var2) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < var1.size(); i++) {
            double va1 = var1.get(i);
            double va2 = var2.get(i);
            list.add(va1 * 3 - va2 * 2);
        }
        return list;
    }

    /**
     * Range position as in getJ12, but over 34 bars.
     */
    private List<Double> getVAR6P(List<Double> closes, List<Double> lows, List<Double> highs) {
        List<Double> list = new ArrayList<>();
        List<Double> llv = LLV(lows, 34.0);
        List<Double> hhv = HHV(highs, 34.0);
        for (int i = 0; i < closes.size(); i++) {
            double c = closes.get(i);
            double la = llv.get(i);
            double va = (c - la) / (hhv.get(i) - la) * 100;
            list.add(va);
        }
        return list;
    }

    /**
     * Weighted mean (var1 + 2·var2 + 3·var3) / 6. Percent gaps of 6, 3 and 2 give (6 + 6 + 6) / 6
     * = 3.
     */
    private List<Double> getVAR4P(List<Double> var1, List<Double> var2, List<Double> var3) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < var1.size(); i++) {
            double va1 = var1.get(i);
            double va2 = var2.get(i);
            double va3 = var3.get(i);
            list.add((va1 + va2 * 2 + va3 * 3) / 6);
        }
        return list;
    }

    /**
     * Percent gap of close above MA24: a close of 102 against 100 gives 2.
     */
    private List<Double> getVAR3P(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> close24 = MA(closes, 24.0);
        for (int i = 0; i < closes.size(); i++) {
            double c = closes.get(i);
            double v24 = close24.get(i);
            double va2 = (c - v24) / v24 * 100;
            list.add(va2);
        }
        return list;
    }

    /**
     * Percent gap of close above MA12, computed as in getVAR3P.
     */
    private List<Double> getVAR2P(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> close12 = MA(closes, 12.0);
        for (int i = 0; i < closes.size(); i++) {
            double c = closes.get(i);
            double v12 = close12.get(i);
            double va2 = (c - v12) / v12 * 100;
            list.add(va2);
        }
        return list;
    }

    /**
     * Percent gap of close above MA6, computed as in getVAR3P.
     */
    private List<Double> getJ(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> v = MA(closes, 6.0);
        for (int i = 0; i < closes.size(); i++) {
            double c = closes.get(i);
            double vv = v.get(i);
            double result1 = (c - vv) / vv * 100;
            list.add(result1);
        }
        return list;
    }

    /**
     * 3·var − 2·var2. compute applies it to the smoothed 8-bar stochastic and its SMA to get d.
     */
    private List<Double> getD(List<Double> var, List<Double> var2) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < var.size(); i++) {
            list.add(var.get(i) * 3 - var2.get(i) * 2);
        }
        return list;
    }

    /**
     * Position of the close in the 8-bar range, from 0 to 100.
     */
    private List<Double> getXIADANGXIAN(List<Double> closes, List<Double> lows, List<Double> highs) {
        List<Double> list = new ArrayList<>();
        List<Double> llv = LLV(lows, 8.0);
        List<Double> hhv = HHV(highs, 8.0);
        for (int i = 0; i < closes.size(); i++) {
            double c = closes.get(i);
            double la = llv.get(i);
            double va = (c - la) / (hhv.get(i) - la) * 100;
            list.add(va);
        }
        return list;
    }

    /**
     * Returns SMA(var1, 21, 2) scaled by 0.96f.
     */
    private List<Double> getZUDANGXIAN(List<Double> var1) {
        List<Double> list = new ArrayList<>();
        List<Double> value = SMA(var1, 21, 2);
        for (double v : value) {
            list.add(v * 0.96f);
        }
        return list;
    }

    /**
     * Returns SMA(varl, 21, 2) scaled by 1.035f.
     */
    private List<Double> getYALI2(List<Double> varl) {
        List<Double> list = new ArrayList<>();
        List<Double> value = SMA(varl, 21, 2);
        for (double v : value) {
            list.add(v * 1.035f);
        }
        return list;
    }

    /**
     * Returns 0.92f times the 60-bar high of the input.
     */
    private List<Double> getSHANG1(List<Double> fuxt) {
        List<Double> list = new ArrayList<>();
        List<Double> value = HHV(fuxt, 60.0);
        for (int i = 0; i < fuxt.size(); i++) {
            list.add(value.get(i) * 0.92f);
        }
        return list;
    }

    /**
     * Returns 1.05f times SMA(highs, 21, 2); NGMD tests whether this rose from the previous bar.
     */
    private List<Double> getMAN(List<Double> highs) {
        List<Double> list = new ArrayList<>();
        List<Double> value = SMA(highs, 21, 2);
        for (double v : value) {
            list.add(v * 1.05f);
        }
        return list;
    }

    /**
     * Returns 0.897f times the 107-period EMA of close.
     */
    private List<Double> getQU(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ema107 = EMA(closes, 107);
        for (int i = 0; i < closes.size(); i++) {
            list.add(ema107.get(i) * 0.897f);
        }
        return list;
    }

    /**
     * Returns 0.96f times the 10-bar MA of close.
     */
    private List<Double> getQX(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma = MA(closes, 10.0);

        for (int i = 0; i < closes.size(); i++) {
            double cc = ma.get(i) * 0.96f;
            list.add(cc);
        }
        return list;
    }

    /**
     * Returns 0.93f times the 30-bar LLV of the input.
     */
    private List<Double> calcLowLevel30(List<Double> values) {
        List<Double> list = new ArrayList<>();
        List<Double> value = LLV(values, 30.0);
        for (int i = 0; i < value.size(); i++) {
            double cc = value.get(i) * 0.93f;
            list.add(cc);
        }
        return list;

    }

    /**
     * Lower end of the candle body: the smaller of open and close, taking open when they are
     * equal.
     */
    private List<Double> getLowsER(List<Double> open, List<Double> close) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < open.size(); i++) {
            double open1 = open.get(i);
            double cc = close.get(i);
            if (open1 > cc) {
                list.add(cc);
            } else {
                list.add(open1);
            }
        }
        return list;
    }

    /**
     * Returns ma26 minus twice the 26-bar STD of closes.
     */
    private List<Double> getUPPER(List<Double> ma26, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> std26 = STD(closes, 26);
        for (int i = 0; i < ma26.size(); i++) {
            double m26 = ma26.get(i);
            double s26 = std26.get(i);
            list.add((m26 - s26 * 2));
        }
        return list;

    }

    /**
     * Returns ma26 plus twice the 26-bar STD of closes.
     */
    private List<Double> getMID(List<Double> ma26, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> std26 = STD(closes, 26);
        for (int i = 0; i < ma26.size(); i++) {
            double m26 = ma26.get(i);
            double s26 = std26.get(i);
            list.add((m26 + s26 * 2));
        }
        return list;

    }

    /**
     * Midpoint of varb and varl divided by 1.1f: inputs 100 and 120 give about 110 / 1.1 = 100.
     */
    private List<Double> getVAR2B(List<Double> varb, List<Double> varl) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < varb.size(); i++) {
            double bb = varb.get(i);
            double ll = varl.get(i);
            list.add((bb + ll) / 2 / 1.1f);
        }
        return list;

    }

    /**
     * (vo + vb + 30·vm) / 32 / 5 − 15, in which vm carries 30 of the 32 weight units.
     */
    private List<Double> getVAR2A(List<Double> vlob, List<Double> varb, List<Double> vlml) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < vlob.size(); i++) {
            double vo = vlob.get(i);
            double vb = varb.get(i);
            double vm = vlml.get(i);
            list.add((vo + vb + vm * 30) / 32 / 5 - 15);
        }
        return list;

    }

    /**
     * Mean of five inputs, plus 165, divided by 4. All inputs at 35 give (35 + 165) / 4 = 50.
     */
    private List<Double> getVAR29(List<Double> varz, List<Double> varb, List<Double> vara, List<Double> varl, List<Double> vari) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < varz.size(); i++) {
            double vz = varz.get(i);
            double vb = varb.get(i);
            double va = vara.get(i);
            double vl = varl.get(i);
            double vi = vari.get(i);
            list.add((((vl + va + vb + vz + vi) / 5) + 165) / 4);
        }
        return list;

    }

    /**
     * Score (close − MA90) / (0.015 · AVEDEV over 90). A close of 103 with an MA of 100 and a
     * deviation of 2 gives 3 / 0.03 = 100.
     */
    private List<Double> getVAR28(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma90 = MA(closes, 90.0);
        List<Double> avedev90 = AVEDEV(closes, 90);
        for (int i = 0; i < closes.size(); i++) {
            double mc = ma90.get(i);
            double cc = closes.get(i);
            double c90 = avedev90.get(i);
            list.add((cc - mc) / (c90 * 0.015f));
        }
        return list;

    }

    /**
     * Same score over 21 bars.
     */
    private List<Double> getVAR27(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma21 = MA(closes, 21.0);
        List<Double> avedev21 = AVEDEV(closes, 21);
        for (int i = 0; i < closes.size(); i++) {
            double mc = ma21.get(i);
            double cc = closes.get(i);
            double c90 = avedev21.get(i);
            list.add((cc - mc) / (c90 * 0.015f));
        }
        return list;

    }

    /**
     * Same score over 24 bars.
     */
    private List<Double> getVAR25(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma24 = MA(closes, 24.0);
        List<Double> avedev24 = AVEDEV(closes, 24);
        for (int i = 0; i < closes.size(); i++) {
            double mc = ma24.get(i);
            double cc = closes.get(i);
            double c90 = avedev24.get(i);
            list.add((cc - mc) / (c90 * 0.015f));
        }
        return list;

    }

    /**
     * Gap c − m as a percent of ly.
     */
    private List<Double> getVAR24(List<Double> cc, List<Double> maf, List<Double> liy) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < cc.size(); i++) {
            double c = cc.get(i);
            double m = maf.get(i);
            double ly = liy.get(i);
            list.add((c - m) / ly * 100);
        }
        return list;

    }


    /**
     * Plain mean of four inputs.
     */
    private List<Double> getVAR21(List<Double> varo, List<Double> varz, List<Double> vark, List<Double> vari) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < varo.size(); i++) {
            double vo = varo.get(i);
            double vz = varz.get(i);
            double vk = vark.get(i);
            double vi = vari.get(i);
            list.add((vo + vz + vk + vi) / 4);
        }
        return list;

    }

    /**
     * Same deviation score as getVAR28, applied to var1d over 34 bars.
     */
    private List<Double> getVAR1F(List<Double> var1d) {
        List<Double> list = new ArrayList<>();
        List<Double> ma34 = MA(var1d, 34.0);
        List<Double> avdev34 = AVEDEV(var1d, 34);
        for (int i = 0; i < var1d.size(); i++) {
            double vara = var1d.get(i);
            double top = ma34.get(i);
            double bottom = avdev34.get(i) * 0.015f;
            list.add((vara - top) / bottom);
        }
        return list;

    }

    /**
     * Ratio of the two inputs' 5-bar SUMs, divided by 100.
     */
    private List<Double> getVAR1E(List<Double> vlxo, List<Double> vlxc) {
        List<Double> list = new ArrayList<>();
        List<Double> sum5_x0 = SUM(vlxo, 5);
        List<Double> sum5_xc = SUM(vlxc, 5);
        for (int i = 0; i < sum5_x0.size(); i++) {
            double o = sum5_x0.get(i);
            double c = sum5_xc.get(i);
            list.add(o / c / 100);
        }
        return list;

    }

    /**
     * cc / open / 100 per bar: 102 over 100 gives 0.0102.
     */
    private List<Double> getVAR1D(List<Double> cc, List<Double> open) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < cc.size(); i++) {
            double a = cc.get(i);
            double b = open.get(i);
            list.add(a / b / 100);
        }
        return list;

    }

    /**
     * Mean of open, close and high.
     */
    private List<Double> getVAR1C(List<Double> open, List<Double> closes, List<Double> high) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < open.size(); i++) {
            double a = open.get(i);
            double b = closes.get(i);
            double c = high.get(i);
            list.add((a + b + c) / 3);
        }
        return list;

    }

    /**
     * Sum, not mean, of open, high, close and low.
     */
    private List<Double> getVAR1B(List<Double> open, List<Double> high, List<Double> closes, List<Double> low) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < open.size(); i++) {
            double a = open.get(i);
            double b = high.get(i);
            double c = closes.get(i);
            double d = low.get(i);
            list.add((a + b + c + d));
        }
        return list;

    }

    /**
     * Sum of open, high, low and close.
     */
    private List<Double> getVAR1A(List<Double> open, List<Double> high, List<Double> low, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < open.size(); i++) {
            double a = open.get(i);
            double b = high.get(i);
            double c = low.get(i);
            double d = closes.get(i);
            list.add((a + b + c + d));
        }
        return list;

    }

    /**
     * Sum of open, high, low and close, as in getVAR1A.
     */
    private List<Double> getVAR19(List<Double> open, List<Double> high, List<Double> low, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < open.size(); i++) {
            double a = open.get(i);
            double b = high.get(i);
            double c = low.get(i);
            double d = closes.get(i);
            list.add((a + b + c + d));
        }
        return list;

    }

    /**
     * Fast-line form 3·a − 2·b.
     */
    private List<Double> getVAR18(List<Double> var15, List<Double> var16) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < var15.size(); i++) {
            double a = var15.get(i);
            double b = var16.get(i);
            list.add(a * 3 - b * 2);
        }
        return list;

    }

    /**
     * EMA13 of close plus 200 minus 100, a net shift of +100.
     */
    private List<Double> getVAR16(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> value = EMA(closes, 13);
        for (int i = 0; i < value.size(); i++) {
            double a = value.get(i);
            list.add(a + 200 - 100);
        }

        return list;

    }

    /**
     * Gap of the first input above its EMA as a percentage of std. In compute that input is var10:
     * a value of 11 with an EMA of 10 and a STD of 2 gives 50.
     */
    private List<Double> getVAR13(List<Double> close, List<Double> ema, List<Double> std) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < close.size(); i++) {
            double a = close.get(i);
            double l = ema.get(i);
            double h = std.get(i);
            list.add((a - l) * 100 / h);
        }

        return list;

    }

    /**
     * (H + L + 2C) / 4, the same weighting as getA0.
     */
    private List<Double> getVAR10(List<Double> highs, List<Double> low, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < highs.size(); i++) {
            double h = highs.get(i);
            double l = low.get(i);
            double c = closes.get(i);
            list.add((h + l + c * 2) / 4);
        }

        return list;

    }

    /**
     * ATAN of the one-bar close change, scaled by the float 3.1416f and by 10.
     */
    private List<Double> getBB102(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ref1 = REF(closes, 1.0);
        List<Double> subClose = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            subClose.add(closes.get(i) - ref1.get(i));
        }
        List<Double> atan = ATAN(subClose);

        for (int i = 0; i < atan.size(); i++) {
            list.add(atan.get(i) * 3.1416f * 10);
        }
        return list;

    }

    /**
     * Mean of open, high, low and close; compute smooths it with EMA5 before taking the 60-bar
     * high.
     */
    private List<Double> getVAR01(List<Double> open, List<Double> high, List<Double> low, List<Double> closes) {
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < open.size(); i++) {
            double o = open.get(i);
            double h = high.get(i);
            double l = low.get(i);
            double c = closes.get(i);
            ret.add((o + l + h + c) / 4);
        }
        return ret;
    }

    /**
     * Returns 1.05f times the 15-bar MA of close.
     */
    private List<Double> calcMa15Up(List<Double> closes) {
        List<Double> ma = MA(closes, 15.0);
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < ma.size(); i++) {
            result.add(ma.get(i) * 1.05f);
        }
        return result;
    }

    /**
     * Returns 0.985f times the 15-bar MA of close.
     */
    private List<Double> getTian(List<Double> closes) {
        List<Double> ma = MA(closes, 15.0);
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < ma.size(); i++) {
            result.add(ma.get(i) * 0.985f);
        }
        return result;
    }

    /**
     * Returns 0.96f times the 15-bar MA of close.
     */
    private List<Double> getRen(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma = MA(closes, 15.0);
        for (int i = 0; i < ma.size(); i++) {
            list.add(ma.get(i) * 0.96f);
        }
        return list;
    }

    /**
     * Typical price (H + L + C) / 3; compute takes its 60-bar HHV and LLV.
     */
    private List<Double> getDi(List<Double> highs, List<Double> lows, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < highs.size(); i++) {
            double high = highs.get(i);
            double low = lows.get(i);
            double close = closes.get(i);
            list.add((high + low + close) / 3);
        }
        return list;
    }

    /**
     * Elementwise difference. In compute it is the 60-bar high minus the 60-bar low of the typical
     * price.
     */
    private List<Double> getB7(List<Double> di, List<Double> dii) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < di.size(); i++) {
            double d1 = di.get(i);
            double d2 = dii.get(i);
            list.add(d1 - d2);
        }
        return list;
    }

    /**
     * (close − V1) / V2, averaged over 2 bars by MA, then times 80.
     */
    private List<Double> getB8(List<Double> closes, List<Double> V1, List<Double> V2) {
        List<Double> list = new ArrayList<>();

        List<Double> temp = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double a1 = closes.get(i);
            double a2 = V1.get(i);
            double a3 = V2.get(i);
            temp.add((a1 - a2) / a3);
        }

        List<Double> ma = MA(temp, 2.0);
        for (int i = 0; i < ma.size(); i++) {
            double m = ma.get(i);
            list.add(m * 80);
        }
        return list;
    }

    /**
     * Position of the close in the 100-bar range, scaled to 0–200 rather than 0–100.
     */
    private List<Double> getVAR1(List<Double> closes, List<Double> highs, List<Double> lows) {
        List<Double> list = new ArrayList<>();
        List<Double> llv = LLV(lows, 100.0);
        List<Double> hhv = HHV(highs, 100.0);
        for (int i = 0; i < closes.size(); i++) {
            double v = closes.get(i);
            double a = llv.get(i);
            list.add((v - a) / (hhv.get(i) - a) * 200);
        }
        return list;
    }

    /**
     * Fast-line form 3·a − 2·b.
     */
    private List<Double> getVAR3(List<Double> var1, List<Double> var2) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < var1.size(); i++) {
            double a1 = var1.get(i);
            double a2 = var2.get(i);
            list.add(a1 * 3 - a2 * 2);
        }
        return list;
    }

    /**
     * Position of the close between llv and hhv on a 0–100 scale, smoothed by EMA4 and then
     * doubled.
     */
    private List<Double> getVAR6(List<Double> closes, List<Double> llv, List<Double> hhv) {
        List<Double> list = new ArrayList<>();
        List<Double> var8 = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
           double a1= closes.get(i);
           double a2=llv.get(i);
           double var7=(a1-a2)/(hhv.get(i)-a2)*100;
           var8.add(var7);
        }
        List<Double> var9=EMA(var8,4);
        for (int i=0;i<var9.size();i++){
         double a=var9.get(i);
          list.add(a*2);

        }
        return list;
    }

    /**
     * Blends two-thirds of the previous value with one third of the current (float weights 0.667f
     * and 0.333f), then applies EMA2. A previous 60 and a current 90 blend to about 70.
     */
    private List<Double> getVAR7(List<Double> var6) {
        List<Double> list = REF(var6, 1.0);
        List<Double> weighted = new ArrayList<>();
        for (int i = 0; i < var6.size(); i++) {
            double current = var6.get(i);
            weighted.add(list.get(i) * 0.667f + current * 0.333f);
        }

        List<Double> list2 = EMA(weighted, 2);

        return list2;
    }

    /**
     * Fast-line form 3·a − 2·b.
     */
    private List<Double> getVAR8(List<Double> var1, List<Double> var2) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < var1.size(); i++) {
            double a1 = var1.get(i);
            double a2 = var2.get(i);
            list.add(a1 * 3 - a2 * 2);
        }
        return list;
    }

    /**
     * Adds the MA5 to its square from POW: an MA of 3 gives 3 + 9 = 12.
     */
    private List<Double> getVAR9AB(List<Double> xv) {

        List<Double> list = new ArrayList<>();
        List<Double> klineValuesMA = MA(xv, 5.0);
        List<Double> klineValuesPOW = POW(klineValuesMA, 2);
        for (int i = 0; i < klineValuesMA.size(); i++) {
            double v = klineValuesMA.get(i);
            double v2 = klineValuesPOW.get(i);
            list.add(v + v2);
        }
        return list;
    }

    /**
     * Position of x9 between the 64-bar LLV of b and the 64-bar HHV of a, scaled by 150 and
     * shifted by +55 (65 − 10).
     */
    private List<Double> getVARC(List<Double> x9, List<Double> b, List<Double> a) {
        List<Double> var9 = new ArrayList<>();
        List<Double> llv = LLV(b, 64.0);
        List<Double> hhv = HHV(a, 64.0);
        for (int i = 0; i < x9.size(); i++) {
            double a1 = x9.get(i);
            double a2 = llv.get(i);
            var9.add((a1 - a2) / (hhv.get(i) - a2) * 150 + 65 - 10);
        }
        return var9;
    }

    /**
     * Returns SMA(3,1) times 1.5f, minus 100.
     */
    private List<Double> getVARD(List<Double> vA) {
        List<Double> list = new ArrayList<>();
        List<Double> sma = SMA(vA, 3, 1);
        for (int i = 0; i < sma.size(); i++) {
            list.add(sma.get(i) * 1.5f - 100);
        }
        return list;
    }

    /**
     * Fast-line form 3·a − 2·b of VARD against its SMA.
     */
    private List<Double> getVARF(List<Double> VARD, List<Double> SMA3D) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < VARD.size(); i++) {
            double a1 = VARD.get(i);
            double a2 = SMA3D.get(i);
            list.add(a1 * 3 - a2 * 2);
        }
        return list;
    }

    /**
     * True range: the largest of high − low and the gaps from the previous close to the high and
     * the low. H 10, L 8 and a previous close of 11 give max(2, 1, 3) = 3.
     */
    private List<Double> getTR1(List<Double> h, List<Double> l, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ref1 = REF(closes, 1.0);
        for (int i = 0; i < h.size(); i++) {
            double a1 = h.get(i);
            double a2 = l.get(i);
            double a3 = ref1.get(i);
            double t1 = a1 - a2;
            double t2 = Math.abs(a3 - a1);
            double t3 = Math.abs(a3 - a2);
            double max1 = Math.max(t1, t2);
            // Math.max returns NaN when either argument is NaN, so a bar without a previous close
            // gets a NaN true range.
            double max2 = Math.max(max1, t3);

            list.add(max2);
        }
        return list;
    }

    /**
     * Bar midpoint (H + L) / 2, the centre line of the ATR channel.
     */
    private List<Double> getMEDIAN(List<Double> h, List<Double> l) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < h.size(); i++) {
            double a1 = h.get(i);
            double a2 = l.get(i);
            list.add((a1 + a2) / 2);
        }
        return list;
    }

    /**
     * median + v·ATR, NaN while the ATR is NaN; getLL subtracts instead.
     */
    private List<Double> getHH(List<Double> median, List<Double> ma, double v) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < median.size(); i++) {
            double a1 = median.get(i);
            double m = ma.get(i);
            if (!Double.isNaN(m)) {
                list.add(a1 + m * v);
            } else {
                list.add(Double.NaN);
            }
        }
        return list;
    }

    private List<Double> getLL(List<Double> median, List<Double> ma, double v) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < median.size(); i++) {
            double a1 = median.get(i);
            double m = ma.get(i);
            if (!Double.isNaN(m)) {
                list.add(a1 - m * v);
            } else {
                list.add(Double.NaN);
            }
        }
        return list;
    }

    /**
     * con1 marks where hh reaches its v-bar HHV, and con2 where ll reaches its v-bar LLV. W is
     * bars since con1 minus bars since con2: if the upper band peaked 2 bars ago and the lower
     * band bottomed 5 bars ago, W is −3.
     */
    private List<Double> getW(List<Double> hh, List<Double> ll, int v) {
        List<Double> list = new ArrayList<>();
        List<Double> hhv = HHV(hh, (double) v);
        List<Double> llv = LLV(ll, (double) v);
        List<Double> con1 = new ArrayList<>();
        List<Double> con2 = new ArrayList<>();
        for (int i = 0; i < hh.size(); i++) {
            double a = hh.get(i);
            double b = hhv.get(i);
            double c = ll.get(i);
            double d = llv.get(i);

            if (Double.isNaN(b)) {
                con1.add(Double.NaN);
            } else {
                if (a >= b) {
                    con1.add(1.0);
                } else {
                    con1.add(0.0);
                }
            }
            if (Double.isNaN(d)) {
                con2.add(Double.NaN);
            } else {
                // Mirrored test: ll is at or below its window low.
                if (d >= c) {
                    con2.add(1.0);
                } else {
                    con2.add(0.0);
                }

            }
        }
        List<Double> ret1 = BARSLASTNEW(con1);
        List<Double> ret2 = BARSLASTNEW(con2);
        for (int i = 0; i < ret1.size(); i++) {
            double a = ret1.get(i);
            double b = ret2.get(i);
            // W stays NaN until both counts exist.
            if (Double.isNaN(a) || Double.isNaN(b)) {
                list.add(Double.NaN);
            } else {
                list.add(a - b);
            }
        }
        return list;
    }

    /**
     * Marks bars with negative W and returns the lowest hh since the latest such bar, using the
     * BARSLASTNEW count as a per-bar LLV window. compute stores this as bbx.
     */
    private List<Double> calcLowBars(List<Double> hh, List<Double> w) {
        List<Double> lists = new ArrayList<>();
        for (int i = 0; i < w.size(); i++) {
            double a = w.get(i);
            if (a < 0) {
                lists.add(1.0);
            } else {
                lists.add(0.0);
            }
        }
        List<Double> barsLast = BARSLASTNEW(lists);
        return LLV(hh, barsLast);
    }

    /**
     * Mirror of calcLowBars: the highest ll since the latest bar with positive W.
     */
    private List<Double> getSSX(List<Double> ll, List<Double> w) {
        List<Double> lists = new ArrayList<>();
        for (int i = 0; i < w.size(); i++) {
            double a = w.get(i);
            if (a > 0) {
                lists.add(1.0);
            } else {
                lists.add(0.0);
            }
        }
        List<Double> barsLast = BARSLASTNEW(lists);
        return HHV(ll, barsLast);
    }

    /**
     * Chooses the channel line by W's sign: bbx for positive, ssx for negative, the close for
     * zero. A NaN bbx forces NaN, while a NaN W with a valid bbx falls through to the close.
     */
    private List<Double> getWW(List<Double> w, List<Double> hhx, List<Double> ssx, List<Double> closes) {
        List<Double> lists = new ArrayList<>();
        for (int i = 0; i < w.size(); i++) {
            double a = w.get(i);
            double b = hhx.get(i);
            double c = ssx.get(i);
            double d = closes.get(i);

            if (Double.isNaN(b)) {
                lists.add(Double.NaN);
            } else if (a > 0) {
                lists.add(b);
            } else if (a < 0) {
                lists.add(c);
            } else {
                lists.add(d);
            }
        }
        return lists;
    }

    /**
     * Keeps ww only where W is negative. Zero and positive W give NaN so the line breaks there,
     * and a NaN W stays NaN.
     */
    private List<Double> calcNegativeSelect(List<Double> w, List<Double> ww) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < w.size(); i++) {
            double ai = w.get(i);
            double bi = ww.get(i);
            if (Double.isNaN(ai)) {
                list.add(ai);
            } else if (ai < 0) {
                list.add(bi);
            } else {
                // ai >= 0
                list.add(Double.NaN);
            }
        }
        return list;
    }

    /**
     * Weighted price (L + H + 2C) / 4: L 9, H 11, C 10 give 10.
     */
    private List<Double> getA0(List<Double> lows, List<Double> highs, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < lows.size(); i++) {
            double a0 = (lows.get(i) + highs.get(i) + closes.get(i) * 2) / 4;
            list.add(a0);
        }
        return list;
    }

    /**
     * Percent change of A1 from the previous bar: 100 to 101 gives 1. A NaN previous value turns
     * the result NaN through the arithmetic.
     */
    private List<Double> getA1X(List<Double> a1) {
        List<Double> list = new ArrayList<>();
        List<Double> refA1 = REF(a1, 1.0);
        for (int i = 0; i < refA1.size(); i++) {
            double current = a1.get(i);
            if (Double.isNaN(current)) {
                list.add(Double.NaN);
            } else {
                double ref = refA1.get(i);
                list.add((current - ref) / ref * 100);
            }
        }
        return list;
    }

    /**
     * Same percent change, applied to the 20-period EMA of the input.
     */
    private List<Double> getA2X(List<Double> a0) {
        List<Double> list = new ArrayList<>();
        List<Double> ema20 = EMA(a0, 20);
        List<Double> refEma = REF(ema20, 1.0);
        for (int i = 0; i < ema20.size(); i++) {
            double current = ema20.get(i);
            double ref = refEma.get(i);
            list.add((current - ref) / ref * 100);
        }
        return list;
    }

    /**
     * Builds a zero series so CROSS can test a1x crossing above 0 (a1x first), then returns the
     * BARSLASTNEW count since that cross.
     */
    private List<Double> getG1(List<Double> a1x) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < a1x.size(); i++) {
            list.add(0.0);
        }
        List<Double> cross = CROSS(a1x, list);
        return BARSLASTNEW(cross);
    }

    /**
     * Per-bar lookback: each bar takes data from indexArr[i] bars earlier. REF runs over the whole
     * series once per bar and only element i is kept, so the work grows with the square of the bar
     * count.
     */
    private List<Double> calcRefByIndex(List<Double> data, List<Double> indexArr) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < indexArr.size(); i++) {
            double idx = indexArr.get(i);
            List<Double> refData = REF(data, idx);
            list.add(refData.get(i));
        }
        return list;
    }

    /**
     * Percent gap of a0 above ema: 102 against 100 gives 2.
     */
    private List<Double> calcPctFromRef(List<Double> a0, List<Double> ema) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < a0.size(); i++) {
            double a = a0.get(i);
            double ref = ema.get(i);
            list.add((a - ref) / ref * 100);
        }
        return list;
    }

    /**
     * Ratio of a0's one-bar change to ema's one-bar change. A flat ema gives a zero denominator,
     * so double division yields an infinity or NaN.
     */
    private List<Double> getDLB(List<Double> a0, List<Double> ema) {
        List<Double> list = new ArrayList<>();
        List<Double> refA0 = REF(a0, 1.0);
        List<Double> refEma = REF(ema, 1.0);
        for (int i = 0; i < a0.size(); i++) {
            double a = a0.get(i);
            double ref = ema.get(i);
            list.add((a - refA0.get(i)) / (ref - refEma.get(i)));
        }
        return list;
    }

    /**
     * Percent gap of a0 above the reference: 105 against 100 gives 5.
     */
    private List<Double> getYLX(List<Double> a0, List<Double> dg1) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < a0.size(); i++) {
            double a = a0.get(i);
            double dg = dg1.get(i);
            list.add((a - dg) / dg * 100);
        }
        return list;
    }

}
