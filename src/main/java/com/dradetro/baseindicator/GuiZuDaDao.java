/*
 * Builds a set of price-scale lines from the four prices and the closes. Only N can be adjusted:
 * the 3-bar window and the periods 5 and 10 are fixed in compute(), and every field stays null
 * until compute() runs.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 鬼足大刀, on the price scale: the four-price average (四足) with a band of two standard
 * deviations around its N-bar average (上轨, 下轨); the highest high and lowest low of the last
 * three bars as the bounds of the yang and yin feet (A, B), a foot shown when the close is above
 * (yangzu) or below (yinzu) the four-price average; and the fast and slow averages of the close as
 * long and short energy (A1, B1).
 */
@Indicator(index = 160)
public class GuiZuDaDao extends BaseIndicator {
    /**
     * Static, so a change applies to every instance.
     */
    public static int N = 20;
    public List<Double> A;
    public List<Double> A1;
    public List<Double> B;
    public List<Double> B1;
    public List<Double> yangzu;
    public List<Double> yinzu;
    public List<Double> sizu;
    public List<Double> shanggui;
    public List<Double> xiagui;

    public GuiZuDaDao(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.gui_zu_da_dao);
    }

    @Override
    public void compute() {
        sizu = OP.division(OP.sum(opens, highs, lows, closes), 4.0);
        List<Double> mid = MA(sizu, N);
        // The band is mid plus or minus twice STD over N. With mid 10 and STD 0.5, shanggui is 11
        // and xiagui is 9.
        List<Double> width = OP.multiply(STD(sizu, N), 2.0);
        shanggui = OP.sum(mid, width);
        xiagui = OP.minus(mid, width);
        A = HHV(highs, 3);
        B = LLV(lows, 3);
        // Both comparisons are strict, so a bar whose close equals sizu has neither flag set.
        yangzu = OP.gt(closes, sizu);
        yinzu = OP.lt(closes, sizu);
        A1 = EMA(closes, 5);
        B1 = EMA(closes, 10);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
