/*
 * Turns price bars into a family of oscillator-based signal series for a secondary chart pane.
 * compute builds four base lines from the closes, highs and lows: a weighted price line, a
 * MACD-style histogram, a KDJ-style J line smoothed into JYX, and an RSI-like measure. It then
 * derives twelve public output lists from them. JYX has to be filled before the helpers that read
 * it, and the positive half of the histogram before LANLVSHAN. Each helper returns a new list with
 * one entry per bar, reading its parallel inputs by the same index.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易提示
 */
@Indicator(index = 56)
public class TradingReminder extends BaseIndicator {

    public TradingReminder(Context context) {
        super(context);
    }

    /**
     * 获取指标名称
     */
    @Override
    public String getName() {
        return mContext.getString(R.string.trading_reminder);
    }

    /**
     * 计算指标入口
     */
    @Override
    public void compute() {
        // Only this list is checked for emptiness. The helpers below index highs and lows up to
        // closes.size(), so those series must be at least as long as the closes.
        List<KlineValue> klineValues = klineData.getKlineValues();
        // On null or empty data the method returns before clearing, so the public series keep
        // whatever an earlier compute left in them.
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }
        // Every output list is cleared and then refilled with addAll, so a repeated compute
        // replaces values rather than appending. The list objects themselves stay the same.
        JYX.clear();
        BIEHUIXIN.clear();
        MAILINJIE.clear();
        LANLVSHAN.clear();
        ZLC.clear();
        VAR2UP.clear();
        VAR2DOWN.clear();
        BT.clear();
        AA.clear();
        BB.clear();
        BUPAHEI.clear();
        CHOULVCAN.clear();
        // 蓝色柱状线（计算红柱和信号线用）
        List<Double> blueSeries = getV1(closes, highs, lows);
        // 非平滑的DIF
        List<Double> diffucsSeries = getV2(blueSeries);
        // 平滑后的DIF的MACD(V2,13)  0轴窗口期
        List<Double> macdSeries = EMA(diffucsSeries, 13);
        // 红柱
        List<Double> V4 = getV4(diffucsSeries, macdSeries);
        // 负值用于负偏离 正值用于0轴上方振荡波
        ZLC.addAll(getNegativeValues(V4));

        // Keeps only the non-negative half of the histogram. LANLVSHAN compares it bar to bar, so
        // negative histogram bars count as 0 there.
        List<Double> Zhengzhibozhen = getPositiveValues(V4);
        //KDJ线2
        List<Double> kdjE2 = getV11(closes, lows, highs);
        // JYX is the signal line read by BIEHUIXIN, AA, MAILINJIE, BB and LANLVSHAN, so it must be
        // filled before they are computed.
        JYX.addAll(EMA(kdjE2, 9));
        //豹子回心
        BIEHUIXIN.addAll(getBIEHUIXIN(JYX));
        //阈值过滤15
        AA.addAll(getAA(JYX));

        //麦林界
        MAILINJIE.addAll(getMAILINJIE(JYX));
        //突破顶端信号
        BB.addAll(getBB(JYX));

        //狼旅山
        LANLVSHAN.addAll(getLANLVSHAN(JYX, Zhengzhibozhen));

        //vara(RSI1) RSI
        List<Double> refClose = REF(closes, 1.0);
        // RSI-like measure, read by VAR2UP, VAR2DOWN, BUPAHEI and CHOULVCAN.
        List<Double> meas = getVA2(closes, refClose);

        VAR2UP.addAll(getVAR2UP(meas));
        VAR2DOWN.addAll(getVAR2DOWN(meas));

