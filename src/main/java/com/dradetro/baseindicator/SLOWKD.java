/*
 * Computes a slow stochastic for the lower pane. A 9-bar raw stochastic from closes, lows and
 * highs is smoothed by SMA with period 3 and weight 1, twice, into k. d is k smoothed again by SMA
 * with period 5 and weight 1.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 113, index = 99)
public class SLOWKD extends BaseIndicator {
    /**
     * N is the high/low window, M1 and M2 smooth the raw values into k, and M3 smooths k into d.
     * All are static and shared by every instance.
     */
    public static int N = 9;
    public static int M1 = 3;
    public static int M2 = 3;
    public static int M3 = 5;
    public List<Double> k;
    public List<Double> d;

    public SLOWKD(Context mContext) {
        super(mContext);
    }

    @Override
    public String getName() {
        return "SLOWKD";
    }

    @Override
    public void compute() {
        List<Double> rsv = getRSV(closes, lows, highs, N);
        k = SMA(SMA(rsv, M1, 1), M2, 1);
        d = SMA(k, M3, 1);
    }

    private List<Double> getRSV(List<Double> closes, List<Double> lows,
                                List<Double> highs, double n) {
        List<Double> r = new ArrayList<>();
        List<Double> llv = LLV(lows, n);
        List<Double> hhv = HHV(highs, n);
        double c1;
        for (int i = 0; i < closes.size(); i++) {
            c1 = closes.get(i);
            // A flat window (highest equals lowest) would divide by zero, so it is reported as
            // 100.
            if ((hhv.get(i) - llv.get(i)) == 0) {
                r.add(100d);
            } else {
                // For example, close 12, low 10 and high 15 give (12 - 10) / 5 * 100 = 40.
                r.add((c1 - llv.get(i)) / (hhv.get(i) - llv.get(i)) * 100);
            }
        }
        return r;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
