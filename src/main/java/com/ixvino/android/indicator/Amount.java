/*
 * Exposes the inherited amounts list as mAmount and adds three MA lines over it, using the static
 * windows M1, M2 and M3. The name comes from a string resource and there is no fragment.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

import java.util.List;

/**
 * 成交额
 */
@Indicator(index = 77, gnid = 111)
public class Amount extends BaseIndicator {
    public static int M1 = 5;
    public static int M2 = 10;
    public static int M3 = 50;
    public List<Double> mAmount;
    public List<Double> ma5;
    public List<Double> ma10;
    public List<Double> ma20;

    public Amount(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.amount);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        // mAmount is the same list object as amounts, not a copy, so a change to one is visible
        // through the other.
        mAmount = amounts;
        ma5 = MA(amounts, M1);
        ma10 = MA(amounts, M2);
        // ma20 uses M3, whose default is 50.
        ma20 = MA(amounts, M3);
    }
}
