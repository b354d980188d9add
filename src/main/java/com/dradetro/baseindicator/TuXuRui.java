/*
 * Registers HWTuXuRui's computation under separate indicator ids. Only the display name changes,
 * and it comes from the string resource tu_xu_rui.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;

/**
 * 图穷匕现 of the newer screens: the same lines as HWTuXuRui under its own id.
 */
@Indicator(gnid = 158, index = 111)
public class TuXuRui extends HWTuXuRui {

    public TuXuRui(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.tu_xu_rui);
    }
}