        // Bar-to-bar change of the close, built with REF shifted by one bar, which feeds the BIAS1
        // ratio.
        List<Double> DIF01 = getVAR01(closes);
        List<Double> BIAS1 = getVAR02(DIF01);
        List<Double> HHV1 = HHV(highs, 55.0);
        List<Double> LLV1 = LLV(lows, 55.0);
        // Product of the 55-bar high and 55-bar low. Its square root is their geometric mean,
        // which getBT uses as a price ceiling; e.g. a high of 16 and a low of 9 give 144, then 12.
        List<Double> Sqrt1 = getHRY11(HHV1, LLV1);
        List<Double> SQRT1 = SQRT(Sqrt1);
        // 筑底提示
        BT.addAll(getBT(BIAS1, highs, closes, SQRT1));
        // 用 vara(rsi1)
        BUPAHEI.addAll(getBUPAHEI(meas));
        CHOULVCAN.addAll(getCHOULVCAN(meas));
    }

    /**
     * 豹子回心  <=13
     *
     * @param V11
     * @return
     */
    private List<Double> getBIEHUIXIN(List<Double> V11) {
        // Maps each signal value to a plot level: 20 when it is at or below 13, else 0. E.g. 12.5
        // gives 20 and 13.1 gives 0, and the output has the same length as the input.
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < V11.size(); i++) {
            double e = V11.get(i);
            if (e <= 13) {
                res.add(20.0);
            } else {
                res.add(0.0);
            }
        }
        return res;
    }

    /**
     * 蓝色线
     * (2*C + H + L) / 4 * 10
     */
    private List<Double> getV1(List<Double> closes, List<Double> highs, List<Double> lows) {
        // Weighted price scaled by 10, with the close counted twice. E.g. close 10, high 11 and
        // low 9 give (20 + 11 + 9) / 4 * 10 = 100.
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double h = highs.get(i);
            double l = lows.get(i);
            double c = 2 * closes.get(i);
            res.add((c + h + l) / 4 * 10);
        }
        return res;
    }

    /**
     * 白色线
     * EMA(C, 13)-EMA(C, 34)
     *
     * @param closes
     * @return
     */
    private List<Double> getV2(List<Double> V1) {
        // DIF of the weighted line, its 13-period EMA minus its 34-period EMA. The loop reads both
        // EMA lists up to V1.size(), so it relies on EMA returning one value per input.
        List<Double> res = new ArrayList<>();
        //13
        List<Double> EMAs13 = EMA(V1, 13);
        //34
        List<Double> EMAs34 = EMA(V1, 34);
        for (int i = 0; i < V1.size(); i++) {
            res.add(EMAs13.get(i) - EMAs34.get(i));
        }
        return res;
    }

    //红柱线
    private List<Double> getV4(List<Double> V2, List<Double> V3) {
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < V2.size(); i++) {
            // DIF minus its 13-period EMA, scaled by 2 * 5.5, which is 11. E.g. 0.5 and 0.3 give
            // 0.2 * 11 = 2.2.
            res.add((V2.get(i) - V3.get(i)) * 2 * 5.5);
        }
        return res;

    }

    // 负偏离值
    private List<Double> getNegativeValues(List<Double> aaa) {
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < aaa.size(); i++) {
            double value = aaa.get(i);
            // Zero falls into this branch, and getPositiveValues also keeps zero, so a zero bar
            // reads as 0 in both. E.g. [-2, 3] gives [-2, 0] here and [0, 3] there.
            if (value <= 0) {
                res.add(value);
            } else {
                res.add(0.0);
            }
        }
        return res;

    }

    private List<Double> getPositiveValues(List<Double> aaa) {
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < aaa.size(); i++) {
            double value = aaa.get(i);
            if (value >= 0) {
                res.add(value);
            } else {
                res.add(0.0);
            }
        }
        return res;

    }

    /**
     * (HHV(H,8)-C)/(HHV(H,8)-LLV(L,8))*8
     *
     * @param H
     * @param C
     * @param L
     * @return
     */
    private List<Double> getV5(List<Double> H, List<Double> C, List<Double> L) {
        List<Double> res = new ArrayList<>();
        List<Double> HHVs = HHV(H, 8.0);
        List<Double> LLVs = LLV(L, 8.0);
        for (int i = 0; i < H.size(); i++) {
            double HHV8 = HHVs.get(i);
            double LLV8 = LLVs.get(i);
            // Where the close sits below the 8-bar high, as a share of the 8-bar range times 8.
            // E.g. high 20, low 10 and close 12 give 8 / 10 * 8 = 6.4.
            res.add((HHV8 - C.get(i)) / (HHV8 - LLV8) * 8);
        }
        return res;
    }

    /**
     * EMA(3*V5-2*SMA(V5,18,1),5)
     *
     * @param V5
     * @return
     */
    private List<Double> getV6(List<Double> V5) {
        List<Double> res = new ArrayList<>();
        List<Double> MAv518 = SMA(V5, 18, 1);
        for (int i = 0; i < V5.size(); i++) {
            double mA518 = MAv518.get(i);
            // Three times the value minus twice its 18-period SMA, a J-style lead over the
            // smoothing, before the final 5-period EMA.
            res.add(3 * V5.get(i) - 2 * mA518);
        }
        return EMA(res, 5);
    }

    /**
     * (c - llv(l,8)) / (hhv(h,8) - llv(l,8)) * 10
     *
     * @param C
     * @param L
     * @param H
     * @return
     */
    private List<Double> getV7(List<Double> C, List<Double> L, List<Double> H) {
        List<Double> LLV8s = LLV(L, 8.0);
        List<Double> HHV8s = HHV(H, 8.0);
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < C.size(); i++) {
            double c = C.get(i);
            double llv = LLV8s.get(i);
            // The mirror of getV5 scaled by 10. E.g. close 12 in a 10 to 20 range gives 2.
            res.add((c - llv) / (HHV8s.get(i) - llv) * 10);
        }
        return res;
    }

    /**
     * (h + l + c * 2) / 4
     *
     * @param C
     * @param H
     * @param L
     * @return
     */
    private List<Double> getV8(List<Double> C, List<Double> H, List<Double> L) {
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < C.size(); i++) {
            res.add((C.get(i) * 2 + H.get(i) + L.get(i)) / 4);
        }
        return res;
    }

    private List<Double> getV9(List<Double> V8) {
        List<Double> EMA13s = EMA(V8, 13);
        List<Double> EMA34s = EMA(V8, 34);
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < V8.size(); i++) {
            double ema13 = EMA13s.get(i);
            double ema34 = EMA34s.get(i);
            res.add(ema13 - ema34);
        }
        return res;
    }

    /**
     * (V8-V9)/2
     *
     * @param V8
     * @param V9
     * @return
     */
    private List<Double> getVB(List<Double> V8, List<Double> V9) {
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < V8.size(); i++) {
            // Halved difference of the two input series, computed index by index over V8's length.
            double a = V8.get(i) - V9.get(i);
            res.add(a / 2);
        }
        return res;
    }

    /**
     * VB>=0
     *
     * @param VB
     * @return
     */
    private List<Double> getNonNegativeValues(List<Double> VB) {
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < VB.size(); i++) {
            double a = VB.get(i);
            if (a >= 0) {
                res.add(a);
            } else {
                res.add(0.0);
            }
        }
        return res;
    }

    /**
     * VB<=0
     *
     * @param VB
     * @return
     */
    private List<Double> getNonPositiveValues(List<Double> VB) {
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < VB.size(); i++) {
            double a = VB.get(i);
            if (a <= 0) {
                res.add(a);
            } else {
                res.add(0.0);
            }
        }
        return res;
    }

    /**
     * RSV: (收盘-55日最低)÷(55日最高-55日最低)×100
     * K: SMA(RSV,5,1)
     * D: SMA(K,3,1)
     * J: 3K- 2D
     *
     * @return
     */
    private List<Double> getV11(List<Double> C, List<Double> L, List<Double> H) {
        List<Double> res = new ArrayList<>();
        List<Double> LLV55s = LLV(L, 55.0);
        List<Double> HHV55s = HHV(H, 55.0);
        List<Double> RSV = new ArrayList<>();
        for (int i = 0; i < C.size(); i++) {
            double c = C.get(i);
            double llv = LLV55s.get(i);
            // RSV places the close within the 55-bar range on a 0 to 100 scale. E.g. close 12 with
            // low 10 and high 20 gives 20.
            RSV.add((c - llv) / (HHV55s.get(i) - llv) * 100);
        }
        // K = SMA(RSV,5,1)
        List<Double> K = SMA(RSV, 5, 1);
        // D = SMA(K,3,1)
        List<Double> D = SMA(K, 3, 1);
        // J = 3K - 2D
        for (int i = 0; i < K.size(); i++) {
            // J = 3K - 2D is not clamped, so it can leave 0 to 100 when K moves away from D. E.g.
            // K 90 and D 80 give 110.
            res.add(3 * K.get(i) - 2 * D.get(i));
        }
        return res;
    }

    /**
     * ((C-REF(C,1))/REF(C,1))*100
     *
     * @param C
     * @return
     */
    private List<Double> getV12(List<Double> C) {
        List<Double> res = new ArrayList<>();
        List<Double> REFs = REF(C, 1.0);
        for (int i = 0; i < C.size(); i++) {
            double c = C.get(i);
            double ref = REFs.get(i);
            // Percent change from the previous close. E.g. 10 then 10.5 gives 5.
            res.add((c - ref) / ref * 100);
        }
        return res;
    }

    /**
     * 阈值过滤
     * 阈值信号=1 AND FILTER(阈值信号, 15)=1
     * 阈值信号=signalline<=13
     *
     * @param signalLine
     * @return
     */
    private List<Double> getAA(List<Double> signalLine) {
        List<Double> res = new ArrayList<>();
        List<Double> selectedSignal = new ArrayList<>();
        for (int i = 0; i < signalLine.size(); i++) {
            double signal = signalLine.get(i);
            // Raw 0/1 threshold flag; this series is what FILTER receives.
            selectedSignal.add(signal <= 13 ? 1.0 : 0.0);
        }
        List<Double> filterP = FILTER(selectedSignal, 15);
        for (int i = 0; i < filterP.size(); i++) {
            double aa = selectedSignal.get(i);
            double bb = filterP.get(i);
            // A bar is set only where the raw flag is 1 and the 15-bar FILTER output also kept it
            // at 1.
            if (aa == 1 && bb == 1) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return res;
    }

    /**
     * 麦林界
     * signalline>90 AND signalline>REF(signalline,2) 时为95，否则为100
     *
     * @param signalLine
     * @return
     */
    private List<Double> getMAILINJIE(List<Double> signalLine) {
        double stopLine = 90;
        List<Double> res = new ArrayList<>();
        List<Double> ref = REF(signalLine, 2.0);
        for (int i = 0; i < signalLine.size(); i++) {
            double curSignal = signalLine.get(i);
            double prevSignal = ref.get(i);
            // E.g. a signal of 92 with 88 two bars earlier gives 95. A signal of 92 with 93 two
            // bars earlier, or any value of 90 or lower, gives 100.
            if (curSignal > stopLine && curSignal > prevSignal) {
                res.add(95.0);
            } else {
                res.add(100.0);
            }
        }
        return res;
    }

    /**
     * 突破顶端
     * signalline>90 AND signalline>REF(signalline,2) AND FILTER(同条件,7)=1
     *
     * @param signalLine
     * @return
     */
    private List<Double> getBB(List<Double> signalLine) {
        List<Double> res = new ArrayList<>();
        List<Double> ref = REF(signalLine, 2.0);
        List<Double> selectedSignal = new ArrayList<>();
        for (int i = 0; i < signalLine.size(); i++) {
            double S1 = signalLine.get(i);
            double ref2 = ref.get(i);
            // Raw condition, above 90 and higher than two bars back, which is fed to FILTER with
            // window 7.
            if (S1 > 90 && S1 > ref2) {
                selectedSignal.add(1.0);
            } else {
                selectedSignal.add(0.0);
            }
        }
        List<Double> filterP = FILTER(selectedSignal, 7);
        for (int i = 0; i < signalLine.size(); i++) {
            double S2 = signalLine.get(i);
            double ref2 = ref.get(i);
            double BB = filterP.get(i);
            // The raw test is repeated and ANDed with the filtered flag, so a bar is set only
            // where both hold.
            if (S2 > 90 && S2 > ref2 && BB == 1) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return res;
    }

    /**
     * 狼旅山
     * FILTER(signalline>90 AND signalline<REF(signalline,1) AND V4<REF(V4,1),8)
     *
     * @param signalLine
     * @param V4
     * @return
     */
    private List<Double> getLANLVSHAN(List<Double> signalLine, List<Double> V4) {
        double stopLine = 90;
        List<Double> ref = REF(signalLine, 1.0);
        List<Double> zhuZi = REF(V4, 1.0);
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < signalLine.size(); i++) {
            double signal = signalLine.get(i);
            double ref2 = ref.get(i);
            double v4 = zhuZi.get(i);
            double zhVal = V4.get(i);
            // Requires the signal above 90 and below its previous bar, and the positive histogram
            // below its previous bar. The 0/1 result then goes through FILTER with window 8.
            if (signal > stopLine && signal < ref2 && zhVal < v4) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return FILTER(res, 8);
    }

    //RSI
    private List<Double> getVA2(List<Double> closes, List<Double> refClose) {
        List<Double> res = new ArrayList<>();
        List<Double> subList = new ArrayList<>();
        List<Double> absList = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double e = closes.get(i) - refClose.get(i);
            // Upward moves only, against absolute moves. E.g. a change of -0.4 adds 0 to subList
            // and 0.4 to absList, so falling bars lower the ratio.
            subList.add(Math.max(e, 0));
            absList.add(Math.abs(e));
        }
        List<Double> smaSub = SMA(subList, 7, 1);
        List<Double> smaAbs = SMA(absList, 7, 1);
        for (int i = 0; i < smaSub.size(); i++) {
            // Seven-period SMA of gains over the SMA of absolute changes, times 100.
            res.add(smaSub.get(i) / smaAbs.get(i) * 100);
        }
        return res;
    }

    /**
     * 拇指狼牙二买筛选
     * FILTER(REF(VAR2,1)<20 AND VAR2>REF(VAR2,1),8)
     *
     * @param meas
     * @return
     */
    private List<Double> getVAR2UP(List<Double> meas) {
        double conVal1 = 20;
        int conVal2 = 8;
        List<Double> res = new ArrayList<>();
        List<Double> ref = REF(meas, 1.0);
        for (int i = 0; i < meas.size(); i++) {
            double measV = meas.get(i);
            double ref1 = ref.get(i);
            // Previous value below 20 and higher now, e.g. 18 then 22 sets 1. getBUPAHEI applies
            // the same test and the same window of 8, so a change here does not carry over to
            // BUPAHEI.
            if (ref1 < conVal1 && measV > ref1) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return FILTER(res, conVal2);
    }

    /**
     * 并王狼牙二买清仓
     * FILTER(REF(VAR2,1)>80 AND VAR2<REF(VAR2,1),5)
     *
     * @param meas
     * @return
     */
    private List<Double> getVAR2DOWN(List<Double> meas) {
        List<Double> ref = REF(meas, 1.0);
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < meas.size(); i++) {
            double e1 = ref.get(i);
            double u1 = meas.get(i);
            // Previous value above 80 and lower now, e.g. 85 then 82 sets 1. getCHOULVCAN uses the
            // same test and window of 5.
            if (e1 > 80 && u1 < e1) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return FILTER(res, 5);
    }

    /**
     * C-REF(C,1)
     *
     * @param c
     * @return
     */
    private List<Double> getVAR01(List<Double> c) {
        List<Double> res = new ArrayList<>();
        List<Double> ref1 = REF(c, 1.0);
        for (int i = 0; i < c.size(); i++) {
            res.add(c.get(i) - ref1.get(i));
        }
        return res;
    }

    /**
     * EMA(EMA(DIF01,23),6)*100/EMA(EMA(ABS(DIF01),23),6)
     *
     * @param DIF01
     * @return
     */
    private List<Double> getVAR02(List<Double> DIF01) {
        List<Double> EMA23sDs = EMA(DIF01, 23);
        List<Double> EMA23s = EMA(ABS(DIF01), 23);
        List<Double> EMA6sDs = EMA(EMA23sDs, 6);
        List<Double> EMA6s = EMA(EMA23s, 6);
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < EMA6sDs.size(); i++) {
            // Double-smoothed change over double-smoothed absolute change, times 100. The divisor
            // smooths absolute values, so the sign follows the smoothed direction of the closes.
            res.add(EMA6sDs.get(i) * 100 / EMA6s.get(i));
        }
        return res;
    }

    /**
     * HHV(h,55) * llv(l,55)
     *
     * @param hh
     * @param llv
     * @return
     */
    private List<Double> getHRY11(List<Double> hh, List<Double> llv) {
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < hh.size(); i++) {
            res.add(hh.get(i) * llv.get(i));
        }
        return res;
    }

    /**
     * 买点(0-1)=LLV(BIAS1,2)=LLV(BIAS1,7) AND COUNT(BIAS1<0,2)>0 AND CROSS(BIAS1,MA(BIAS1,2)) AND C<HHV(H,21)*0.82 AND C<SQRT(HRY11)
     *
     * @param bias1
     * @param h
     * @param C
     * @param sqrt11
     * @return
     */
    private List<Double> getBT(List<Double> bias1, List<Double> h, List<Double> C, List<Double> sqrt11) {
        List<Double> bt = new ArrayList<>();
        List<Double> llv02 = LLV(bias1, 2.0);
        List<Double> llv07 = LLV(bias1, 7.0);
        // bias1 < 0 选为 1，其余 选为 0
        List<Double> bias1Lt0 = new ArrayList<>();
        List<Double> rang2 = new ArrayList<>();
        for (int i = 0; i < bias1.size(); i++) {
            // 1 for bars where BIAS1 is negative, which COUNT tallies.
            bias1Lt0.add(bias1.get(i) < 0 ? 1.0 : 0.0);
            // The period is passed to COUNT as a per-bar series, so it repeats 2.0 once for every
            // bar.
            rang2.add(2.0);
        }
        List<Double> cons2 = COUNT(bias1Lt0, rang2);
        // The test below treats a CROSS value of 1 as the crossing bar of BIAS1 against its 2-bar
        // MA.
        List<Double> cot = CROSS(bias1, MA(bias1, 2.0));
        List<Double> HHV21s = HHV(h, 21.0);
        for (int i = 0; i < bias1.size(); i++) {
            double llv021 = llv02.get(i);
            double llv072 = llv07.get(i);
            double aa = cons2.get(i);
            double cot1 = cot.get(i);
            double c = C.get(i);
            double highest21s = HHV21s.get(i);
            double sqrt = sqrt11.get(i);
            // All five must hold: BIAS1's 2-bar low equals its 7-bar low, it was negative within 2
            // bars, the cross flag is 1, the close is under 82% of the 21-bar high (a high of 50
            // gives 41), and the close is under the geometric-mean ceiling.
            if (llv021 == llv072 && aa > 0 && cot1 == 1 && c < highest21s * 0.82 && c < sqrt) {
                bt.add(1.0);
            } else {
                bt.add(0.0);
            }
        }
        return bt;
    }

    private List<Double> getBUPAHEI(List<Double> meas) {
        List<Double> res = new ArrayList<>();
        List<Double> ref1 = REF(meas, 1.0);
        for (int i = 0; i < ref1.size(); i++) {
            double e = ref1.get(i);
            double u = meas.get(i);
            // Same rising-from-below-20 rule as getVAR2UP, filtered with window 8.
            if (e < 20 && u > e) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return FILTER(res, 8);
    }

    private List<Double> getCHOULVCAN(List<Double> meas) {
        List<Double> ref2 = REF(meas, 1.0);
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < meas.size(); i++) {
            double e1 = ref2.get(i);
            double u1 = meas.get(i);
            // Same falling-from-above-80 rule as getVAR2DOWN, filtered with window 5.
            if (e1 > 80 && u1 < e1) {
                res.add(1.0);
            } else {
                res.add(0.0);
            }
        }
        return FILTER(res, 5);
    }

    /**
     * 白线
     */
    public List<Double> JYX = new ArrayList<>();
    /**
     * 豹子回心
     */
    public List<Double> BIEHUIXIN = new ArrayList<>();
    /**
     * 麦林界
     */
    public List<Double> MAILINJIE = new ArrayList<>();
    /**
     * 狼旅山
     */
    public List<Double> LANLVSHAN = new ArrayList<>();
    /**
     * 负偏离值
     */
    public List<Double> ZLC = new ArrayList<>();
    /**
     * VAR2UP
     */
    public List<Double> VAR2UP = new ArrayList<>();
    /**
     * VAR2DOWN
     */
    public List<Double> VAR2DOWN = new ArrayList<>();
    /**
     * 筑底提示
     */
    public List<Double> BT = new ArrayList<>();
    /**
     * 15周期阈值信号
     */
    public List<Double> AA = new ArrayList<>();
    /**
     * 突破顶端信号，7周期过滤后
     */
    public List<Double> BB = new ArrayList<>();
    /**
     * 前值低于20且回升，8周期过滤后
     */
    public List<Double> BUPAHEI = new ArrayList<>();
    /**
     * 前值高于80且回落，5周期过滤后
     */
    public List<Double> CHOULVCAN = new ArrayList<>();


    /**
     * 数据的处理位置，和主指标线重合在k线蜡烛图上，还是在副指标线上
     */
    @Override
    public int getPosition() {
        // Draws this indicator in the secondary chart area, not over the candlesticks.
        return INDICATOR_POSITION_SECOND;
    }

}
