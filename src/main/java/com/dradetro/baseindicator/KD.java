/*
 * Turns closes, lows and highs into the KD stochastic lines. getRSV places each close within the
 * LLV-to-HHV range over N bars. compute then smooths that RSV with SMA over M1 into k, and smooths
 * k over M2 into d. All three public lists are replaced on each compute, and N, M1 and M2 are
 * static, so every instance shares them.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 76, gnid = 108)
public class KD extends BaseIndicator {
    public static int N = 9, M1 = 3, M2 = 3;
    public List<Double> rsv, k, d;

    public KD(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "KD";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        rsv = getRSV(closes, lows, highs, N);
        k = SMA(rsv, M1, 1);
        d = SMA(k, M2, 1);
    }

    private List<Double> getRSV(List<Double> closes, List<Double> lows, List<Double> highs, double N) {
        List<Double> RSV = new ArrayList<>();
        List<Double> LOW = LLV(lows, N);
        List<Double> HIGH = HHV(highs, N);
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double low = LOW.get(i);
            double high = HIGH.get(i);
            double s = high - low;
            // A zero range would divide by zero, so RSV is pinned at 100; otherwise close 12, low
            // 10 and high 15 give (12 − 10) / 5 × 100 = 40.
            if (s == 0) {
                RSV.add(100.0);
            } else {
                RSV.add((close - low) / (s) * 100);
            }
        }
        return RSV;
    }
}
