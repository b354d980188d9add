/*
 * Computes TR per bar as the largest of three values: high minus low, the absolute gap from the
 * previous close (REF with 1) to the high, and the absolute gap from the previous close to the
 * low. ATR is then MA of TR over N, a static window shared by all ATR instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

@Indicator(index = 103, gnid = 115)
public class ATR extends BaseIndicator {
    public static int N = 14;
    public List<Double> TR;
    public List<Double> ATR;

    public ATR(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ATR";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        // The inner MAX compares the first two candidates, and the outer MAX compares that result
        // with the third.
        TR = MAX(MAX(OP.minus(highs, lows), ABS(OP.minus(REF(closes, 1D), highs))),
                ABS(OP.minus(REF(closes, 1D), lows)));
        ATR = MA(TR, N);
    }
}
