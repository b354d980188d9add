/*
 * Flags bars where a 9-bar KDJ-style K line crosses up over its D line while a MACD-style gap
 * narrows. compute builds RSV, smooths it twice with SMA(…,3,1) into B2 and C2, and builds A3 as
 * EMA12 minus EMA26 with A4 as its 9-bar EMA. getCon1 and getCon2 each return 1.0/0.0 flags per
 * bar. C1 gets 2.0 where both flags are set and 0.0 elsewhere. C1 is cleared first because it is
 * filled with addAll.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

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
    public void compute() {
        C1.clear();

        List<Double> A2 = getRSV(closes, lows, highs, 9.0);
        List<Double> B2 = SMA(A2, 3, 1);
        List<Double> C2 = SMA(B2, 3, 1);
        List<Double> D2 = getJ(B2, C2);
        // OP.get with WHICH.MINUS takes the element-wise difference EMA12 − EMA26.
        List<Double> A3 = OP.get(EMA(closes, 12), EMA(closes, 26), OP.WHICH.MINUS);
        List<Double> A4 = EMA(A3, 9);
        List<Double> B5 = getCon1(B2, C2);
        List<Double> C5 = getCon2(A4, A3);
        // The nested IF yields 2.0 only when both B5 and C5 hold for that bar; either failing
        // gives 0.0.
        List<Double> B6 = IF(B5, IF(C5, 2.0, 0.0), 0.0);
        C1.addAll(B6);
    }

    private List<Double> getCon2(List<Double> a4, List<Double> a3) {
        List<Double> con2 = new ArrayList<>();
        List<Double> ref1 = REF(a4, 1.0);
        List<Double> ref2 = REF(a3, 1.0);
        for (int i = 0; i < a4.size(); i++) {
            double v1 = ref1.get(i);
            double v2 = ref2.get(i);
            double v3 = a4.get(i).doubleValue();
            double v4 = a3.get(i).doubleValue();
            double v5 = v1 - v2;
            double v6 = v3 - v4;
            // Holds when the previous gap A4−A3 is wider than the current one and A3 is still
            // below A4. Example: gap 0.5 before, 0.3 now, A3 < A4 gives 1.0.
            boolean condition = v5 > v6 && v4 < v3;
            if (condition) {
                con2.add(1.0);
            } else {
                con2.add(0.0);
            }
        }
        return con2;
    }

    private List<Double> getCon1(List<Double> a2, List<Double> b2) {
        List<Double> con1 = new ArrayList<>();
        List<Double> ref1 = REF(a2, 1.0);
        List<Double> ref2 = REF(b2, 1.0);
        for (int i = 0; i < a2.size(); i++) {
            double v1 = a2.get(i);
            double v2 = b2.get(i);
            double v3 = ref1.get(i);
            double v4 = ref2.get(i);
            // Holds when K is above D now, was below D on the previous bar, and the previous D is
            // below the current D. This is an upward cross while D rises.
            boolean condition = v1 > v2 && (v3 < v4) && v4 < v2;
            if (condition) {
                con1.add(1.0);
            } else {
                con1.add(0.0);
            }
        }
        return con1;
    }

    private List<Double> getJ(List<Double> b2, List<Double> c2) {
        List<Double> D2 = new ArrayList<>();
        for (int i = 0; i < b2.size(); i++) {
            // Example: K 60 and D 50 give J = 180 − 100 = 80.
            double J = (3 * b2.get(i)) - (2 * c2.get(i));
            D2.add(J);
        }
        return D2;
    }

    private List<Double> getRSV(List<Double> closes, List<Double> lows, List<Double> highs, double N) {
        List<Double> rsvList = new ArrayList<>();
        List<Double> lowN = LLV(lows, N);
        List<Double> highN = HHV(highs, N);
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double low = lowN.get(i);
            double high = highN.get(i);

            // A flat 9-bar range produces 0/0 = NaN, which is stored as 0 so later SMA steps are
            // not polluted with NaN.
            double RSV = (close - low) / (high - low) * 100;
            if (Double.isNaN(RSV)) {
                rsvList.add(0d);
            } else {
                rsvList.add(RSV);
            }
        }
        return rsvList;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
