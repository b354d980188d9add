/*
 * Computes CB, the bar-to-bar change of the r1-bar moving average of closes, for the secondary
 * position.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 135)
public class StockProfitJZDCB extends BaseIndicator {

    //CB:MA(CLOSE,r1)-REF(MA(CLOSE,r1),1);
    public List<Double> CB = new ArrayList<>();

    /**
     * Static, so changing r1 alters the period for every instance at its next compute.
     */
    public static int r1 = 15;

    public StockProfitJZDCB(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_jzdcb);
    }

    @Override
    public void compute() {
        CB.clear();
        List<Double> MACUUE1 = MA(closes, r1);

        // Bar 0 has no earlier average, so NaN keeps CB index-aligned with MACUUE1. Averages of
        // 10.0 then 10.3 give 0.3.
        CB.add(Double.NaN);
        for (int i = 1; i < MACUUE1.size(); i++) {
            CB.add(MACUUE1.get(i) - MACUUE1.get(i - 1));
        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
