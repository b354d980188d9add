/*
 * Builds a MACD-style oscillator from closes and refills three lists with one entry per close.
 * difs is the gap between a fast and a slow EMA, dems is an EMA of difs, and oscs is twice their
 * difference.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 129, index = 80)
public class MACDOrgan extends BaseIndicator {

	/**
	 * These periods are static, so changing one affects every instance on its next compute.
	 */
	public static int SHORT = 5;
	public static int LONG = 34;
	public static int MID = 5;

	public List<Double> difs = new ArrayList<>();
	public List<Double> dems = new ArrayList<>();
	public List<Double> oscs = new ArrayList<>();

	public MACDOrgan(Context cxt) {

		super(cxt);
	}

	@Override
	public String getName() {
		return mContext.getString(R.string.macd_organ);
	}

	@Override
	public void compute() {
		difs.clear();
		dems.clear();
		oscs.clear();
		List<Double> shorts = new ArrayList<>();
		List<Double> longs = new ArrayList<>();
		for (int i = 0; i < closes.size(); i++) {
			double ema_short;
			double ema_long;
			// Both EMAs start at the first close, so difs[0] is 0. Later values weight the new
			// close by 2/(N+1), for example (2*close + 4*prev)/6 for SHORT 5.
			if (i == 0) {
				ema_short = closes.get(i);
				ema_long = closes.get(i);
			} else {
				ema_short = (closes.get(i) * 2 + (SHORT - 1)
						* shorts.get(i - 1))
						/ (SHORT + 1);
				ema_long = (closes.get(i) * 2 + (LONG - 1) * longs.get(i - 1))
						/ (LONG + 1);
			}
			shorts.add(ema_short);
			longs.add(ema_long);
			double dif = ema_short - ema_long;
			difs.add(dif);
		}

		if (difs.size() > 0) {
			for (int i = 0; i < difs.size(); i++) {
				double dem;
				if (i == 0) {
					dem = difs.get(i);
				} else {
					dem = (difs.get(i) * 2 + (MID - 1) * dems.get(i - 1))
							/ (MID + 1);
				}
				// For example, dif 1.2 and dem 1.0 give osc 0.4.
				double osc = (difs.get(i) - dem) * 2;
				oscs.add(osc);
				// dem is appended only after the calculation, so dems.get(i - 1) still points at
				// the previous bar.
				dems.add(dem);
			}
		}
	}

	@Override
	public int getPosition() {
		return INDICATOR_POSITION_SECOND;
	}
}
