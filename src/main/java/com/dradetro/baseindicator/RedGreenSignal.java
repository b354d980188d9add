/*
 * Marks every bar as green or red on the main chart by comparing a SHORT-period EMA and a
 * LONG-period EMA of the close. compute rebuilds hld from scratch with one entry per close, in bar
 * order, so hld.get(i) belongs to closes.get(i).
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 红绿信号: colours each candle green (hld 1) while the fast average of the close is below the slow
 * one, red (hld 0) otherwise.
 */
@Indicator(gnid = 25, hwid = 51, index = 25)
public class RedGreenSignal extends BaseIndicator {
    /**
     * Static, so a change applies to every instance.
     */
    public static int SHORT = 5, LONG = 10;
    public List<Integer> hld = new ArrayList<>();

    public RedGreenSignal(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.red_green_signal);
    }

    @Override
    public void compute() {
        hld.clear();
        List<Double> fast = EMA(closes, SHORT);
        List<Double> slow = EMA(closes, LONG);
        for (int i = 0; i < closes.size(); i++) {
            // A fast value of 10.2 under a slow value of 10.5 gives 1. Equal values give 0, so a
            // tie counts as red.
            hld.add(fast.get(i) < slow.get(i) ? 1 : 0);
        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
