/*
 * Builds a derived signal from closes with HLTEXPERTBLW(closes, 2, 0, 1). The signal's EMA over 2
 * goes to towerc, and REF of towerc by 1 goes to REFtowerc. Fifteen more series, b1 to b15, come
 * from the signal with first arguments 0 to 14. compute first clears all seventeen lists and then
 * refills them with addAll. Without the clears, each run would append to the previous run's
 * values. getFragment returns null, so no fragment is supplied.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 0, hwid = 0, index = 41)
public class DeviationExpert extends BaseIndicator {
    public List<Double> b1 = new ArrayList<>();
    public List<Double> b2 = new ArrayList<>();
    public List<Double> b3 = new ArrayList<>();
    public List<Double> b4 = new ArrayList<>();
    public List<Double> b5 = new ArrayList<>();
    public List<Double> b6 = new ArrayList<>();
    public List<Double> b7 = new ArrayList<>();
    public List<Double> b8 = new ArrayList<>();
    public List<Double> b9 = new ArrayList<>();
    public List<Double> b10 = new ArrayList<>();
    public List<Double> b11 = new ArrayList<>();
    public List<Double> b12 = new ArrayList<>();
    public List<Double> b13 = new ArrayList<>();
    public List<Double> b14 = new ArrayList<>();
    public List<Double> b15 = new ArrayList<>();
    public List<Double> towerc = new ArrayList<>();
    public List<Double> REFtowerc = new ArrayList<>();


    public DeviationExpert(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.deviation_expert);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        b1.clear();
        b2.clear();
        b3.clear();
        b4.clear();
        b5.clear();
        b6.clear();
        b7.clear();
        b8.clear();
        b9.clear();
        b10.clear();
        b11.clear();
        b12.clear();
        b13.clear();
        b14.clear();
        b15.clear();
        towerc.clear();
        REFtowerc.clear();
        List<Double> signal = HLTEXPERTBLW(closes, 2, 0, 1);
        towerc.addAll(EMA(signal, 2));
        // REFtowerc reads towerc, so towerc must be filled first.
        REFtowerc.addAll(REF(towerc, 1.0));
        b1.addAll(HLTEXPERTBLW(signal, 0, 0, 0));
        b2.addAll(HLTEXPERTBLW(signal, 1, 0, 0));
        b3.addAll(HLTEXPERTBLW(signal, 2, 0, 0));
        b4.addAll(HLTEXPERTBLW(signal, 3, 0, 0));
        b5.addAll(HLTEXPERTBLW(signal, 4, 0, 0));
        b6.addAll(HLTEXPERTBLW(signal, 5, 0, 0));
        b7.addAll(HLTEXPERTBLW(signal, 6, 0, 0));
        b8.addAll(HLTEXPERTBLW(signal, 7, 0, 0));
        b9.addAll(HLTEXPERTBLW(signal, 8, 0, 0));
        b10.addAll(HLTEXPERTBLW(signal, 9, 0, 0));
        b11.addAll(HLTEXPERTBLW(signal, 10, 0, 0));
        b12.addAll(HLTEXPERTBLW(signal, 11, 0, 0));
        b13.addAll(HLTEXPERTBLW(signal, 12, 0, 0));
        b14.addAll(HLTEXPERTBLW(signal, 13, 0, 0));
        b15.addAll(HLTEXPERTBLW(signal, 14, 0, 0));
    }
}
