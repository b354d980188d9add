/*
 * Declares a main-chart indicator entry whose compute does nothing and whose getName returns null
 * instead of a string.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

@Indicator(gnid = 995, hwid = 995, index = 69)
public class TrendPreview extends BaseIndicator {
    public TrendPreview(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void compute() {

    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

}
