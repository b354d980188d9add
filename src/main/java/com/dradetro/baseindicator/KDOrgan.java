/*
 * Computes the same RSV-based K and D lines as the KDJ indicator but without J, and also keeps the
 * RSV series in a public field. RSV uses N-bar lowest lows and highest highs, and K and D are
 * successive SMAs with periods M1 and M2.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 131, index = 82)
public class KDOrgan extends BaseIndicator {
    public KDOrgan(Context context) {
        super(context);
    }

    /**
     * Static, so changing a period affects every instance on its next compute.
     */
    public static int N = 9, M1 = 3, M2 = 3;
    public List<Double> rsv;
    public List<Double> k;
    public List<Double> d;

    @Override
    public String getName() {
        return mContext.getString(R.string.kd_organ);
    }

    @Override
    public void compute() {
        rsv = getRSV(closes, lows, highs, N);
        k = SMA(rsv, M1, 1);
        d = SMA(k, M2, 1);
    }

    private List<Double> getRSV(List<Double> C, List<Double> L, List<Double> H, double n) {
        List<Double> rsv = new ArrayList<>();
        List<Double> llv = LLV(L, n);
        List<Double> hhv = HHV(H, n);
        for (int i = 0; i < C.size(); i++) {
            double nowC = C.get(i);
            double nowL = llv.get(i);
            double nowH = hhv.get(i);
            // A window with no range yields 100; close 11 with window low 10 and high 15 gives 20.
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
