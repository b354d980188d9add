/*
 * Computes the intraday signal series for the main chart from the current trend. It first checks
 * for nulls, then copies prices and volumes and strips the call-auction bars from their front.
 * Every public output list is then derived from those two aligned series plus the day's scalar
 * preClose, high, low, close and ltp. The public lists keep their previous contents whenever
 * compute() returns early, so they reflect the last complete run. Calls with a per-bar list of
 * lengths use the private SUM below, and the four volume-bucket percentages are also rendered as
 * strings.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 大有智能
 */
@Indicator(index = 168)
public class DaYouIntelligent extends BaseIndicator {

    // 输出字段
    public List<Double> DT1 = new ArrayList<>(); // 底1
    public List<Double> DT2 = new ArrayList<>(); // 底2
    public List<Double> DT3 = new ArrayList<>(); // 底3 60日大底
    public List<Double> mJia2BU = new ArrayList<>(); // 买加2步
    public List<Double> quancangmaijin = new ArrayList<>(); // 全仓买进
    public List<Double> zbsy = new ArrayList<>(); // 择币收益
    public List<Double> qiangao = new ArrayList<>(); // 前高
    public List<Double> mryd = new ArrayList<>(); // 买入异动
    public List<Double> B31 = new ArrayList<>(); // 放量阳柱
    public List<Double> B32 = new ArrayList<>(); // 放量阴柱
    public List<Double> B33 = new ArrayList<>(); // 缩量阳
    public List<Double> B34 = new ArrayList<>(); // 缩量阴
    public List<Double> qbsy = new ArrayList<>(); // 全币收益
    public List<String> B31STR = new ArrayList<>();
    public List<String> B32STR = new ArrayList<>();
    public List<String> B33STR = new ArrayList<>();
    public List<String> B34STR = new ArrayList<>();

    // 临时变量
    public List<Double> mPrices;
    /**
     * Set from trend.info.preClose on every run that passes the null check, and used as the fixed
     * base of the per-bar percent change that gates the buy signals.
     */
    public double perclose;

    public DaYouIntelligent(Context context) {
        super(context);
    }

