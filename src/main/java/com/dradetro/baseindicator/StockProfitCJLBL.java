/*
 * Computes, per bar, the ratio of the stock's volume to the index volume at the same position, for
 * a secondary pane. For example, 2,000 against 100,000 gives 0.02.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Title StockProfitCJLBL
 * Description 成交量变量
 */
@Indicator(index = 138)
public class StockProfitCJLBL extends BaseIndicator {

    public List<Double> BL = new ArrayList<>();

    public StockProfitCJLBL(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_cjlbl);
    }

    @Override
    public void compute() {
        BL.clear();
        // The loop length comes from vols, so indexVols needs at least as many entries or get()
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < vols.size(); i++) {
            double curV = vols.get(i);
            double indexV = indexVols.get(i);
            // Plain double division: an index volume of 0 yields Infinity, or NaN when the stock
            // volume is also 0.
            BL.add(curV / indexV);
        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
