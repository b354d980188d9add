/*
 * Flags bars where a KDJ-style crossing and a MACD-style condition hold together, putting 2.0 or
 * 0.0 per bar into C1. compute derives K and D by smoothing a 9-bar RSV with SMA. It takes DIFF as
 * the 12-bar minus the 26-bar EMA of closes, with DEA as the 9-bar EMA of DIFF. Each pair is then
 * turned into a 0/1 series by comparing it with its REF values.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 38, hwid = 75, index = 38)
public class BottomCatchSignal extends BaseIndicator {

    public List<Double> C1 = new ArrayList<>();

    public BottomCatchSignal(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bottom_catch_signal);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        // Cleared first so repeated compute calls do not append.
        C1.clear();
        List<Double> rsv = getRSV(closes, lows, highs, 9);
        List<Double> k = SMA(rsv, 3, 1);
        List<Double> d = SMA(k, 3, 1);
        getJ(k, d);
        List<Double> shortEma = EMA(closes, 12);
        List<Double> longEma = EMA(closes, 26);
        List<Double> diff = OP.get(shortEma, longEma, OP.WHICH.MINUS);
        List<Double> dea = EMA(diff, 9);
        List<Double> con1 = getCon1(k, d);
        List<Double> con2 = getCon2(dea, diff);
        // The nested IF calls give 2.0 when con1 and then con2 hold, and 0.0 otherwise.
        C1.addAll(IF(con1, IF(con2, 2.0, 0.0), 0.0));

    }

    private List<Double> getCon2(List<Double> dea, List<Double> diff) {
        List<Double> result = new ArrayList<>();
        List<Double> diffRef1 = REF(dea, 1.0);
        List<Double> macdRef1 = REF(diff, 1.0);
        for (int i = 0; i < dea.size(); i++) {
            double diffRef1V = diffRef1.get(i);
            double macdRef1V = macdRef1.get(i);
            double deaV = dea.get(i);
            double diffV = diff.get(i);
            // Holds when DIFF is below DEA and the gap DEA - DIFF is smaller than the gap between
            // the REF values. Here diffRef1 holds REF of dea and macdRef1 holds REF of diff.
            if ((diffRef1V - macdRef1V) > (deaV - diffV) && diffV < deaV) {
                result.add(1.0);
            } else {
                result.add(0.0);
            }
        }
        return result;
    }

    private List<Double> getCon1(List<Double> k, List<Double> d) {
        List<Double> result = new ArrayList<>();
        List<Double> kRef1 = REF(k, 1.0);
        List<Double> dRef1 = REF(d, 1.0);
        for (int i = 0; i < k.size(); i++) {
            double kV = k.get(i);
            double dV = d.get(i);
            double kRef1V = kRef1.get(i);
            double dRef1V = dRef1.get(i);
            // Holds when K is above D now, K was below D in the REF values, and D is higher than
            // its REF value.
            if (kV > dV && kRef1V < dRef1V && dRef1V < dV) {
                result.add(1.0);
            } else {
                result.add(0.0);
            }

        }
        return result;
    }

    private List<Double> getJ(List<Double> k, List<Double> d) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < k.size(); i++) {
            result.add(k.get(i) * 3 - d.get(i) * 2);
        }
        return result;
    }

    private List<Double> getRSV(List<Double> close, List<Double> low,
                                List<Double> high, double N) {
        List<Double> result = new ArrayList<>();
        List<Double> llv9 = LLV(low, N);
        List<Double> hhv9 = HHV(high, N);
        for (int i = 0; i < close.size(); i++) {
            // A bar whose close and high both equal the low gives 0/0, which is NaN and is stored
            // as 0.
            double RSV = (close.get(i) - llv9.get(i)) /
                    (hhv9.get(i) - llv9.get(i)) * 100.0;
            if (Double.isNaN(RSV)) {
                result.add(0.0);
                continue;
            }
            result.add(RSV);
        }
        return result;
    }
}
