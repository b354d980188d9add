/*
 * Computes the same LWR chain as the baseindicator LWR class, under a localized name. getRSV gives
 * the distance of each close below the N-bar high as a percentage of the range. LWR1 smooths it by
 * M1, and LWR2 smooths LWR1 by M2.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 141, index = 92)
public class LWROrgan extends BaseIndicator {
    public LWROrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.lwr_organ);
    }

    public static int N = 9;
    public static int M1 = 3;
    public static int M2 = 3;

    public List<Double> RSV;
    public List<Double> LWR1;
    public List<Double> LWR2;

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
            // A flat window gets 100 rather than dividing by zero; high 12, low 8 and close 9 give
            // 75.
            if (H1 == 0) {
                RSV.add(100.0);
            } else {
                RSV.add((H - C) / H1 * 100);
            }
        }
        return RSV;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
