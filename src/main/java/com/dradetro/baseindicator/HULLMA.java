/*
 * Computes two Hull moving averages of the close series and draws them on the main chart. For each
 * period n (R1, then R2), it takes a weighted moving average over n/2 bars, doubles it, subtracts
 * the WMA over n bars, and smooths the difference with a WMA over round(sqrt(n)) bars.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * Hull 移动平均线
 *
 */
@Indicator(gnid = 3,hwid = 120, index = 112)
public class HULLMA extends BaseIndicator {
    /**
     * These are static, so a change affects every instance; with both at 88 the two output lines
     * come out identical.
     */
    public static int R1 = 88, R2 = 88;
    public List<Double> HULLMA1, HULLMA2;

    public HULLMA(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.hullma);
    }

    @Override


    public void compute() {

        // R1 / 2 is integer division before rounding, so 88 gives 44; the final smoothing period
        // round(sqrt(88)) is 9.
        List<Double> WMAshort = WMA(closes, (int) Math.round(R1 / 2));
        List<Double> WMAlong = WMA(closes, R1);
        List<Double> WMAshort2 = WMA(closes, (int) Math.round(R2 / 2));
        List<Double> WMAlong2 = WMA(closes, R2);

        HULLMA1 = WMA(OP.minus(OP.multiply(WMAshort, 2.0), WMAlong), (int) Math.round(Math.sqrt(R1)));
        HULLMA2 = WMA(OP.minus(OP.multiply(WMAshort2, 2.0), WMAlong2), (int) Math.round(Math.sqrt(R2)));

    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }


}
