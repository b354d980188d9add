/*
 * Computes an oscillator AO from the gap between the 5- and 31-bar weighted averages of each bar's
 * OHLC mean. RA1 is the same series shifted one bar back, so today can be compared with yesterday.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 151)
public class StockProfitHYDT extends BaseIndicator {
    public List<Double> AO = new ArrayList<>();
    public List<Double> RA1 = new ArrayList<>();

    public StockProfitHYDT(Context ctx) {
        super(ctx);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_hydt);
    }

    @Override
    public void compute() {
        // Average of open, close, high and low per bar.
        List<Double> temp = OP.get(OP.sum(opens, closes, highs, lows), 4.0, OP.WHICH.DIVISION);
        AO = OP.get(WMA(temp, 5), WMA(temp, 31), OP.WHICH.MINUS);
        RA1 = REF(AO, 1.0);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
