/*
 * Computes five signal series for the main chart from closes, highs and lows: a buy flag, two
 * 28-day-high flags, a sell flag and a filtered early-entry flag. compute() builds K and D from a
 * 9-bar stochastic and an RSI-style line from 6-bar smoothed gains. The sell flag reuses those
 * same three lines. Each public list is replaced by a new result, not appended to. DD must be set
 * before DD2 because DD2 keeps only bars where DD equals 0.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:AI顶底
 */
@Indicator(index = 120)
public class AITopBottom extends BaseIndicator {

    /**
     * 买入信号(KD超卖金叉 + RSI上穿20)
     */
    public List<Double> DD = new ArrayList<>();
    /**
     * 收盘价连续两日等于28日内最高价, 且收盘价高于次日收盘价
     */
    public List<Double> ee = new ArrayList<>();
    /**
     * 收盘价连续两日等于28日内最高价, 且收盘价低于次日收盘价
     */
    public List<Double> aaaa = new ArrayList<>();
    /**
     * 卖出信号
     */
    public List<Double> cc = new ArrayList<>();
    /**
     * 过滤买入信号
     */
    public List<Double> DD2 = new ArrayList<>();

    public AITopBottom(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ai_top_bottom);
    }

    @Override
    public void compute() {
        /*
         * ---------------------- KD超卖 ----------------------
         */
        // 9日RSV的平滑(K)
        List<Double> rsi = SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 9d)), OP.minus(HHV(highs, 9d), LLV(lows, 9d))), 100d), 3, 1);
        // K的平滑(D)
        List<Double> rsi_signal = SMA(rsi, 3, 1);
        // K上穿D且K小于20
        List<Double> rsi_oversold = OP.and(CROSS(rsi, rsi_signal), OP.lt(rsi, 20d));

        /*
         * ---------------------- RSI(6) ----------------------
         */
        List<Double> pre_close = REF(closes, 1);
        // The line is the SMA of positive close changes divided by the SMA of absolute changes,
        // times 100. Gains never exceed absolute changes, so it stays within 0 to 100 where the
        // divisor is nonzero. For example, a smoothed gain of 1.5 over a smoothed absolute change
        // of 2 gives 75.
        List<Double> cci = OP.multiply(OP.division2(SMA(MAX(OP.minus(closes, pre_close), 0), 6, 1), SMA(ABS(OP.minus(closes, pre_close)), 6, 1)), 100);
        // 上穿20
        List<Double> cci_sell = CROSS(cci, 20);
        // DD needs the K/D oversold cross and the RSI-style cross above 20 on the same bar.
        DD = OP.and(rsi_oversold, cci_sell);

        /*
         * ---------------------- 28日新高 ----------------------
         */
        ee = OP.and(
                OP.eq(closes, HHV(closes, 28d)),                                                 // 收盘价等于28日内最高价
                OP.eq(REF(closes, 1), REF(HHV(closes, 28d), 1)),                              // 前1日收盘价等于前1日的28日最高价
                OP.gt(closes, REF(closes, -1))                           // 收盘价高于次日收盘价
        );
        // Uses the same two new-high conditions as ee but compares with lt instead of gt. A bar
        // whose close equals REF(closes, -1) therefore sets neither ee nor aaaa.
        aaaa = OP.and(
                OP.eq(closes, HHV(closes, 28d)),                                                 // 收盘价等于28日内最高价
                OP.eq(REF(closes, 1), REF(HHV(closes, 28d), 1)),                              // 前1日收盘价等于前1日的28日最高价
                OP.lt(closes, REF(closes, -1))                           // 收盘价低于次日收盘价
        );

        // 卖出信号
        cc = OP.and(
                OP.and(
                        CROSS(rsi_signal, rsi),                                                                    // D上穿K
                        OP.gt(rsi, 80d)                                                            // K大于80
                ),
                CROSS(80, cci)                                                                             // RSI下穿80
        );

        /*
         * ---------------------- 选牛股-早上车 ----------------------
         */
        final double N = 27;
        final int M = 5;
        final int M2 = 3;
        final int SHORT = 13;
        final double LONG = 8;
        final int M3 = 3;
        // wk is the close's position in the 27-bar low-to-high range, in percent. It is smoothed
        // by M=5 into mr and again by M2=3 into sk. diff = 3*mr - 2*sk, so mr 10 and sk 11 give 8,
        // and next marks diff crossing above LONG=8.
        List<Double> wk = OP.multiply(OP.division2(OP.minus(closes, LLV(lows, N)), OP.minus(HHV(highs, N), LLV(lows, N))), 100);
        List<Double> mr = SMA(wk, M, 1);
        List<Double> sk = SMA(mr, M2, 1);
        List<Double> sd = OP.multiply(3, mr);
        List<Double> sd2 = OP.multiply(2, sk);
        List<Double> diff = OP.minus(sd, sd2);
        List<Double> next = CROSS(diff, LONG);
        // The close is weighted twice, so close 10, high 12 and low 8 give (20+12+8)/4 = 10.
        List<Double> ts = OP.division(OP.sum(OP.multiply(2, closes), highs, lows), 4);
        List<Double> lc = LLV(lows, N);
        List<Double> hc = HHV(highs, N);
        List<Double> xishu = OP.division2(OP.minus(ts, lc), OP.minus(hc, lc));
        List<Double> delta_diff = OP.multiply(xishu, 100);
        List<Double> xp = EMA(delta_diff, SHORT);
        // The signal blends 0.618 of the previous xp with 0.382 of the current xp, then applies an
        // M3=3 EMA.
        List<Double> gt_sk = EMA(OP.sum(OP.multiply(0.618, REF(xp, 1)), OP.multiply(0.382, xp)), M3);
        // N3 flags xp crossing above that signal while xp is below 16. wait is set when either
        // next or N3 holds. It is passed through FILTER over 10 bars, and DD2 drops bars where DD
        // is not 0.
        List<Double> N3 = OP.and(
                CROSS(xp, gt_sk),
                OP.lt(xp, 16d)
        );
        // 两个条件任一成立
        List<Double> wait = OP.get(
                next,
                N3,
                OP.WHICH.OR
        );
        // 过滤买入信号
        DD2 = OP.and(
                FILTER(wait, 10),
                OP.eq(DD, 0d)
        );
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
