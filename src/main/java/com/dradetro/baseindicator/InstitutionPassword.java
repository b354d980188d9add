/*
 * Indicator registered with index 166 through the annotation; it takes its display name from a
 * string resource and reports the main chart position from BaseIndicator.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

/**
 * 机构密码指标
 */
@Indicator(index = 166)
public class InstitutionPassword extends BaseIndicator {


    public InstitutionPassword(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.institution_password);
    }

    @Override
    public void compute() {

    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
