/*
 * Measures, in percent, how many recent bars closed up, and smooths that value. compute() fills
 * both lists and reads the static N and P each time.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 心理线: the share of the last N bars that closed above the prior close, in percent, and its
 * P-bar average.
 */
@Indicator(gnid = 18, index = 19)
public class PSY extends BaseIndicator {
    /**
     * Static, so changes affect every PSY instance.
     */
    public static int N = 12;
    public static int P = 6;
    public List<Double> PSY;
    public List<Double> PSYMA;

    public PSY(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "PSY";
    }

    @Override
    public void compute() {
        List<Double> up = OP.gt(closes, REF(closes, 1.0));
        // With N = 12 and 8 up closes in the window, PSY is 8 / 12 * 100 = 66.7. A close equal to
        // the one before does not count as up.
        PSY = OP.multiply(OP.division(COUNT(up, (double) N), (double) N), 100.0);
        PSYMA = MA(PSY, P);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
