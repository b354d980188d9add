/*
 * Exposes trade amounts and their M1-, M2- and M3-bar moving averages for the sub chart. The
 * periods are static and shared, and compute() reassigns all four fields.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.List;

/**
 * Desc:成交额
 */
@Indicator(gnid = 111, hwid = 21, index = 77)
public class Amount extends BaseIndicator {

    public static int M1 = 5;
    public static int M2 = 10;
    public static int M3 = 50;

    /**
     * 成交额
     */
    public List<Double> mAmount;
    /**
     * 5 日成交额
     */
    public List<Double> ma5;
    /**
     * 10日成交额
     */
    public List<Double> ma10;
    /**
     * 50日成交额
     */
    public List<Double> ma20;

    public Amount(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.amount);
    }

    @Override
    public void compute() {
        // This assigns a reference, so mAmount and amounts name the same list object.
        mAmount = amounts;
        ma5 = MA(amounts, M1);
        ma10 = MA(amounts, M2);
        // ma20 receives the M3-bar average, 50 bars by default, which matches its doc comment
        // rather than its name.
        ma20 = MA(amounts, M3);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
