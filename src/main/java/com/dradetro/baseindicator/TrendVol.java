/*
 * Declares an indicator entry for the second chart area, with an empty name and a compute that
 * fills nothing.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

@Indicator(gnid = 996, hwid = 996, index = 43)
public class TrendVol extends BaseIndicator {
    public TrendVol(Context context) {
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
        return INDICATOR_POSITION_SECOND;
    }
}
