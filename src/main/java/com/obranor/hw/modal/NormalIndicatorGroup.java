/*
 * Indicator group whose ids come from the indicator_normal integer array and whose label is the
 * indicator_group_label_normal string, both resolved through the stored context.
 */
package com.obranor.hw.modal;

import android.content.Context;

import com.obranor.hw.R;

/**
 * 普通指标
 */
public class NormalIndicatorGroup extends IndicatorGroup {
    public NormalIndicatorGroup(Context context) {
        super(context);
    }

    @Override
    public int getResId() {
        return R.array.indicator_normal;
    }
    @Override
    public String getGroupName(){
        return context.getString(R.string.indicator_group_label_normal);
    }
}
