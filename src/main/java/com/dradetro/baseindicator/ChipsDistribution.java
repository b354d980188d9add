/*
 * Side-panel indicator that computes no series; compute only stores the kline values from
 * klineData in the private data field. When that list is null or empty, compute returns early and
 * leaves data as it was before.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.List;

@Indicator(index = 173)
public class ChipsDistribution extends BaseIndicator {

    private List<KlineValue> data;

    public ChipsDistribution(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SIDE;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.chips_distribution);
    }

    @Override
    public void compute() {
        List<KlineValue> klineValues = klineData.getKlineValues();
        // The early return keeps any previously stored list rather than replacing it with null or
        // an empty one.
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }
        data = klineValues;
    }
}
