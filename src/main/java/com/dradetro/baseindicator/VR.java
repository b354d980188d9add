/*
 * Volume ratio indicator for the second pane. compute splits each bar's volume by whether the
 * close rose, fell or stayed level against the prior close, sums each part over N bars, and getVR
 * turns the three sums into the ratio. MAVR then smooths that ratio with an M-bar moving average.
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

@Indicator(gnid = 21, hwid = 47, index = 22)
public class VR extends BaseIndicator {

	public List<Double> VR;
	public List<Double> MAVR;

	public static int M = 6;
	public static int N = 26;

	public VR(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return "VR";
	}

	@Override
	public int getPosition() {
	    return INDICATOR_POSITION_SECOND;
	}

	@Override
	public void compute() {

		// volume summed over N days when close rose / fell / stayed flat
		List<Double> upSum = SUM(IF(OP.gt(closes, REF(closes, 1.0)), vols, 0.0), N);
		List<Double> downSum = SUM(IF(OP.lt(closes, REF(closes, 1.0)), vols, 0.0), N);
		List<Double> flatSum = SUM(IF(OP.eq(closes, REF(closes, 1.0)), vols, 0.0), N);

		// getVR takes the sums in the order up, flat, down, which differs from the order they are
		// built above, so swapping arguments would silently change the ratio.
		VR = getVR(upSum, flatSum, downSum);
		MAVR = MA(VR,M);

	}

	/**
	 * For each index the ratio is (2*up + flat)*100 / (2*down + flat); with up 300, flat 100 and
	 * down 200 this gives 70000/500 = 140. The result has upSum's length, and the other two lists
	 * must be at least that long.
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

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.vr);
    }
}
