/*
 * Exposes the inherited volume list as mVol together with its MA averages over M1, M2 and M3 bars
 * (5, 10 and 50), all reassigned on each compute call.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.List;

@Indicator(gnid = 127, index = 78)
public class VOLOrgan extends BaseIndicator {
    /**
     * Static periods are shared by every instance, so changing one affects all instances at their
     * next compute.
     */
    public static int M1 = 5;
    public static int M2 = 10;
    public static int M3 = 50;
    public List<Double> mVol;
    public List<Double> ma5;
    public List<Double> ma10;
    public List<Double> ma20;

    public VOLOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.vol_organ);
    }

    @Override
    public void compute() {
        // mVol refers to the same list object as vols, not a copy.
        mVol = vols;
        ma5 = MA(vols, M1);
        ma10 = MA(vols, M2);
        ma20 = MA(vols, M3);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
