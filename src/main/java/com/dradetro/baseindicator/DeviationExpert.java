/*
 * Produces a second-pane indicator built on HLTEXPERTBLW applied to closing prices. compute()
 * first derives a raw series from the closes. It smooths that series with a 2-period EMA into
 * towerc and keeps a one-bar lag of it. It then calls HLTEXPERTBLW fifteen more times on the raw,
 * unsmoothed series, with the second argument stepping from 0 to 14, and stores the results in b1
 * through b15.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 乖离率专家
 */
@Indicator(gnid = 0xa5, hwid = 0x3db, index = 41)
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
    public void compute() {

        // Every output list is cleared before refilling, because the results are appended with
        // addAll and would otherwise pile up across calls.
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


        // Only towerc is smoothed. The b series below take towerRaw, not towerc.
        List<Double> towerRaw = HLTEXPERTBLW(closes,2, 0, 1);
        towerc.addAll(EMA(towerRaw,2));
        // REFtowerc is towerc shifted back one bar, so each index pairs the current value with the
        // previous one.
        REFtowerc.addAll(REF(towerc, 1.0));

        b1.addAll(HLTEXPERTBLW(towerRaw,0, 0, 0)); //hltExpertBlw(towerc_f,h,bias,au)
        b2.addAll(HLTEXPERTBLW(towerRaw,1, 0, 0));
        b3.addAll(HLTEXPERTBLW(towerRaw,2, 0, 0));
        b4.addAll(HLTEXPERTBLW(towerRaw,3, 0, 0));
        b5.addAll(HLTEXPERTBLW(towerRaw,4, 0, 0));
        b6.addAll(HLTEXPERTBLW(towerRaw,5, 0, 0));
        b7.addAll(HLTEXPERTBLW(towerRaw,6, 0, 0));
        b8.addAll(HLTEXPERTBLW(towerRaw,7, 0, 0));
        b9.addAll(HLTEXPERTBLW(towerRaw,8, 0, 0));
        b10.addAll(HLTEXPERTBLW(towerRaw,9, 0, 0));
        b11.addAll(HLTEXPERTBLW(towerRaw,10, 0, 0));
        b12.addAll(HLTEXPERTBLW(towerRaw,11, 0, 0));
        b13.addAll(HLTEXPERTBLW(towerRaw,12, 0, 0));
        b14.addAll(HLTEXPERTBLW(towerRaw,13, 0, 0));
        b15.addAll(HLTEXPERTBLW(towerRaw,14, 0, 0));

    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

}
