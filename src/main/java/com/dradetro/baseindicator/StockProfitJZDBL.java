/*
 * Computes BL, the percent change of each bar's close from the previous bar's close, for the
 * secondary position. compute clears BL and rebuilds it on each call, so BL always has one entry
 * per close.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 137)
public class StockProfitJZDBL extends BaseIndicator {

    //BL:(CLOSE-REF(CLOSE,1))/REF(CLOSE,1)*100; the first bar uses (CLOSE-OPEN)/OPEN*100
    public List<Double> BL = new ArrayList<>();

    public StockProfitJZDBL(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_jzdbl);
    }


    @Override
    public void compute() {
        BL.clear();
        // Bar 0 has no earlier close, so it is measured against its own open: open 9.5 and close
        // 10 give about 5.26.
        BL.add((closes.get(0) - opens.get(0)) / opens.get(0) * 100);
        for (int i = 1; i < closes.size(); i++) {
            BL.add((closes.get(i) - closes.get(i - 1)) / closes.get(i - 1) * 100);
        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
