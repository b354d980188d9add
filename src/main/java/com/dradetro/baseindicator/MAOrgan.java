/*
 * Computes five simple moving averages of closes, reports INDICATOR_POSITION_MAIN, and supplies a
 * fragment built from the R.raw.ma resource.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.List;

@Indicator(gnid = 128, index = 79)
public class MAOrgan extends BaseIndicator {

	/**
	 * The periods 5, 13, 21, 34 and 55 feed MA5 through MA60 in that order, so MA10 holds the
	 * 13-bar average, and so on.
	 */
	public static int M1 = 5, M2 = 13, M3 = 21, M4 = 34, M5 = 55;

	public List<Double> MA5;
	public List<Double> MA10;
	public List<Double> MA20;
	public List<Double> MA30;
	public List<Double> MA60;

	public MAOrgan(Context cxt) {

		super(cxt);
	}

	@Override
	public String getName() {
		return mContext.getString(R.string.ma_organ);
	}

	@Override
	public void compute() {

		// Each compute replaces the five lists with the ones MA returns rather than clearing them.
		MA5 = MA(closes, M1);
		MA10 = MA(closes, M2);
		MA20 = MA(closes, M3);
		MA30 = MA(closes, M4);
		MA60 = MA(closes, M5);
	}

	@Override
	public int getPosition() {
		return INDICATOR_POSITION_MAIN;
	}

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.ma);
    }
}
