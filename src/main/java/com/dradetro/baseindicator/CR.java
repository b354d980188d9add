/*
 * Builds the CR series from highs and lows, then derives four MA lines from it for the second
 * chart position. compute must set the CR field before calling get, because get reads that field.
 * The periods are public static fields, so a change reaches every instance on its next compute.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 意愿指标
 */
@Indicator(gnid = 12 ,hwid = 38,index = 12)
public class CR extends BaseIndicator {

    public List<Double> CR;
    public static int N = 26;
    public static int M1 = 10;
    public static int M2 = 20;
    public static int M3 = 40;
    public static int M4 = 62;

    public List<Double> MA1;
    public List<Double> MA2;
    public List<Double> MA3;
    public List<Double> MA4;

    public CR(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        List<Double> MID = REF(OP.sum(highs, lows), 1.0);
        MID = OP.division(MID, 2.0);
        CR = SUM(MAX(OP.minus(highs , MID) , 0.0) , N);
        CR = OP.division(CR, SUM(MAX(OP.minus(MID , lows) , 0.0) , N));
        CR = OP.multiply(CR, 100.0);

        MA1 = get(M1);
        MA2 = get(M2);
        MA3 = get(M3);
        MA4 = get(M4);

    }

    private List<Double> get(int m) {
        List<Double> MA = MA(CR, (double) m);
        // The REF offset is a double. With m=10 it is 10/2.5+1 = 5.0, with m=20 it is 9.0, and
        // with m=62 it is 25.8.
        MA = REF(MA, m / 2.5 + 1);
        return MA;
    }

    @Override
    public String getName() {
        return "CR";
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.cr);
    }
}
