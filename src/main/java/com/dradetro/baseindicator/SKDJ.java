/*
 * Computes a stochastic pair for the lower pane. A 36-bar raw stochastic is built from the
 * inherited closes, lows and highs. It is smoothed twice by a 5-period EMA into k, and d is a
 * 5-period moving average of k.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 112, index = 98)
public class SKDJ extends BaseIndicator {
    /**
     * Look-back window for the highest high and lowest low. It is static, so it is shared by every
     * instance.
     */
    public static int N = 36;
    public static int M = 5;
    public List<Double> k;
    public List<Double> d;

    public SKDJ(Context mContext) {
        super(mContext);
    }

    @Override
    public String getName() {
        return "SKDJ";
    }

    @Override
    public void compute() {
        List<Double> rsv = getRSV(closes, lows, highs, N);
        k = EMA(EMA(rsv, M), M);
        d = MA(k, M);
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
                // Position of the close within the window's range as a percentage. For example,
                // close 12, low 10 and high 15 give (12 - 10) / 5 * 100 = 40.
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
