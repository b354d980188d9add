/*
 * Computes LWR from the close, low and high series. getRSV turns each bar into a raw percentage
 * over an N-bar window. compute() smooths that with SMA by M1 into LWR1, then smooths LWR1 again
 * by M2 into LWR2.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 106, index = 74)
public class LWR extends BaseIndicator {
    public static int N = 9;
    public static int M1 = 3;
    public static int M2 = 3;

    public List<Double> RSV;
    public List<Double> LWR1;
    public List<Double> LWR2;

    public LWR(Context context) {
        super(context);
    }

    @Override
    public void compute() {
        RSV = getRSV(closes, lows, highs, (double) N);
        LWR1 = SMA(RSV, M1, 1);
        LWR2 = SMA(LWR1, M2, 1);
    }

    private List<Double> getRSV(List<Double> CLOSE, List<Double> LOW, List<Double> HIGH, double N) {
        List<Double> RSV = new ArrayList<>();
        List<Double> llvLOW = LLV(LOW, N);
        List<Double> hhvHIGH = HHV(HIGH, N);
        for (int i = 0; i < CLOSE.size(); i++) {
            double C = CLOSE.get(i);
            double L = llvLOW.get(i);
            double H = hhvHIGH.get(i);
            double H1 = H - L;
            // A flat window would divide by zero, so such a bar gets 100.
            if (H1 == 0) {
                RSV.add(100.0);
            } else {
                // For example, high 12, low 8 and close 9 give (12-9)/4*100 = 75.
                RSV.add((H - C) / H1 * 100);
            }
        }
        return RSV;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public String getName() {
        return "LWR";
    }
}
