/*
 * Produces four EMA series of closing prices with periods 5, 10, 20 and 60 by default, in the same
 * way as EXPMA. The name comes from a string resource, and the fragment uses the EXPMA raw
 * resource. The periods are public static, so all instances share them, and compute replaces the
 * four lists on each run.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.List;

/**
 * 指数平均数指标
 */
@Indicator(gnid = 137,index = 88)
public class EXPMAOrgan extends BaseIndicator {
    public static int PARAMS1 = 5;
    public static int PARAMS2 = 10;
    public static int PARAMS3 = 20;
    public static int PARAMS4 = 60;

    public List<Double> EXPMA1;
    public List<Double> EXPMA2;
    public List<Double> EXPMA3;
    public List<Double> EXPMA4;

    public EXPMAOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.expma_organ);
    }



    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.expma);
    }

    @Override
    public void compute() {
        EXPMA1 = EMA(closes, PARAMS1);
        EXPMA2 = EMA(closes, PARAMS2);
        EXPMA3 = EMA(closes, PARAMS3);
        EXPMA4 = EMA(closes, PARAMS4);
    }
}
