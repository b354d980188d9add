/*
 * Draws an ENE band on the main chart. Upper and lower scale the N-period MA of closes by M1 and
 * M2 percent, and ene is their average.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * ENE
 */
@Indicator(gnid = 105,index = 75)
public class ENE extends BaseIndicator {
    public static int N = 25;
    /**
     * M1 and M2 are doubles, so M1/100 is not integer division; 6 gives 0.06.
     */
    public static double M1 = 6;
    public static double M2 = 6;

    public List<Double> ene;
    public List<Double> upper;
    public List<Double> lower;

    public ENE(Context context) {
        super(context);
    }

    @Override
    public void compute() {
        List<Double> MA = MA(closes, N);
        upper = OP.multiply(1 + M1 / 100, MA);
        lower = OP.multiply(1 - M2 / 100, MA);
        // With an MA of 100 and M1=M2=6, upper is 106, lower is 94 and ene is 100. ene equals the
        // MA whenever M1 equals M2.
        ene = OP.division(OP.sum(upper, lower), 2.0);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public String getName() {
        return "ENE";
    }

}