    @Override
    public void compute() {
        // An early return here leaves every output list untouched.
        if (trend == null ||
                trend.data == null || trend.info == null || trend.data.prices == null || trend.data.vols == null) {
            return;
        }
        // These are single values for the day, so thresholds built from them are the same for
        // every bar.
        this.perclose = trend.info.preClose;
        double high = trend.info.high;
        double low = trend.info.low;
        double close = trend.info.close;
        int callAuctionCount = trend.callAuctionCount;
        double ltp = trend.info.ltp * 100;
        // Working on copies means the removals below do not change the trend's own lists. Both
        // lists drop the same count, so index i still names the same bar in each.
        mPrices = new ArrayList<Double>(trend.data.prices);
        List<Double> mVols = new ArrayList<Double>(trend.data.vols);
        if (callAuctionCount != 0) { // 去除集合竞价柱的数据
            for (int i = 0; i < callAuctionCount; i++) {
                // The size check stops remove(0) from throwing when callAuctionCount exceeds the
                // number of bars.
                if (mPrices.size() > 0) {
                    mPrices.remove(0);
                }
            }
            for (int i = 0; i < callAuctionCount; i++) {
                if (mVols.size() > 0) {
                    mVols.remove(0);
                }
            }
        }
        // Nothing is left to compute once the auction bars are gone, so the outputs stay as they
        // were.
        if (mPrices.size() == 0 || mVols.size() == 0) {
            return;
        }
        List<Double> N = BARSCOUNT(mPrices.size());
        List<Double> T = BARSCOUNT(mPrices.size());
        qiangao = REF(HHV(mPrices, N), 1);
        // A call with an int length cannot bind to the private SUM(List, List), so these two go to
        // a different SUM.
        List<Double> x1 = SUM(OP.multiply(mPrices, mVols), 240);
        List<Double> x2 = SUM(mVols, 240);
        List<Double> vwap = OP.division2(x1, x2);
        List<Double> c1 = CROSS(mPrices, REF(HHV(mPrices, N), 1));
        List<Double> c2 = OP.lt(OP.division2(mPrices, vwap), 1.09);
        List<Double> p1 = OP.gt(N, 1);
        List<Double> p2 = OP.lt(N, 240);
        List<Double> q = OP.and(c1, c2, p1, p2);
        List<Double> cCount = COUNT(q, 13);
        List<Double> a1 = OP.gt_eq(cCount, 3);
        List<Double> B = CROSS(mPrices, REF(HHV(mPrices, N), 1));
        List<Double> a = OP.and(a1, B);
        // The bottom band spans the day's range widened to include preClose. For preClose 10, high
        // 11 and low 9.5: a1a = 11, a1b = 9.5, a1c = 1.5, a2 = 9.5 + 0.75/9 ≈ 9.583 (1/18 of the
        // range above the low), and a3 = 9.5 + 1.5*8/9 ≈ 10.833.
        double a1a = Math.max(perclose, high);
        double a1b = Math.min(perclose, low);
        double a1c = a1a - a1b;
        double a2 = a1b + ((a1c) * 0.5) / 9;
        double a3 = (a1c) * 8 / 9 + a1b;
        // These assign the fields, because the local DT1 and DT2 are declared only below. From
        // their declaration on, DT1 and DT2 in this method mean the local bars-since lists.
        DT1 = FILTER(CROSS(mPrices, a2), 240);
        DT2 = FILTER(CROSS(mPrices, a3), 240);
        List<Double> p1a = OP.eq(mPrices, HHV(mPrices, 60));
        List<Double> p2a = OP.eq(mPrices, LLV(mPrices, 60));
        List<Double> DT1 = BARSLAST(p1a);
        List<Double> DT2 = BARSLAST(p2a);
        List<Double> DT3a = CROSS(DT2, DT1);
        DT3 = FILTER(DT3a, 240);
        //买入异动 开始
        List<Double> x6 = SUM(OP.multiply(mPrices, mVols), T);
        List<Double> x7 = SUM(mVols, T);
        List<Double> vwap1 = OP.division2(x6, x7);
        List<Double> OYsFu = OP.gt(MA(mVols, 5), REF(MA(mVols, 5), 1));
        List<Double> OYsZheng = OP.gt(REF(MA(mVols, 5), 1), REF(MA(mVols, 5), 2));
        List<Double> OYsFu1 = OP.gt_eq(mPrices, REF(mPrices, 1));
        List<Double> OYsZheng2 = OP.gt(REF(mPrices, 1), REF(mPrices, 2));
        List<Double> TAQ = OP.gt(mPrices, vwap1);
        List<Double> DD = OP.gt(mVols, MA(mVols, 5));
        List<Double> B6 = OP.and(TAQ, DD);
        List<Double> ASBZ = OP.gt_eq(mVols, REF(mVols, 1));
        List<Double> D4 = HHV(mPrices, 0);
        List<Double> D5 = HHV(mVols, 0);
        List<Double> C3 = OP.gt_eq(mPrices, D4);
        List<Double> C4 = OP.gt_eq(mVols, D5);
        // The percent change is measured against the day's preClose. For example, with preClose 10
        // and price 10.4, (1.04 − 1) × 100 = 4 ≤ 4.5, so the bar passes.
        List<Double> ZhangJuFu = OP.division(mPrices, perclose);
        List<Double> B8 = OP.get(ZhangJuFu, 1, OP.WHICH.MINUS);
        List<Double> mZhangJuFuTem = OP.lt_eq(OP.multiply(B8, 100.0), 4.5);
        List<Double> mZhangJuFu = mZhangJuFuTem;
        List<Double> mJia1BU = OP.and(OP.and(OYsFu, OYsZheng), OP.and(OYsFu1, OYsZheng2), B6, ASBZ, C3, C4, mZhangJuFu);
        // Adding 1 and then subtracting 1 gives back aa, so d11 is the price on the bar of the
        // most recent buy signal. The return uses the day's scalar close, not the bar's price.
        // With a signal price of 10 and a close of 10.5, mBU = 5.
        List<Double> aa = BARSSINCE(mJia1BU);
        List<Double> c00 = OP.get(aa, 1, OP.WHICH.PLUS);
        List<Double> d11 = REF(mPrices, OP.get(c00, 1, OP.WHICH.MINUS));
        List<Double> mBU = OP.multiply(OP.division2(OP.get(close, d11, OP.WHICH.MINUS), d11), 100);
        qbsy = mBU;
        mryd = mJia1BU;
        //买入异动 结束
        //择币收益 开始
        List<Double> dmYDB = BARSSINCE(DT3);
        List<Double> zbsyMid = OP.get(dmYDB, 1, OP.WHICH.PLUS);
        zbsyMid = REF(mPrices, OP.get(zbsyMid, 1, OP.WHICH.MINUS));
        zbsyMid = OP.multiply(OP.division2(OP.get(close, zbsyMid, OP.WHICH.MINUS), zbsyMid), 100);
        zbsy = zbsyMid;
        //择币收益 结束
        //全仓买进 开始
        List<Double> cc1 = HHVBARS(mVols, N);
        List<Double> E1 = OP.eq(cc1, 0);
        // A full-position signal additionally needs at least 20 bars since condition a last held,
        // together with the breakout, the newest N-bar volume high and the ≤ 4.5% change limit.
        List<Double> qcmj = BARSLAST(a);
        List<Double> e2 = OP.gt_eq(qcmj, 20);
        List<Double> E2 = OP.and(c1, E1, c2, p1, p2, e2, mZhangJuFu);
        quancangmaijin = E2;
        //全仓买进 结束
        //买加2步 开始
        mJia2BU = OP.and(OP.gt(OP.division2(mPrices, REF(mPrices, 3)), 1.04), OP.gt(mVols, REF(mVols, 1)),
                OP.gt(MA(mPrices, 10), REF(MA(mPrices, 10), 1)));
        //买加2步 结束
        //量柱分析 开始
        List<Double> N2 = N;
        List<Double> O2 = OP.minus(mPrices, REF(mPrices, 1));
        List<Double> P2 = REF(mPrices, 1);
        List<Double> Q2 = OP.division2(OP.multiply(100.0, O2), P2);
        List<Double> R2 = SUM(mVols, N2);
        // The volume threshold is 0.0005 × (ltp × 100), i.e. 0.05 × ltp. A bar whose volume equals
        // the threshold exactly matches none of the four gt/lt conditions, so B31 to B34 can sum
        // to less than 100.
        List<Double> S2 = OP.and(OP.gt_eq(Q2, 0.0), OP.gt(mVols, ltp * 0.0005));
        List<Double> a5 = SUM(IF(S2, mVols, 0), N2);
        List<Double> T2 = OP.and(OP.lt(Q2, 0), OP.gt(mVols, ltp * 0.0005));
        List<Double> a6 = SUM(IF(T2, mVols, 0), N2);
        List<Double> U2 = OP.and(OP.gt_eq(Q2, 0), OP.lt(mVols, ltp * 0.0005));
        List<Double> a7 = SUM(IF(U2, mVols, 0), N2);
        List<Double> V2 = OP.and(OP.lt(Q2, 0), OP.lt(mVols, ltp * 0.0005));
        List<Double> a8 = SUM(IF(V2, mVols, 0), N2);
        // Each bucket's volume is expressed as a percentage of the total volume R2 over the same
        // window.
        B31 = OP.division2(OP.multiply(100.0, a5), R2);
        B32 = OP.division2(OP.multiply(100.0, a6), R2);
        B33 = OP.division2(OP.multiply(100.0, a7), R2);
        B34 = OP.division2(OP.multiply(100.0, a8), R2);
        B31STR = CON2STR(B31, 0);
        B32STR = CON2STR(B32, 0);
        B33STR = CON2STR(B33, 0);
        B34STR = CON2STR(B34, 0);
        //量柱分析 结束
    }

