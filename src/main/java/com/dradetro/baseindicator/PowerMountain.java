/*
 * Computes the position of the close within its recent range and two smoothings of it. compute()
 * fills YJ and CXX, reading N and M each time, and both stay null until it runs.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 力量山: the magma (YJ) is the smoothed place of the close in the range of the last N bars, 0 at
 * the lowest low and 100 at the highest high; the sustained line (CXX) is its M-bar average.
 */
@Indicator(index = 55)
public class PowerMountain extends BaseIndicator {
    /**
     * Static, so a change applies to every instance.
     */
    public static int N = 9;
    public static int M = 5;
    public List<Double> YJ;
    public List<Double> CXX;

    public PowerMountain(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.power_mountain);
    }

    @Override
    public void compute() {
        List<Double> low = LLV(lows, N);
        // With a 9-bar low of 10, a high of 20 and a close of 15, place is (15 - 10) / (20 - 10) *
        // 100 = 50. This ratio uses division2 rather than division.
        List<Double> place = OP.multiply(OP.division2(OP.minus(closes, low), OP.minus(HHV(highs, N), low)), 100.0);
        YJ = SMA(place, 3, 1);
        CXX = MA(YJ, M);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
