/*
 * Computes momentum from the closes and its average. compute() fills both lists and reads the
 * static periods each time it runs.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 动量线: MTM = C - REF(C, N1), MTMMA = MA(MTM, N).
 */
@Indicator(gnid = 16, hwid = 42, index = 17)
public class MTM extends BaseIndicator {
    /**
     * Static, so a change applies to every MTM instance. N1 is the momentum period, N the period
     * of its average.
     */
    public static int N1 = 12;
    public static int N = 6;
    public List<Double> MTM;
    public List<Double> MTMMA;

    public MTM(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "MTM";
    }

    @Override
    public void compute() {
        // With N1 = 12, a close of 105 against 100 twelve bars earlier gives MTM 5. MTMMA then
        // averages MTM over N = 6 bars, not the closes.
        MTM = OP.minus(closes, REF(closes, N1));
        MTMMA = MA(MTM, N);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
