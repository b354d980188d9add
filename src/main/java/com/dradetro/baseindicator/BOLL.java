/*
 * Computes three bands from closes. mid is MA over N, and upper and lower add and subtract P times
 * STD over N, combined through OP.get. N and P are static, so they are shared by all instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

@Indicator(index = 71, gnid = 110)
public class BOLL extends BaseIndicator {
    public static int N = 20;
    public static int P = 2;
    public List<Double> mid; // 中轨
    public List<Double> upper; // 上轨
    public List<Double> lower; // 下轨

    public BOLL(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "BOLL";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public void compute() {
        mid = MA(closes, N);
        // STD is evaluated separately for each band. Example: mid 10, STD 0.5 and P 2 give upper
        // 11 and lower 9.
        upper = OP.get(OP.WHICH.PLUS, mid, OP.get(P, STD(closes, N), OP.WHICH.MULTIPLY));
        lower = OP.get(OP.WHICH.MINUS, mid, OP.get(P, STD(closes, N), OP.WHICH.MULTIPLY));
    }
}
