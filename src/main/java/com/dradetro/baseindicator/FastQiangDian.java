/*
 * Derives entry and exit condition series from a 39-period KDJ J line and, when index data is
 * present, from a combined oversold filter. compute builds the J line from closes, lows and highs,
 * then tests it for turning points and crossings at the levels 90 and 10, storing each result in a
 * public field. VAR20 is only assigned when indexCloses is non-empty; otherwise it keeps whatever
 * value it had before.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 功能：快速抢点
 */
@Indicator( index = 115)
public class FastQiangDian extends BaseIndicator {

    public List<Double> a1;
    public List<Double> a2;
    public List<Double> a3;
    public List<Double> a4;
    public List<Double> VAR20;
    public List<Double> VAR3REF;
    public List<Double> VAR3;

    @Override
    public String getName() {
        return mContext.getString(R.string.quick_entry_points);
    }

    public FastQiangDian(Context context) {
        super(context);
    }

    public void compute() {
        // 39 周期 KDJ 的 J 值：3 * K - 2 * D
        List<Double> VAR2 = OP.minus(OP.multiply(3d,
                SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 39d)),
                        OP.minus(HHV(highs, 39d), LLV(lows, 39d))), 100d), 5, 1)),
                OP.multiply(2d,
                        SMA(SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 39d)),
                                OP.minus(HHV(highs, 39d), LLV(lows, 39d))), 100d), 5, 1), 3, 1)));
        // Top turn: the close fell, J is above 90, and the previous bar's J was higher than both
        // the bar before it and the current bar.
        a1 = OP.and(OP.lt(closes, REF(closes, 1d)), OP.gt(VAR2, 90d),
                OP.gt(REF(VAR2, 1d), VAR2), OP.lt(REF(VAR2, 2d), REF(VAR2, 1d)));
        // J crosses down through 90 on a falling close: at or above 90 on the previous bar, below
        // 90 now.
        a2 = OP.and(OP.lt(closes, REF(closes, 1d)), OP.lt(VAR2, 90d), OP.gt_eq(REF(VAR2, 1d), 90d));
        // Bottom turn, mirroring a1: J is below 10 and the previous bar's J was lower than both of
        // its neighbours.
        a3 = OP.and(OP.lt(VAR2, 10d), OP.lt(REF(VAR2, 1d), VAR2),
                OP.gt(REF(VAR2, 2d), REF(VAR2, 1d)));
        // J crosses up through 10: at or below 10 on the previous bar, above 10 now.
        a4 = OP.and(OP.gt(VAR2, 10d), OP.lt_eq(REF(VAR2, 1d), 10d));
        // The assignment inside REF stores the 5-bar MA of the 8-period EMA in VAR3 before it is
        // shifted back one bar into VAR3REF.
        VAR3REF = REF(VAR3 = MA(EMA(closes, 8), 5d), 1d);
        List<Double> LC = OP.minus(closes, REF(closes, 1d));
        List<Double> upMove = MAX(LC, 0d);
        List<Double> absMove = ABS(LC);
        // Smoothed up moves over smoothed absolute moves, times 100, over 7 and 13 bars; LCV7
        // below does the same over 6 bars.
        List<Double> LCV0 = OP.multiply(OP.division2(SMA(upMove, 7, 1), SMA(absMove, 7, 1)), 100d);
        List<Double> LCV1 = OP.multiply(OP.division2(SMA(upMove, 13, 1), SMA(absMove, 13, 1)), 100d);
        List<Double> barsCount = BARSCOUNT(closes.size());
        List<Double> LCV7 = OP.multiply(OP.division2(SMA(MAX(LC, 0d), 6, 1), SMA(ABS(LC), 6, 1)), 100d);

        // The ratio is 0 when the close sits at the 60-bar high and -200 when it sits at the
        // 60-bar low, and it is then combined with 100 through OP.get PLUS.
        List<Double> LCVAR1 = OP.get(OP.division2(OP.multiply(-200d, OP.minus(HHV(highs, 60d), closes)),
                OP.minus(HHV(highs, 60d), LLV(lows, 60d))), 100d, OP.WHICH.PLUS);
        // A 15-bar stochastic smoothed over 4 bars, offset by 50 through OP.get MINUS, doubled,
        // then smoothed again over 3 bars.
        List<Double> char004 = SMA(OP.multiply(OP.get(
                SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 15d)),
                        OP.minus(HHV(highs, 15d), LLV(lows, 15d))), 100d), 4, 1),
                50d, OP.WHICH.MINUS), 2d), 3, 1);
        // REFINDEXCLOSEAVG needs the index series, so without index closes the whole filter is
        // skipped.
        if (indexCloses.size() != 0) {
            List<Double> REFINDEXCLOSE = OP.division2(OP.minus(indexCloses, LLV(indexLows, 14d)),
                    OP.minus(HHV(indexHighs, 14d), LLV(indexLows, 14d)));
            List<Double> REFINDEXCLOSEAVG = SMA(SMA(OP.multiply(REFINDEXCLOSE, 100d), 4, 1), 3, 1);
            List<Double> VAR30 = OP.division2(OP.minus(HHV(highs, 30d), closes), closes);
            List<Double> VAR31 = OP.multiply(VAR30, 100d);
            // All eight tests must pass together, including a 30-bar high more than 20% above the
            // close and barsCount above 50.
            this.VAR20 = OP.and(OP.lt_eq(LCV7, 25d), OP.lt(LCVAR1, -95d), OP.gt(VAR31, 20d),
                    OP.lt(char004, -30d), OP.lt(REFINDEXCLOSEAVG, 30d), OP.lt(LCV0, 22d),
                    OP.lt(LCV1, 28d), OP.gt(barsCount, 50d));
        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
