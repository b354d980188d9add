/*
 * Computes the same family of signals as the intraday indicator, but per K-line bar. It reads the
 * closes, highs, lows and vols series instead of a single day's scalars, so breakout levels,
 * bottom thresholds and the change test all move bar by bar. The static N sets the lookback for
 * most highs, sums and filters, and T scales the volume threshold for the four volume buckets.
 * compute() assigns every public output list from these series and ltp.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * k线的大有智能
 */
@Indicator(index = 171, gnid = 162)
public class DaYouIntelligentKLine extends BaseIndicator {

    // 参数
    public static int N = 20;
    /**
     * N and T are static, so changing either one affects every instance. T appears only in the
     * bucket threshold T × ltp / 1000; with T = 20 and ltp already multiplied by 100, that equals
     * 2 × the raw ltp.
     */
    public static int T = 20;

    public List<Double> DT1 = new ArrayList<>(); // 底1
    public List<Double> DT2 = new ArrayList<>(); // 底2
    public List<Double> DT3 = new ArrayList<>(); // 底3 60日大底
    public List<Double> mJia2BU = new ArrayList<>(); // 买加2步
    public List<Double> quancangmaijin = new ArrayList<>(); // 全仓买进
    public List<Double> zbsy = new ArrayList<>(); // 择币收益
    public List<Double> qiangao = new ArrayList<>(); // 前高
    public List<Double> mryd = new ArrayList<>(); // 买入异动
    public List<Double> qbsy = new ArrayList<>(); // 全币收益
    public List<Double> B31 = new ArrayList<>(); // 放量阳柱
    public List<Double> B32 = new ArrayList<>(); // 放量阴柱
    public List<Double> B33 = new ArrayList<>(); // 缩量阳
    public List<Double> B34 = new ArrayList<>(); // 缩量阴

    public List<String> B31STR = new ArrayList<>(); // 放量阳柱
    public List<String> B32STR = new ArrayList<>(); // 放量阴柱
    public List<String> B33STR = new ArrayList<>(); // 缩量阳
    public List<String> B34STR = new ArrayList<>(); // 缩量阴

    public DaYouIntelligentKLine(Context context) {
        super(context);
    }

