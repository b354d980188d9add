/*
 * Splits each bar's volume by whether the close rose, fell or stayed unchanged against the
 * previous close, and sums each part over N bars. VR is formed from these sums, and MAVR is its
 * M-bar MA.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 140, index = 91)
public class VROrgan extends BaseIndicator {
    public static int N = 26;
    public static int M = 6;
    public List<Double> VR;
    public List<Double> MAVR;

    public VROrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.vr_organ);
    }

    @Override
    public void compute() {

        // IF keeps the volume where the comparison holds and 0.0 elsewhere, so AVS, BVS and CVS
        // each sum a separate share of the volume.
        List<Double> AVS = SUM(IF(OP.gt(closes, REF(closes, 1.0)), vols, 0.0), N);
        List<Double> BVS = SUM(IF(OP.lt(closes, REF(closes, 1.0)), vols, 0.0), N);
        List<Double> CVS = SUM(IF(OP.eq(closes, REF(closes, 1.0)), vols, 0.0), N);
        VR = getVR(AVS, CVS, BVS);
        MAVR = MA(VR, M);
    }

    /**
     * (2 * rising + unchanged) * 100 / (2 * falling + unchanged); example AVS 300, BVS 100 and CVS
     * 50 give 650 * 100 / 250 = 260.
     */
    private List<Double> getVR(List<Double> avs, List<Double> cvs, List<Double> bvs) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < avs.size(); i++) {
            double avsValue = avs.get(i);
            double cvsValue = cvs.get(i);
            double bvsValue = bvs.get(i);
            result.add((avsValue * 2 + cvsValue) * 100.0 / (bvsValue * 2 + cvsValue));
        }
        return result;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
