/*
 * Produces two RSI lines from the closes through one helper, so both periods use the same formula.
 * compute() must run before RSI1 and RSI2 are read, and it takes the static N1 and N2 at that
 * call.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * SRSI: two RSI lines over N1 and N2.
 */
@Indicator(gnid = 993, hwid = 993, index = 106)
public class GNSRSI extends BaseIndicator {
    /**
     * Static, so a change applies to every GNSRSI instance.
     */
    public static int N1 = 6;
    public static int N2 = 12;
    public List<Double> RSI1;
    public List<Double> RSI2;

    public GNSRSI(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "SRSI";
    }

    @Override
    public void compute() {
        RSI1 = getRSI(closes, N1);
        RSI2 = getRSI(closes, N2);
    }

    /**
     * RSI = SMA(MAX(C - LC, 0), n, 1) / SMA(ABS(C - LC), n, 1) * 100 with LC the prior close; a
     * bar with no movement yet gives 0.
     */
    private List<Double> getRSI(List<Double> data, int n) {
        // change is each close minus the one before it. Only its positive part goes into the
        // numerator and its absolute size into the denominator, each passed through SMA with n and
        // weight 1.
        List<Double> change = OP.minus(data, REF(data, 1.0));
        return OP.multiply(OP.division2(SMA(MAX(change, 0.0), n, 1), SMA(ABS(change), n, 1)), 100.0);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