    /**
     * 逐点按长度数组求和
     * @param values 数组
     * @param lengths 长度数组
     * @return 取n天SUM的数组
     */
    private List<Double> SUM(List<Double> values, List<Double> lengths) {
        // The result always has values.size() entries.
        List<Double> result = new ArrayList<>();
        int size = values.size();
        // Lists of unequal length give an all-NaN result instead of a partial one.
        if (values.size() != lengths.size()) {
            this.fill(result, Double.NaN, size);
            return result;
        }
        this.fill(result, Double.NaN, size);
        for (int i = 0; i < size; i++) {
            int j = 0;
            int n = 0;
            if (!Double.isNaN(lengths.get(i))) {
                // The cast truncates, so a length of 2.9 becomes 2. A NaN length leaves n at 0.
                n = (int) (lengths.get(i).doubleValue() + 0);
            }
            // A length that is zero, negative or NaN sums every value from the first bar through
            // i.
            if (n <= 0) {
                j = 0;
            } else {
                // The window runs from i − n through i inclusive, so it covers n + 1 values. For
                // example, i = 5 and n = 3 sum indexes 2 to 5, and the window is clipped at index
                // 0 near the start.
                j = Math.max(i - n, 0);
            }
            double curData = 0;
            boolean hasData = false;
            for (; j >= 0 && j <= i; j++) {
                // NaN entries are skipped rather than poisoning the sum.
                if (!Double.isNaN(values.get(j))) { // 有数据
                    curData += values.get(j);
                    hasData = true;
                }
            }
            // If every value in the window is NaN, the entry stays NaN instead of 0.
            if (hasData) {
                result.set(i, curData);
            }
        }
        return result;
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
