/*
 * Registers an entry named by the kline string resource. compute() does nothing and getFragment
 * returns null, so no series is derived here.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

@Indicator(gnid = 0, hwid = 0, index = 1)
public class Kline extends BaseIndicator {
    public Kline(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.kline);
    }

    @Override
    public void compute() {

    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
