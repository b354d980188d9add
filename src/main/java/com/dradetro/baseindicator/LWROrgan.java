/*
 * Computes the LWR lines: an inverted RSV over N bars, smoothed once with period M1 into LWR1 and
 * again with M2 into LWR2, using the base class's SMA, LLV and HHV.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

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

    /**
     * Static, so changing a period affects every instance on its next compute.
     */
    public static int N = 9, M1 = 3, M2 = 3;
    public List<Double> RSV;
    public List<Double> LWR1;
    public List<Double> LWR2;

    @Override
    public void compute() {
        RSV = getRSV(closes, lows, highs, N);
        LWR1 = SMA(RSV, M1, 1);
        LWR2 = SMA(LWR1, M2, 1);
    }

    private List<Double> getRSV(List<Double> C, List<Double> L, List<Double> H, double n) {
        List<Double> rsv = new ArrayList<>();
        List<Double> llv = LLV(L, n);
        List<Double> hhv = HHV(H, n);
        for (int i = 0; i < C.size(); i++) {
            double nowC = C.get(i);
            double nowL = llv.get(i);
            double nowH = hhv.get(i);

            // RSV here measures distance from the window high, so a close at the high gives 0 and
            // one at the low 100; close 11 in a window from 10 to 15 gives 80, and a flat window
            // gives 100.
            double div = nowH - nowL;
            if (div == 0) {
                rsv.add(100.0);
            } else {
                rsv.add((nowH - nowC) / (nowH - nowL) * 100);
            }
        }
        return rsv;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
