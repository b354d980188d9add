/*
 * Base for indicator groups: each subclass supplies a group name and the indicator list for it,
 * working from the context kept in mContext.
 */
package com.dradetro.hwquoteinterface.util;

import android.content.Context;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.List;

public abstract class IndicatorBaseGroup {

    protected Context mContext;

    public IndicatorBaseGroup(Context mContext) {
        this.mContext = mContext;
    }

    public abstract List<BaseIndicator> getIndicators();

    public abstract String getGroupName();
}
