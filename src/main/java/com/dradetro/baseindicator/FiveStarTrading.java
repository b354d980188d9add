/*
 * Registers a main-chart indicator named from a string resource, annotated with gnid 988, hwid 988
 * and index 45; it declares no series of its own.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

@Indicator(gnid = 988, hwid = 988, index = 45)
public class FiveStarTrading extends BaseIndicator {

    public FiveStarTrading(Context context) {
        super(context);
    }

    @Override
    public void compute() {

    }

    @Override
    public String getName() {
        return mContext.getString(R.string.fivestartrading);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
