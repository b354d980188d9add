/*
 * Builds the indicator list for the common subplot group from the integer array resource
 * second_indicator_common, keeping the order of that resource.
 */
package com.dradetro.hwquoteinterface.util;

import android.content.Context;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.hwquoteinterface.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 幅图指标中的常用指标分组
 */

public class SecondIndicatorCommonGroup extends IndicatorBaseGroup {

    public SecondIndicatorCommonGroup(Context context) {
        super(context);
    }

    @Override
    public String getGroupName() {
        return "幅图";
    }

    @Override
    public List<BaseIndicator> getIndicators() {
        List<BaseIndicator> mIndicators = new ArrayList<>();
        for (int indicatorId : mContext.getResources().getIntArray(R.array.second_indicator_common)) {
            // Ids with no StockIndicator are skipped, so the list can be shorter than the array. A
            // new list is built on every call.
            if (StockIndicator.get(indicatorId) != null) {
                mIndicators.add(StockIndicator.get(indicatorId));
            }
        }
        return mIndicators;
    }
}