    @Override
    public void compute() {
        double ltp = klineData.getLtp() * 100;
        // 结果 前高
        qiangao = REF(HHV(highs, N), 1);
        // 成交量加权均价
        List<Double> x17 = SUM(OP.multiply(closes, vols), N);
        List<Double> x18 = SUM(vols, N);
        List<Double> H2 = OP.division2(x17, x18);

        // a1 holds when at least 3 breakouts above the prior N-bar high, each with close/H2 <
        // 1.09, occurred within 13 bars.
        List<Double> a1 = OP.gt_eq(COUNT(OP.and(CROSS(closes, REF(HHV(highs, N), 1)), OP.lt(OP.division2(closes, H2), 1.09)), 13), 3);
        List<Double> a = OP.and(a1, CROSS(closes, REF(HHV(highs, N), 1)));

        List<Double> B = OP.eq(closes, HHV(closes, 60));
        List<Double> B1 = OP.eq(closes, LLV(closes, 60));
        // These locals shadow the fields, so the fields are set through this. below.
        List<Double> DT1 = BARSLAST(B);
        List<Double> DT2 = BARSLAST(B1);
        List<Double> DT3a = CROSS(DT2, DT1);

        // The range includes the previous close. For a previous close of 10, high 10.6 and low
        // 9.7: lowMin = 9.7, range = 0.9, a2a = 9.7 + 0.8 = 10.5, and a3a = 9.7 + 0.05 = 9.75.
        List<Double> highMax = MAX(REF(closes, 1), highs);
        List<Double> lowMin = MIN(REF(closes, 1), lows);
        List<Double> a1a = OP.minus(highMax, lowMin);
        List<Double> a2a = OP.sum(lowMin, OP.multiply(a1a, 8 / 9.0));
        List<Double> a3a = OP.sum(lowMin, OP.multiply(a1a, 1 / 18.0));

        // DT1 crosses the 1/18 line and DT2 the 8/9 line, the same proportions as a2 and a3
        // intraday.
        this.DT1 = FILTER(CROSS(closes, a3a), N); // 底1
        this.DT2 = FILTER(CROSS(closes, a2a), N); // 底2
        DT3 = FILTER(DT3a, N); // 底3

        x17 = SUM(OP.multiply(closes, vols), N);
        x18 = SUM(vols, N);
        H2 = OP.division2(x17, x18);

        List<Double> OYsFu = OP.gt(MA(vols, 5), REF(MA(vols, 5), 1));
        List<Double> OYsZheng = OP.gt(REF(MA(vols, 5), 1), REF(MA(vols, 5), 2));
        List<Double> OYsFu1 = OP.gt_eq(closes, REF(closes, 1));
        List<Double> OYsZheng2 = OP.gt(REF(closes, 1), REF(closes, 2));

        List<Double> TAQ = OP.gt(closes, H2);
        List<Double> DD = OP.gt(vols, MA(vols, 5));
        List<Double> B6 = OP.and(TAQ, DD);
        List<Double> ASBZ = OP.gt_eq(vols, REF(vols, 1));

        List<Double> D4 = HHV(closes, 0);
        List<Double> D5 = HHV(vols, 0);
        List<Double> C3 = OP.gt_eq(closes, D4);
        List<Double> C4 = OP.gt_eq(vols, D5);
        // Unlike the intraday version, the base here is each bar's previous close. For example, 10
        // to 10.5 gives 5 > 4.5, which fails.
        List<Double> mZhangJuFuTem = OP.lt_eq(OP.multiply(OP.get(OP.division(closes, REF(closes, 1)), 1, OP.WHICH.MINUS), 100.0), 4.5);
        mryd = OP.and(OP.and(OYsFu, OYsZheng), OP.and(OYsFu1, OYsZheng2), B6, ASBZ, C3, C4, mZhangJuFuTem);
        List<Double> aa = BARSSINCE(mryd);
        List<Double> c00 = OP.get(aa, 1, OP.WHICH.PLUS);
        // d11 is the close on the bar of the latest mryd signal, so qbsy is the percent change
        // since that signal.
        List<Double> d11 = REF(closes, OP.get(c00, 1, OP.WHICH.MINUS));
        qbsy = OP.multiply(OP.division2(OP.get(closes, d11, OP.WHICH.MINUS), d11), 100); // 全币收益

        List<Double> dmYDB = BARSSINCE(DT3);
        zbsy = OP.get(dmYDB, 1, OP.WHICH.PLUS);
        zbsy = REF(closes, OP.get(zbsy, 1, OP.WHICH.MINUS));
        zbsy = OP.multiply(OP.division2(OP.get(closes, zbsy, OP.WHICH.MINUS), zbsy), 100); // 择币收益

        // All five conditions must hold on the same bar, including at least 20 bars since a last
        // held.
        quancangmaijin = OP.and(CROSS(closes, REF(HHV(highs, N), 1)), OP.eq(HHVBARS(vols, N), 0), OP.lt(OP.division2(closes, H2), 1.09),
                OP.gt_eq(BARSLAST(a), 20), mZhangJuFuTem);// 全仓买进

        mJia2BU = OP.and(OP.gt(OP.division2(closes, REF(closes, 3)), 1.04), OP.gt(vols, REF(vols, 1)),
                OP.gt(MA(closes, 10), REF(MA(closes, 10), 1)));
        // 量趋势
        // MZJ: 涨跌幅(%)
        List<Double> MZJ = OP.division2(OP.multiply(100.0, OP.minus(closes, REF(closes, 1))), REF(closes, 1));
        List<Double> H3 = SUM(vols, N);
        // A volume exactly equal to T × ltp / 1000 falls into none of the four buckets, so the
        // percentages may total less than 100.
        List<Double> H7 = SUM(IF(OP.and(OP.gt_eq(MZJ, 0.0), OP.gt(vols, T * ltp / 1000.0)), vols, 0), N);
        List<Double> H8 = SUM(IF(OP.and(OP.lt(MZJ, 0), OP.gt(vols, T * ltp / 1000.0)), vols, 0), N);
        List<Double> H9 = SUM(IF(OP.and(OP.gt_eq(MZJ, 0), OP.lt(vols, T * ltp / 1000.0)), vols, 0), N);
        List<Double> H10 = SUM(IF(OP.and(OP.lt(MZJ, 0), OP.lt(vols, ltp * T / 1000.0)), vols, 0), N);
        // Each bucket is expressed as a percentage of the total N-bar volume H3.
        B31 = OP.division2(OP.multiply(100.0, H7), H3); // 放量阳柱
        B32 = OP.division2(OP.multiply(100.0, H8), H3); // 放量阴柱
        B33 = OP.division2(OP.multiply(100.0, H9), H3); // 缩量阳
        B34 = OP.division2(OP.multiply(100.0, H10), H3); // 缩量阴

        B31STR = CON2STR(B31, 0); // 放量阳柱
        B32STR = CON2STR(B32, 0); // 放量阴柱
        B33STR = CON2STR(B33, 0); // 缩量阳
        B34STR = CON2STR(B34, 0); // 缩量阴
    }

    @Override
    public String getName() {
        return "大有智能";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
