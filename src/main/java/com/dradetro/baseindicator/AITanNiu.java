/*
 * Derives a Hull average of the closes and four per-bar flags from it. compute() fills the public
 * lists, which stay null until it runs; getName and getPosition label the result and place it on
 * the main price panel.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * AI探牛: a Hull moving average of the closes, and four flags that colour each candle by its side
 * of that line and the line's direction: above and flat or falling (1), above and rising (2),
 * below and flat or falling (3), below and rising (4).
 */
@Indicator(gnid = 169, index = 180)
public class AITanNiu extends BaseIndicator {
    /**
     * Static, so a change applies to every instance.
     */
    public static int N = 88;
    public List<Double> HULLMA;
    public List<Double> condition1;
    public List<Double> condition2;
    public List<Double> condition3;
    public List<Double> condition4;

    public AITanNiu(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ai_tan_niu);
    }

    @Override
    public void compute() {
        // With N = 88, N / 2 is integer division and gives 44. The final period is
        // Math.round(Math.sqrt(88)) = round(9.38) = 9, so HULLMA is WMA(2 * WMA(C, 44) - WMA(C,
        // 88), 9).
        HULLMA = WMA(OP.minus(OP.multiply(WMA(closes, N / 2), 2.0), WMA(closes, N)), (int) Math.round(Math.sqrt(N)));
        // A close equal to the line counts as above, and a line equal to its previous value counts
        // as not rising, which matches groups 1 and 3 of the class comment.
        List<Double> above = OP.gt_eq(closes, HULLMA);
        List<Double> below = OP.lt(closes, HULLMA);
        List<Double> rising = OP.gt(HULLMA, REF(HULLMA, 1.0));
        List<Double> notRising = OP.lt_eq(HULLMA, REF(HULLMA, 1.0));
        condition1 = OP.and(above, notRising);
        condition2 = OP.and(above, rising);
        condition3 = OP.and(below, notRising);
        condition4 = OP.and(below, rising);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
