/*
 * Computes the gap between each close and its N-bar (15) moving average, for a secondary chart
 * pane. Positive values mean the close is above its average.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * Title StockProfitCBZD
 * Description 超笔振荡
 */
@Indicator(index = 147)
public class StockProfitCBZD extends BaseIndicator {

    public static int N = 15;
    public List<Double> VALUE = new ArrayList<>();

    public StockProfitCBZD(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_cbzd);
    }

    @Override
    public void compute() {
        List mav = MA(closes, N);
        // VALUE is cleared and refilled rather than reassigned, so the same list instance persists
        // across compute() calls.
        VALUE.clear();
        VALUE.addAll(OP.get(closes, mav, OP.WHICH.MINUS));

    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
