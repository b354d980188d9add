/*
 * Volume ratio variant with its own name resource and the plain VR detail fragment. compute sums
 * up-day, down-day and flat-day volume over N bars, getVR turns the three sums into the ratio, and
 * MAVR smooths that ratio over M bars. The static M and N are shared by every instance.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * VR机构线
 *
 */
@Indicator(gnid = 140, index = 91)
public class VROrgan extends BaseIndicator {

    public List<Double> VR;
    public List<Double> MAVR;

    public static int M = 6;
    public static int N = 26;


    public VROrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.vr_organ);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.vr);
    }

    @Override
    public void compute() {

        // volume summed over N days when close rose / fell / stayed flat
        List<Double> upSum = SUM(IF(OP.gt(closes, REF(closes, 1.0)), vols, 0.0), N);
        List<Double> downSum = SUM(IF(OP.lt(closes, REF(closes, 1.0)), vols, 0.0), N);
        List<Double> flatSum = SUM(IF(OP.eq(closes, REF(closes, 1.0)), vols, 0.0), N);

        // getVR takes the sums in the order up, flat, down, which differs from the order they are
        // built above.
        VR = getVR(upSum, flatSum, downSum);
        MAVR = MA(VR,M);

    }

    /**
     * For each index the ratio is (2*up + flat)*100 / (2*down + flat); up 300, flat 100 and down
     * 200 gives 140. It loops over upSum's length, so flatSum and downSum must be at least as
     * long.
     */
    private List<Double> getVR(List<Double>upSum,List<Double>flatSum,List<Double>downSum){
        List<Double> result = new ArrayList<>();
        for(int i = 0;i<upSum.size();i++){
            double item1 = upSum.get(i);
            double item2 = flatSum.get(i);
            double item3 = downSum.get(i);
            double a = (item1*2.0+item2)*100.0;
            double b = (item3*2.0+item2);
            result.add(a/b);
        }
        return result;
    }
}
