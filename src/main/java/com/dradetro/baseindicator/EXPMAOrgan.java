/*
 * Computes four exponential moving averages of closing prices, with periods 5, 10, 20 and 60 taken
 * from static fields, and draws them on the main chart. compute must run after the base class
 * fills closes, and it replaces each list on every call.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.List;

/**
 * 功能：EXPMA 指标实现类
 */
@Indicator(gnid = 137, index = 88)
public class EXPMAOrgan extends BaseIndicator {
    /**
     * These fields are static, so changing a period affects every instance at its next compute.
     */
    public static int PARAMS1 = 5;
    public static int PARAMS2 = 10;
    public static int PARAMS3 = 20;
    public static int PARAMS4 = 60;
    public List<Double> EXPMA1;
    public List<Double> EXPMA2;
    public List<Double> EXPMA3;
    public List<Double> EXPMA4;

    @Override public String getName() { return mContext.getString(R.string.expma_organ); }

    public EXPMAOrgan(Context context) { super(context); }

    public void compute() {
        EXPMA1 = EMA(closes, PARAMS1);
        EXPMA2 = EMA(closes, PARAMS2);
        EXPMA3 = EMA(closes, PARAMS3);
        EXPMA4 = EMA(closes, PARAMS4);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
