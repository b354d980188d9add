/*
 * Computes the KDJ lines in stochastic fashion: RSV places each close within the LLV-to-HHV range
 * over N bars, SMA over M1 turns RSV into k, and SMA over M2 turns k into d. getJ then derives j
 * from k and d. Only k, d and j are kept as fields, and N, M1 and M2 are static and shared by
 * every instance.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 4, hwid = 29, gnid = 3)
public class KDJ extends BaseIndicator {
    public List<Double> k, d, j;
    public static int N = 9, M1 = 3, M2 = 3;

    public KDJ(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "KDJ";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        List<Double> rsv = getRSV(closes,lows,highs, N);
        k = SMA(rsv, M1, 1);
        d = SMA(k, M2, 1);
        j = getJ(k, d);
    }

    /**
     * J is 3K − 2D for each bar, so it can leave the 0–100 band: k 60 and d 50 give 80. d must be
     * at least as long as k.
     */
    private List<Double> getJ(List<Double> k, List<Double> d) {
        List<Double> j = new ArrayList<>();
        for (int i = 0; i < k.size(); i++) {
            j.add(k.get(i) * 3 - 2 * d.get(i));
        }
        return j;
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
            // A flat window is fixed at 100 so the division below never sees a zero range.
            if (s == 0) {
                RSV.add(100.0);
            } else {
                RSV.add((close - low) / (s) * 100);
            }
        }
        return RSV;
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.kdj);
    }
}
