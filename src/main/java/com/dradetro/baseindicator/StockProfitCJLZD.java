/*
 * Produces signed volume for a secondary pane: a bar's volume is kept when its close is at or
 * above its open and negated otherwise. For example, open 10, close 9.8 and volume 5,000 give
 * −5,000.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * Title StockProfitCJLZD
 */
@Indicator(index = 134)
public class StockProfitCJLZD extends BaseIndicator {
    public List<Double> ZD = new ArrayList<>();

    public StockProfitCJLZD(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_cjlzd);
    }

    @Override
    public void compute() {
        List isUp = OP.get(closes, opens, OP.WHICH.GT_EQUAL);
        ZD = IF(isUp, vols, OP.get(vols, -1, OP.WHICH.MULTIPLY));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
