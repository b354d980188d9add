/*
 * Computes MACD from closing prices for the secondary chart. One pass runs short and long
 * exponential averages to get difs. A second pass smooths difs into dems and takes twice their gap
 * as oscs. The three public lists are reused, so compute() clears them first; otherwise a repeat
 * call would append to stale values.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 4, hwid = 30, index = 5)
public class MACD extends BaseIndicator {
    public static int SHORT = 12;
    public static int LONG = 26;
    public static int MID = 9;

    public MACD(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    public List<Double> difs = new ArrayList<>();
    public List<Double> oscs = new ArrayList<>();
    public List<Double> dems = new ArrayList<>();

    @Override
    public void compute() {
        difs.clear();
        oscs.clear();
        dems.clear();
        List<Double> emas = new ArrayList<>();
        List<Double> emal = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double closei = closes.get(i);
            // Each average starts at the first close and then weights the new close by
            // 2/(period+1); with SHORT = 12 that is (2*close + 11*previous)/13.
            double emasi = i == 0 ? closei : (closei * 2 + (SHORT - 1) * emas.get(i - 1)) / (SHORT + 1);
            double emali = i == 0 ? closei : (closei * 2 + (LONG - 1) * emal.get(i - 1)) / (LONG + 1);
            emas.add(emasi);
            emal.add(emali);
            difs.add(emasi - emali);
        }
        if (difs.size() > 0) {
            for (int i = 0; i < difs.size(); i++) {
                double demi = i == 0 ? difs.get(i) : (difs.get(i) * 2 + (MID - 1) * dems.get(i - 1)) / (MID + 1);
                // This is twice the gap between dif and its average, e.g. dif 1.5 and dem 1.0 give
                // 1.0.
                double oscsi = (difs.get(i) - demi) * 2;
                oscs.add(oscsi);
                dems.add(demi);
            }
        }
    }

    @Override
    public String getName() {
        return "MACD";
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.macd);
    }
}
