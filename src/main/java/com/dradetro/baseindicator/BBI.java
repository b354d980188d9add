/*
 * Averages four MA lines of the close series, with windows 3, 6, 12 and 24, into one BBI value per
 * bar. The result is drawn on the main chart, and getFragment supplies a fragment for the raw bbi
 * resource.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 7, hwid = 32, gnid = 6)
public class BBI extends BaseIndicator {
    public List<Double> BBI;

    public BBI(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "BBI";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public void compute() {
        List<Double> ma3 = MA(closes, 3D); // MA3
        List<Double> ma6 = MA(closes, 6D); // MA6
        List<Double> ma12 = MA(closes, 12D); // MA12
        List<Double> ma24 = MA(closes, 24D); // MA24
        // compute builds a new list each time. It reads index i from all four MA lists, so each
        // must have at least closes.size() entries. Example: MAs of 10, 11, 12 and 13 give a BBI
        // of 11.5.
        BBI = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double bbi = (ma3.get(i) + ma6.get(i) + ma12.get(i) + ma24.get(i)) / 4;
            BBI.add(bbi);
        }
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.bbi);
    }
}
