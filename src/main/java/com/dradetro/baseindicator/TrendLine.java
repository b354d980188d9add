/*
 * Declares a main-chart indicator entry with an empty name and a compute that does nothing, so it
 * holds no series of its own.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

@Indicator(gnid = 998, hwid = 998, index = 42)
public class TrendLine extends BaseIndicator {
    public TrendLine(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void compute() {

    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
