/*
 * Runs the same two-pass MACD computation as the MACD class, with periods 5, 34 and 5 and a
 * localized name. difs is the gap between the short and long exponential averages of closes, dems
 * smooths difs, and oscs is twice difs minus dems. The public lists are cleared at the start of
 * compute(), so repeated calls do not append to old results.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 129, index = 80)
public class MACDOrgan extends BaseIndicator {
    public MACDOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.macd_organ);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.macd);
    }

    public static int SHORT = 5;
    public static int LONG = 34;
    public static int MID = 5;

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
            double emasi = i == 0 ? closei : (closei * 2 + (SHORT - 1) * emas.get(i - 1)) / (SHORT + 1);
            // With LONG = 34 each step is (2*close + 33*previous)/35, so the long average reacts
            // far more slowly than the short one at (2*close + 4*previous)/6.
            double emali = i == 0 ? closei : (closei * 2 + (LONG - 1) * emal.get(i - 1)) / (LONG + 1);
            emas.add(emasi);
            emal.add(emali);
            difs.add(emasi - emali);
        }
        if (difs.size() > 0) {
            for (int i = 0; i < difs.size(); i++) {
                double demi = i == 0 ? difs.get(i) : (difs.get(i) * 2 + (MID - 1) * dems.get(i - 1)) / (MID + 1);
                double oscsi = (difs.get(i) - demi) * 2;
                oscs.add(oscsi);
                dems.add(demi);
            }
        }
    }
}
