/*
 * Computes a single price-panel line from the lows. compute() fills QPX, which stays null until it
 * runs.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 起跑线: the N-bar average of the N-bar lowest low, the line a rise starts from.
 */
@Indicator(gnid = 171, index = 185)
public class QiPaoXian extends BaseIndicator {
    /**
     * Static, so a change applies to every instance.
     */
    public static int N = 13;
    public List<Double> QPX;

    public QiPaoXian(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.qi_pao_xian);
    }

    @Override
    public void compute() {
        // N = 13 is both the window for the lowest low and the averaging period, so changing N
        // moves both together.
        QPX = MA(LLV(lows, N), N);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
