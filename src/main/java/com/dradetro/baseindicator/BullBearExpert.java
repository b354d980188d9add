/*
 * Builds a slow weighted price line and its moving average for the main chart. computeTypicalPrice
 * blends each bar's open, high, low and close with extra weight on the close.
 * computeWeightedAverage applies the linear weights over the current and past 20 bars via REF
 * lists, and the result becomes B. D is the 15-bar MA of that same series. compute clears both
 * outputs first because they are filled with addAll.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 151, hwid = 118, index = 68)
public class BullBearExpert extends BaseIndicator {

    public List<Double> B = new ArrayList<>();
    public List<Double> D = new ArrayList<>();

    public BullBearExpert(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bullbearexpert);
    }

    @Override
    public void compute() {
        B.clear();
        D.clear();

        List<Double> dwyj = computeTypicalPrice();
        List<Double> quanren = computeWeightedAverage(dwyj);
        B.addAll(quanren);

        // D is built from the local quanren list after B is filled, so both lines come from the
        // same weighted series.
        D.addAll(MA(quanren, 15.0));
    }

    // Weights 20..2 for offsets 0..18, weight 1 for offset 20 (offset 19 is not used)
    private List<Double> computeWeightedAverage(List<Double> dwyj) {
        List<Double> res = new ArrayList<>();
        // Each lagged list is computed once before the loop, so the loop only indexes into them.
        List<Double> ref1 = REF(dwyj, 1.0);
        List<Double> ref2 = REF(dwyj, 2.0);
        List<Double> ref3 = REF(dwyj, 3.0);
        List<Double> ref4 = REF(dwyj, 4.0);
        List<Double> ref5 = REF(dwyj, 5.0);
        List<Double> ref6 = REF(dwyj, 6.0);
        List<Double> ref7 = REF(dwyj, 7.0);
        List<Double> ref8 = REF(dwyj, 8.0);
        List<Double> ref9 = REF(dwyj, 9.0);
        List<Double> ref10 = REF(dwyj, 10.0);
        List<Double> ref11 = REF(dwyj, 11.0);
        List<Double> ref12 = REF(dwyj, 12.0);
        List<Double> ref13 = REF(dwyj, 13.0);
        List<Double> ref14 = REF(dwyj, 14.0);
        List<Double> ref15 = REF(dwyj, 15.0);
        List<Double> ref16 = REF(dwyj, 16.0);
        List<Double> ref17 = REF(dwyj, 17.0);
        List<Double> ref18 = REF(dwyj, 18.0);
        List<Double> ref20 = REF(dwyj, 20.0);

        for (int i = 0; i < dwyj.size(); i++) {
            double sum = 0;
            sum = sum + dwyj.get(i) * 20;
            sum = sum + ref1.get(i) * 19;
            sum = sum + ref2.get(i) * 18;
            sum = sum + ref3.get(i) * 17;
            sum = sum + ref4.get(i) * 16;
            sum = sum + ref5.get(i) * 15;
            sum = sum + ref6.get(i) * 14;
            sum = sum + ref7.get(i) * 13;
            sum = sum + ref8.get(i) * 12;
            sum = sum + ref9.get(i) * 11;
            sum = sum + ref10.get(i) * 10;
            sum = sum + ref11.get(i) * 9;
            sum = sum + ref12.get(i) * 8;
            sum = sum + ref13.get(i) * 7;
            sum = sum + ref14.get(i) * 6;
            sum = sum + ref15.get(i) * 5;
            sum = sum + ref16.get(i) * 4;
            sum = sum + ref17.get(i) * 3;
            sum = sum + ref18.get(i) * 2;
            sum = sum + ref20.get(i);

            // The weights 20 down to 2 sum to 209, plus 1 for offset 20, giving exactly 210. A
            // constant input of 10 therefore returns 2100/210 = 10.
            double quanren = sum / 210;

            res.add(quanren);
        }

        return res;
    }

    private List<Double> computeTypicalPrice() {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double low = lows.get(i);
            double open = opens.get(i);
            double high = highs.get(i);
            // The close counts three times out of six. Example: C 11, L 9, O 10, H 12 gives
            // (33+9+10+12)/6 ≈ 10.67.
            double dwyj = ((close * 3) + low + open + high) / 6;
            list.add(dwyj);
        }
        return list;
    }
}
