package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixvino.android.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.List;

@Indicator(index = 103, gnid = 115)
public class ATR extends BaseIndicator {
    /**
     * N is static, so all instances share it. TR and ATR are null until compute() runs.
     */
    public static int N = 14;
    public List<Double> TR;
    public List<Double> ATR;

    public ATR(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ATR";
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        // TR for each bar is the largest of three values: high minus low, and the absolute gaps of
        // the high and of the low from the previous close.
        TR = MAX(MAX(OP.minus(highs, lows), ABS(OP.minus(REF(closes, 1D), highs))),
                ABS(OP.minus(REF(closes, 1D), lows)));
        ATR = MA(TR, N);
    }
}
