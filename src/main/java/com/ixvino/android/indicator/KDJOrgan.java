/*
 * Computes a KDJ variant. getRSV places each close within the N-bar low-high range as a
 * percentage, and compute() smooths that with SMA by M1 into k and smooths k by M2 into d. getJ
 * then combines them, so k must exist before d, and both before j.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 130, index = 81)
public class KDJOrgan extends BaseIndicator {
    public KDJOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.kdj_organ);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.kdj);
    }

    public static int N = 9;
    public static int M1 = 3;
    public static int M2 = 3;

    public List<Double> k;
    public List<Double> d;
    public List<Double> j;

    @Override
    public void compute() {
        k = SMA(getRSV(closes, lows, highs, (double) N), M1, 1);
        d = SMA(k, M2, 1);
        j = getJ(k, d);
    }

    private List<Double> getJ(List<Double> K, List<Double> D) {
        List<Double> J = new ArrayList<>();
        for (int i = 0; i < K.size(); i++)
            J.add(K.get(i) * 3 - D.get(i) * 2);
        return J;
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
            // A flat window gets 100 instead of dividing by zero; otherwise high 12, low 8 and
            // close 9 give (9-8)/4*100 = 25.
            if (H1 == 0) {
                RSV.add(100.0);
            } else {
                RSV.add((C - L) / H1 * 100);
            }
        }
        return RSV;
    }
}
