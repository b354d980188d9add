/*
 * Derives sub-chart series from OHLC, volume and klineData.getLtp(). These are exhaustion crosses,
 * a stochastic-based cross gated below 2.1, a range line DLX, two cross flags from a 19-bar
 * normalized position, an RSI-style drop under 88, a 3/21 EMA golden cross, a filtered uptrend, a
 * WINNEREX percentage and a volume-doubling flag (volREF: volume at least twice the previous
 * bar's). compute() declares a local N = 27 that shadows the static N. That is why the 19-bar step
 * reads AIVolEnergy.N explicitly.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:AI量能
 */
@Indicator(index = 121)
public class AIVolEnergy extends BaseIndicator {

    /**
     * Static, so it is shared by all instances, and changing it alters TP and PW for every
     * AIVolEnergy.
     */
    public static int N = 19;

    /**
     * 多头力竭/空头蓄力
     */
    public List<Double> BD = new ArrayList<>();
    /**
     * RSI下穿88
     */
    public List<Double> DBL = new ArrayList<>();
    /**
     * 量能信号
     */
    public List<Double> NIU = new ArrayList<>();
    /**
     * 清棉机信号
     */
    public List<Double> TP = new ArrayList<>();
    /**
     * 清棉机预警
     */
    public List<Double> PW = new ArrayList<>();
    /**
     * 3日与21日EMA金叉
     */
    public List<Double> DBBL = new ArrayList<>();
    /**
     * 上涨上升
     */
    public List<Double> T1 = new ArrayList<>();
    /**
     * 获利盘比例
     */
    public List<Double> HLP = new ArrayList<>();
    /**
     * 多空线
     */
    public List<Double> DLX = new ArrayList<>();
    /**
     * 成交量
     */
    public List<Double> mVol = new ArrayList<>();
    /**
     * 成交量不低于前一日的两倍
     */
    public List<Double> volREF = new ArrayList<>();

