/*
 * Indicator group whose ids come from the indicator_dradetro integer array and whose label is the
 * indicator_group_label_dradetro string, both resolved through the stored context.
 */
package com.obranor.hw.modal;

import android.content.Context;

import com.obranor.hw.R;

/**
 * 包子日线
 */
public class DradetroIndicatorGroup extends IndicatorGroup {

    public DradetroIndicatorGroup(Context context) {
        super(context);
    }

    @Override
    public int getResId() {
        return R.array.indicator_dradetro;
    }
    @Override
    public String getGroupName(){
        return context.getString(R.string.indicator_group_label_dradetro);
    }
}
