/*
 * Computes six price bands for the main chart from a typical price TYPP and the N-bar highest high
 * and lowest low. compute() allocates fresh lists on each call and fills all six bands per bar. It
 * indexes the helper lists by the bar index of closes, so each helper must be at least as long as
 * closes.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 8, hwid = 34, index = 9)
public class MIKE extends BaseIndicator {
    public MIKE(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    public static int N = 12;
    public List<Double> WEKR, MIDR, STOR, WEKS, MIDS, STOS;

    @Override
    public void compute() {
        WEKR = new ArrayList<>();
        MIDR = new ArrayList<>();
        STOR = new ArrayList<>();
        WEKS = new ArrayList<>();
        MIDS = new ArrayList<>();
        STOS = new ArrayList<>();
        List<Double> TYPP = OP.division(OP.sum(highs, lows, closes), 3);
        List<Double> hhvHigh = HHV(highs, N);
        List<Double> llvLow = LLV(lows, N);
        // A worked case with TYPP 10, HHV 12 and LLV 8 gives WEKR 12, MIDR 14, STOR 16, WEKS 8,
        // MIDS 6 and STOS 4; the R bands sit above and the S bands below, widening from WEK to
        // STO.
        for (int i = 0; i < closes.size(); i++) {
            WEKR.add(TYPP.get(i) + (TYPP.get(i) - llvLow.get(i)));
            MIDR.add(TYPP.get(i) + (hhvHigh.get(i) - llvLow.get(i)));
            STOR.add(hhvHigh.get(i) * 2 - llvLow.get(i));
            WEKS.add(TYPP.get(i) - (hhvHigh.get(i) - TYPP.get(i)));
            MIDS.add(TYPP.get(i) - (hhvHigh.get(i) - llvLow.get(i)));
            STOS.add(llvLow.get(i) * 2 - hhvHigh.get(i));
        }
    }

    @Override
    public String getName() {
        return "MIKE";
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.mike);
    }
}
