/*
 * Computes a KD variant and keeps all three steps. rsv holds the position of each close in the
 * N-bar low-high range as a percentage, k smooths rsv with SMA by M1, and d smooths k by M2.
 * getFragment returns null rather than an IndicatorFragment.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 131, index = 82)
public class KDOrgan extends BaseIndicator {
    public KDOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.kd_organ);
    }

    public static int N = 9;
    public static int M1 = 3;
    public static int M2 = 3;

    public List<Double> rsv;
    public List<Double> k;
    public List<Double> d;

    @Override
    public void compute() {
        rsv = getRSV(closes, lows, highs, (double) N);
        k = SMA(rsv, M1, 1);
        d = SMA(k, M2, 1);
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
            // A flat range would divide by zero, so the bar gets 100; high 12, low 8 and close 9
            // give 25.
            if (H1 == 0) {
                RSV.add(100.0);
            } else {
                RSV.add((C - L) / H1 * 100);
            }
        }
        return RSV;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
