/*
 * Produces four EMA series of closing prices for the main chart, using periods PARAMS1 to PARAMS4
 * (5, 10, 20 and 60 by default). The periods are public static, so every instance reads the same
 * values, and compute replaces all four lists on each run.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.List;

/**
 * 指数平均数指标
 */
@Indicator(gnid = 7,hwid = 33,index = 8)
public class EXPMA extends BaseIndicator {
    public static int PARAMS1 = 5;
    public static int PARAMS2 = 10;
    public static int PARAMS3 = 20;
    public static int PARAMS4 = 60;

    public List<Double> EXPMA1;
    public List<Double> EXPMA2;
    public List<Double> EXPMA3;
    public List<Double> EXPMA4;

    public EXPMA(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public void compute() {
        EXPMA1 = EMA(closes, PARAMS1);
        EXPMA2 = EMA(closes, PARAMS2);
        EXPMA3 = EMA(closes, PARAMS3);
        EXPMA4 = EMA(closes, PARAMS4);
    }

    @Override
    public String getName() {
        return "EXPMA";
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.expma);
    }
}
