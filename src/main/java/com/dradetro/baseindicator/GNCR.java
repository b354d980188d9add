/*
 * Computes CR and four delayed averages of it from the highs and lows. compute() writes the public
 * lists and reads the static periods at that moment, so a change takes effect on the next
 * compute().
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * CR with its own parameters: the N-bar sum of highs above the prior middle price over the sum of
 * that middle above lows, times 100, and four shifted averages of it.
 */
@Indicator(gnid = 12, hwid = 999, index = 62)
public class GNCR extends BaseIndicator {
    /**
     * Static, so a change applies to every GNCR instance, separate from CR's.
     */
    public static int N = 26;
    public static int M1 = 10;
    public static int M2 = 20;
    public static int M3 = 40;
    public static int M4 = 62;
    public List<Double> CR;
    public List<Double> MA1;
    public List<Double> MA2;
    public List<Double> MA3;
    public List<Double> MA4;

    public GNCR(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "CR";
    }

    @Override
    public void compute() {
        List<Double> MID = OP.division(REF(OP.sum(highs, lows), 1.0), 2.0);
        CR = OP.multiply(OP.division(SUM(MAX(OP.minus(highs, MID), 0.0), N), SUM(MAX(OP.minus(MID, lows), 0.0), N)), 100.0);
        // The shift is M / 2.5 + 1 in double arithmetic: 5.0 for M1 = 10, 9.0 for 20, 17.0 for 40
        // and 25.8 for 62. The last one is passed to REF unrounded.
        MA1 = REF(MA(CR, M1), M1 / 2.5 + 1);
        MA2 = REF(MA(CR, M2), M2 / 2.5 + 1);
        MA3 = REF(MA(CR, M3), M3 / 2.5 + 1);
        MA4 = REF(MA(CR, M4), M4 / 2.5 + 1);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
