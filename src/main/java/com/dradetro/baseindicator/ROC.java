/*
 * Computes the N-bar percent change of the closes and its M-bar average. compute() fills both
 * lists, reading the static N and M on each call.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 变动率: ROC = 100 * (C - REF(C, N)) / REF(C, N), MAROC = MA(ROC, M).
 */
@Indicator(gnid = 19, hwid = 45, index = 20)
public class ROC extends BaseIndicator {
    /**
     * Static, so a change applies to every ROC instance.
     */
    public static int N = 12;
    public static int M = 6;
    public List<Double> ROC;
    public List<Double> MAROC;

    public ROC(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ROC";
    }

    @Override
    public void compute() {
        List<Double> preCloses = REF(closes, N);
        // With N = 12, a close of 110 against 100 twelve bars earlier gives (110 - 100) / 100 *
        // 100 = 10.
        ROC = OP.multiply(OP.division(OP.minus(closes, preCloses), preCloses), 100.0);
        MAROC = MA(ROC, M);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
