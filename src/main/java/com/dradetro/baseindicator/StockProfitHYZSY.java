/*
 * Tracks the stock's turnover as a share of the index turnover, its N-bar average, and a flag for
 * bars where that share sets a 360-bar high.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 146)
public class StockProfitHYZSY extends BaseIndicator {
    /**
     * Static, so changing N alters BI1 for every instance.
     */
    public static int N = 20;
    public List<Double> DGB = new ArrayList<>();
    public List<Double> BI1 = new ArrayList<>();
    public List<Double> D1 = new ArrayList<>();

    public StockProfitHYZSY(Context ctx) {
        super(ctx);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_hyzsy);
    }

    @Override
    public void compute() {
        // Ratio times 10000, so a stock at 0.0025 of index turnover gives 25.
        DGB = OP.get(OP.get(amounts, indexAmounts, OP.WHICH.DIVISION), 10000.0, OP.WHICH.MULTIPLY);
        BI1 = MA(DGB, N);
        // Marks bars where DGB reaches its 360-bar high, then passes them through FILTER with 20.
        D1 = FILTER(OP.get(HHV(DGB, 360.0), DGB, OP.WHICH.LT_EQUAL), 20);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

}
