/*
 * Computes the KDJ oscillator from the inherited close, low and high series: RSV over an N-bar
 * window, K as an SMA of RSV with period M1 and weight 1, D as the same smoothing of K with M2,
 * and J as 3K minus 2D. compute needs those base series filled first, and stores its results in
 * the public k, d and j lists.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 130, index = 81)
public class KDJOrgan extends BaseIndicator {
    public KDJOrgan(Context context) {
        super(context);
    }

    /**
     * Static, so changing a period affects every instance on its next compute.
     */
    public static int N = 9, M1 = 3, M2 = 3;
    public List<Double> k;
    public List<Double> d;
    public List<Double> j;


    @Override
    public String getName() {
        return mContext.getString(R.string.kdj_organ);
    }

    @Override
    public void compute() {
        List<Double> rsv = getRSV(closes, lows, highs, N);
        k = SMA(rsv, M1, 1);
        d = SMA(k, M2, 1);
        j = getJ(k, d);
    }

    /**
     * Walks k's length and reads d at the same index, so d must be at least as long as k.
     */
    private List<Double> getJ(List<Double> k, List<Double> d) {
        List<Double> j = new ArrayList<>();
        for (int i = 0; i < k.size(); i++) {
            j.add(k.get(i) * 3 - d.get(i) * 2);
        }
        return j;
    }

    private List<Double> getRSV(List<Double> C, List<Double> L, List<Double> H, double n) {
        List<Double> rsv = new ArrayList<>();
        List<Double> llv = LLV(L, n);
        List<Double> hhv = HHV(H, n);
        for (int i = 0; i < C.size(); i++) {
            double nowC = C.get(i);
            double nowL = llv.get(i);
            double nowH = hhv.get(i);
            // A window with no range yields 100; otherwise close 11 with window low 10 and high 15
            // gives 20.
            if (nowH - nowL == 0){
                rsv.add(100.0);
            }else {
                rsv.add((nowC - nowL) / (nowH - nowL) * 100);
            }
        }
        return rsv;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
