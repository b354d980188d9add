/*
 * Computes two commodity-channel-index lines over the typical price (high+low+close)/3, with
 * periods PARAMS1 and PARAMS2. compute builds the typical-price list once and passes it to getTYP
 * for each period. getTYP makes three passes: a moving average with partial windows at the start,
 * a mean absolute deviation, then the CCI ratio. The outputs are cleared first because they are
 * filled with addAll. PARAMS1 and PARAMS2 are static, so a change applies to all instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 138, index = 89)
public class CCIOrgan extends BaseIndicator {

    public static int PARAMS1 = 14;
    public static int PARAMS2 = 28;

    public List<Double> TYP = new ArrayList<>();
    public List<Double> TYP2 = new ArrayList<>();

    public CCIOrgan(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.cci_organ);
    }

    @Override
    public void compute() {
        TYP.clear();
        TYP2.clear();

        List<Double> typ = new ArrayList<>();
        for (int i = 0; i < highs.size(); i++) {
            double nVal = (highs.get(i) + lows.get(i) + closes.get(i)) / 3;
            typ.add(nVal);
        }

        List<Double> list1 = getTYP(typ, PARAMS1);
        TYP.addAll(list1);

        List<Double> list2 = getTYP(typ, PARAMS2);
        TYP2.addAll(list2);
    }

    private List<Double> getTYP(List<Double> typ, int params) {

        List<Double> cciList = new ArrayList<>();
        List<Double> ma = new ArrayList<>();
        List<Double> md = new ArrayList<>();

        for (int i = 0; i < typ.size(); i++) {
            // Before a full window exists, count = i + 1, so the loop averages bars 0..i. Example:
            // with params 14 and i = 2, it averages bars 0, 1 and 2.
            if (i < (params - 1)) {
                // Not enough bars yet: average over all bars so far
                int count = i + 1;
                double sum = 0;
                for (int j = i; j > i - count; j--) {
                    sum += typ.get(j);
                }
                double mavalue = sum / count;
                ma.add(mavalue);
            } else {
                double sum = 0;
                int count = params;
                for (int j = i; j > i - count; j--) {
                    sum += typ.get(j);
                }
                double mavalue = sum / count;
                ma.add(mavalue);
            }
        }

        for (int i = 0; i < typ.size(); i++) {
            if (i >= (params - 1)) {
                double sum = 0;
                int count = params;
                for (int j = i; j > i - count; j--) {
                    // Each deviation in the window is measured from the average at bar i, not from
                    // each bar's own average.
                    sum += Math.abs(typ.get(j) - ma.get(i));
                }
                double mdvalue = sum / count;
                md.add(mdvalue);
            } else {
                // Warm-up bars get a deviation of 0, which the final pass turns into a CCI of 0.
                md.add(0.0);
            }
        }

        for (int i = 0; i < typ.size(); i++) {
            switch (i) {
                default:
                    double mdValue = md.get(i);
                    // Both a flat window (zero deviation) and warm-up bars give 0, avoiding
                    // division by zero. Example: typ 103, ma 100, md 2 gives 3/(0.015*2) = 100.
                    if (mdValue != 0 && i >= (params - 1)) {
                        double cci = (typ.get(i) - ma.get(i)) / (0.015 * mdValue);
                        cciList.add(cci);
                    } else {
                        cciList.add(0.0);
                    }

                    break;
            }
        }

        return cciList;
    }
}
