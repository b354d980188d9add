/*
 * Registers a trend volume indicator at index 43 whose compute produces no series; it has an empty
 * name and no detail fragment.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

/**
 * 趋势vol
 */
@Indicator( index = 43)
public class TrendVol extends BaseIndicator {

	/**
	 * //趋势vol：RGB(255,70,139),INDFWIDTH.1,RGB(78,255,215),VOLSTICK;
	 * //趋势vol2：EMA(EMA(REF(VOL,1),3),3),COLORRED,LINETHICK1;
	 */
	
	public TrendVol(Context context) {
		super(context);
	}

	@Override
	public void compute() {
		
	}

	@Override
	public Fragment getFragment() {
		return null;
	}

	@Override
	public String getName() {
		return "";
	}

}
