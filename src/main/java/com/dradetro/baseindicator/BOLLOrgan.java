/*
 * Computes Bollinger-style bands for the main chart. mid is the N-bar moving average of closes,
 * and upper and lower offset mid by P times the N-bar STD of closes. N and P are static and shared
 * by all instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * Desc:BOLL器官
 */
@Indicator(gnid = 133, index = 84)
public class BOLLOrgan extends BaseIndicator {

    /**
     * 上轨
     */
    public List<Double> upper;
    /**
     * 中轨
     */
    public List<Double> mid;
    /**
     * 下轨
     */
    public List<Double> lower;

    public BOLLOrgan(Context context) {
        super(context);
    }

    public static int N = 20;
    public static int P = 2;

    @Override
    public String getName() {
        return mContext.getString(R.string.boll_organ);
    }

    @Override
    public void compute() {
        mid = MA(closes, N);
        // STD is computed separately for each band. For example, mid 10, STD 0.5 and P 2 give
        // upper 11 and lower 9.
        upper = OP.get(OP.WHICH.PLUS, mid, OP.get(P, STD(closes, N), OP.WHICH.MULTIPLY));
        lower = OP.get(OP.WHICH.MINUS, mid, OP.get(P, STD(closes, N), OP.WHICH.MULTIPLY));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
