/*
 * Builds one HYD per K-line bar from a date-keyed hydMap, for display in the second indicator
 * position. compute clears hyds and walks klineData's bars in order. A bar whose date is in the
 * map gets that entry's copy from copyWithBottomAndDownNegated, and any other bar gets a new HYD
 * with only its date set, so hyds lines up bar for bar.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.HYD;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 154)
public class StockProfitSCKD1 extends BaseIndicator {
    public List<HYD> hyds = new ArrayList<HYD>();

    public StockProfitSCKD1(final Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_sckd1);
    }

    /**
     * 计算数据
     */
    @Override
    public void compute() {
        // With no map, compute returns before the clear, so hyds keeps whatever an earlier call
        // built.
        if (hydMap == null || hydMap.size() == 0) {
            return;
        }
        hyds.clear();
        // A null klineData leaves hyds empty after the clear.
        if (klineData != null) {
            List<KlineValue> klineValues = klineData.getKlineValues();
            HYD mHyd;
            for (int i = 0; i < klineValues.size(); i++) {
                KlineValue klineValue = klineValues.get(i);
                HYD hyd = hydMap.get(klineValue.getDate());
                if (hyd == null) {
                    mHyd = new HYD();
                    mHyd.setDate(klineValue.getDate());
                } else {
                    // A copy with the signs flipped, so the object stored in hydMap keeps its
                    // signs and a second compute over the same map gives the same result.
                    mHyd = hyd.copyWithBottomAndDownNegated();

                }
                hyds.add(mHyd);
            }
        }
    }


    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
