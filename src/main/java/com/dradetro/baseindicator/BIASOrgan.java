/*
 * Computes three bias lines, each the percent distance of the close from its N1-, N2- or N3-bar
 * moving average. The defaults are 6, 12 and 24. The periods are static and shared by all
 * instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * Desc:BIAS器官
 */
@Indicator(gnid = 142, index = 93)
public class BIASOrgan extends BaseIndicator {

    /**
     * 乖离6
     */
    public List<Double> BIAS6;
    /**
     * 乖离12
     */
    public List<Double> BIAS12;

    /**
     * 乖离24
     */
    public List<Double> BIAS24;

    public BIASOrgan(Context context) {
        super(context);
    }

    public static int N1 = 6;
    public static int N2 = 12;
    public static int N3 = 24;

    @Override
    public String getName() {
        return mContext.getString(R.string.bias_organ);
    }

    @Override
    public void compute() {
        BIAS6 = get(N1);
        BIAS12 = get(N2);
        BIAS24 = get(N3);
    }

    /**
     * The int periods widen to double here. For example, close 10.5 over an average of 10 gives
     * (0.5/10)*100 = 5.
     */
    private List<Double> get(double rcp) {
        List<Double> sma = MA(closes, rcp);
        return OP.multiply(OP.division(OP.minus(closes, sma), sma), 100);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