    public AIVolEnergy(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ai_vol_energy);
    }

    @Override
    public void compute() {
        /*
         * ---------------------- 多头力竭/空头蓄力 ----------------------
         */
        final double N = 27d;
        final int M = 5;
        final int M2 = 3;
        final int SHORT = 13;
        final int M3 = 3;
        mVol = vols;
        // getLtp() times 100 is the second argument to WINNEREX for HLP. klineData must therefore
        // be set before compute() runs.
        final double TIME_BASE = klineData.getLtp() * 100d;
        // This is the same 27-bar stochastic smoothed by M=5 and then by M2=3. It takes M2 (3)
        // times the first smoothing minus 2 times the second, and flags the crossing above SHORT-3
        // = 10.
        List<Double> crossed
                = CROSS(OP.minus(OP.multiply(M2, SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, N)), OP.minus(HHV(highs, N), LLV(lows, N))), 100d), M, 1)), OP.multiply(2, SMA(SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, N)), OP.minus(HHV(highs, N), LLV(lows, N))), 100d), M, 1), M2, 1))), SHORT - 3);
        List<Double> ts = OP.division(OP.sum(OP.multiply(2, closes), highs, lows), 4);
        List<Double> lc = LLV(lows, N);
        List<Double> hc = HHV(highs, N);
        List<Double> xishu = OP.division2(OP.minus(ts, lc), OP.minus(hc, lc));
        List<Double> delta_diff = OP.multiply(xishu, 100);
        List<Double> xp = EMA(delta_diff, SHORT);
        List<Double> gt_sk = EMA(OP.sum(OP.multiply(0.618, REF(xp, 1)), OP.multiply(0.382, xp)), M3);
        // BD needs crossed and also xp crossing above its blended signal while below 16, all on
        // the same bar.
        BD
                = OP.and(
                crossed,
                OP.and(
                        CROSS(xp, gt_sk),
                        OP.lt(xp, 16)
                )
        );

        /*
         * ---------------------- 量能 ----------------------
         */
        List<Double> qianshen = OP.division(
                SMA(
                SMA(
                OP.multiply(
                        OP.division2(OP.minus(closes, LLV(lows, 20d)), OP.minus(HHV(highs, 20d), LLV(lows, 20d))),
                100),
                3, 1),
                3, 1),
                28.57
        );
        // yinshen is an EMA of qianshen over SHORT-8 = 5 bars. 3q - 2y exceeds q exactly when q
        // exceeds y: with q 2 and y 1.9, 6 - 3.8 = 2.2 > 2. NIU also needs qianshen below 2.1 and
        // a close above the open.
        List<Double> yinshen = EMA(qianshen, SHORT - 8);
        NIU = OP.and(
                CROSS(
                        OP.minus(OP.multiply(3, qianshen), OP.multiply(2, yinshen)),
                        qianshen
                ),
                OP.lt(qianshen, 2.1),
                OP.gt(closes, opens)
        );
        // WDLRSV
        List<Double> llv_lows = LLV(lows, 10d);
        List<Double> hhv_highs = HHV(highs, 25d);
        final double period = 4d;
        List<Double> deltaVal = OP.division2(OP.minus(closes, llv_lows), OP.minus(hhv_highs, llv_lows));
        // The low window (10 bars) and high window (25 bars) differ. The position is scaled by 4
        // before a 4-bar EMA, so a close midway in the range contributes 2.
        DLX = EMA(OP.multiply(deltaVal, period), (int) period);

        /*
         * ---------------------- 清棉机 ----------------------
         */

        int n = AIVolEnergy.N;
        List<Double> hhv_high = HHV(highs, n);
        List<Double> llv_low = LLV(lows, n);
        List<Double> longSignal = EMA(OP.division2(OP.minus(closes, llv_low), OP.minus(hhv_high, llv_low)), 21);
        List<Double> shortSignal = EMA(OP.division2(OP.minus(closes, llv_low), OP.minus(hhv_high, llv_low)), 5);
        // OP.WHICH.MINUS with 0.5 shifts both lines by the same amount, which leaves their crosses
        // unchanged. The 0.1 threshold for TP and 0.25 for PW apply to the shifted longSignal.
        longSignal = OP.get(longSignal, 0.5, OP.WHICH.MINUS);
        shortSignal = OP.get(shortSignal, 0.5, OP.WHICH.MINUS);
        // 清棉机_信号
        TP
                = OP.and(
                CROSS(shortSignal, longSignal),
                OP.lt(longSignal, 0.1)
        );
        // 清棉机_预警
        PW
                = OP.and(
                CROSS(longSignal, shortSignal),
                OP.gt(longSignal, 0.25)
        );

        /*
         * ---------------------- 超顶 & 金叉 ----------------------
         */
        List<Double> pre_close = REF(closes, 1);
        // Same RSI-style construction as in AITopBottom but smoothed over 3 bars. DBL marks 88
        // crossing above it, that is, the line falling below 88.
        List<Double> cci = OP.multiply(OP.division2(SMA(MAX(OP.minus(closes, pre_close), 0), 3, 1), SMA(ABS(OP.minus(closes, pre_close)), 3, 1)), 100);
        final int short_ = 3;
        final int long_ = 21;
        // Both are EMAs of closes, over 3 and 21 bars. DBBL flags the 3-bar line crossing above
        // the 21-bar one.
        List<Double> sma3 = EMA(closes, short_);
        List<Double> sma5 = EMA(closes, long_);
        DBL = CROSS(88, cci);
        DBBL = CROSS(sma3, sma5);

        /*
         * ---------------------- 上涨上涨 ----------------------
         */
        final int N2 = 13;
        final int M11 = 8;
        List<Double> avg = OP.division(OP.sum(closes, lows, highs), 3);
        List<Double> ma1 = EMA(avg, N2);
        List<Double> ma2 = EMA(avg, M11);
        // The ATAN of ma1's one-bar change is scaled by 31.416 and must exceed 1. A change of 0.05
        // gives about 0.04996 × 31.416 ≈ 1.57, which passes. ma1 must also be above the previous
        // bar's ma2.
        List<Double> uptrend = OP.and(
                OP.gt(
                        OP.multiply(
                                ATAN(OP.minus(ma1, REF(ma1, 1))),
                                31.416
                        ),
                        1),
                OP.gt(ma1, REF(ma2, 1))
        );
        // FILTER uses the same 10-bar window that AITopBottom applies to its wait signal.
        T1 = FILTER(uptrend, 10);

        /*
         * ---------------------- 获利盘 ----------------------
         */
        HLP = OP.multiply(WINNEREX(closes, TIME_BASE), 100);

        /*
         * ---------------------- 能量 ----------------------
         */
        volREF = OP.gt_eq(vols, OP.multiply(REF(vols, 1), 2));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
