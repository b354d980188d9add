/*
 * Computes the commodity channel index of the typical price (high+low+close)/3 for two window
 * lengths, PARAMS1 and PARAMS2, and stores one value per bar in TYP and TYP2. compute builds the
 * typical-price series once and passes it to getTYP for each period. getTYP makes three passes
 * over it: moving average, mean deviation, then the index, each giving one entry per bar.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 11, hwid = 37, index = 13)
public class CCI extends BaseIndicator {

    /**
     * Public static, so a change applies to every instance at its next compute call.
     */
    public static int PARAMS1 = 14;
    public static int PARAMS2 = 28;
    public List<Double> TYP = new ArrayList<>();
    public List<Double> TYP2 = new ArrayList<>();

    public CCI(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "CCI";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        // Cleared first so repeated compute calls replace the old values rather than append to
        // them.
        TYP.clear();
        TYP2.clear();
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < highs.size(); i++) {
            double typ = (highs.get(i) + lows.get(i) + closes.get(i)) / 3;
            data.add(typ);
        }
        TYP.addAll(getTYP(data, PARAMS1));
        TYP2.addAll(getTYP(data, PARAMS2));
    }

    /**
     * Returns one value per bar, and the first params-1 entries are always 0. Example: typical
     * price 110, average 100 and mean deviation 5 give (110-100)/(5*0.015) ≈ 133.33.
     */
    private List<Double> getTYP(List<Double> data, int params) {
        List<Double> result = new ArrayList<>();
        List<Double> MA = new ArrayList<>();
        List<Double> MD = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            double MAVal = 0.0;
            int count = 0;
            if (i < params - 1) {
                // While the window is still short, j runs from i down to 0, so this averages all
                // i+1 values seen so far.
                for (int j = i; j > i - (i + 1); j--) {
                    MAVal += data.get(j);
                    count++;
                }
            } else {
                for (int j = i; j > i - params; j--) {
                    MAVal += data.get(j);
                    count++;
                }
            }
            MAVal /= count;
            MA.add(MAVal);
        }
        for (int i = 0; i < data.size(); i++) {
            double MDVal = 0.0;
            // Deviation is measured from the current bar's average for every value in the window;
            // warm-up bars keep 0.
            if (i >= params - 1) {
                for (int j = i; j > i - params; j--) {
                    MDVal += Math.abs(data.get(j) - MA.get(i));
                }
            }
            MDVal /= params;
            MD.add(MDVal);
        }
        for (int i = 0; i < data.size(); i++) {
            double md = MD.get(i);
            double CCIVal = 0.0;
            if (i >= params - 1) {
                // A zero deviation, as in a flat window, yields 0 instead of a division by zero.
                CCIVal = md != 0 ? ((data.get(i) - MA.get(i)) /
                        (md * 0.015)) : 0;
            }
            result.add(CCIVal);
        }
        return result;
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.cci);
    }
}
