/*
 * Registers a second-position indicator whose name comes from resources. Its compute is empty, so
 * it produces no data and holds no fields of its own beyond what BaseIndicator holds.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

@Indicator(index = 153)
public class StockProfitSCKD extends BaseIndicator {

    public StockProfitSCKD(final Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_sckd);
    }

    /**
     * 计算数据
     */
    @Override
    public void compute() {

    }
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
