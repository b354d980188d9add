/*
 * Draws an envelope on the main chart. compute() takes the N-bar moving average of closes and
 * scales it up by M1 percent and down by M2 percent. The middle line is the mean of the two bands.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 轨道线 ENE
 */
@Indicator(gnid = 0x90, index = 95)
public class ENEOrgan extends BaseIndicator {

    /**
     * These parameters are static, so a change affects every instance.
     */
    public static double M1 = 6.0;
    public static double M2 = 6.0;
    public static int N = 25;
    public List<Double> upper;
    public List<Double> lower;
    public List<Double> ene;

    public ENEOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ene_organ);
    }

    @Override
    public void compute() {
        List<Double> ma = MA(closes, N);

        // UPPER：(1+M1/100)*MA(C，N)
        upper = OP.multiply(1 + M1 / 100.0, ma);

        //LOWER：(1-M2/100)*MA(C，N)
        lower = OP.multiply(1 - M2 / 100.0, ma);

        // 中轨线：(UPPER+LOWER)/2
        ene = OP.division(OP.sum(upper, lower), 2.0);

    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

}
