/*
 * Computes the percent return of every close against the first close of the series. compute()
 * fills INCOME, and getPosition places it in the second panel position.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 收益: the return of each close over the first close of the series, in percent.
 */
@Indicator(index = 59)
public class INCOME extends BaseIndicator {
    public List<Double> INCOME;

    public INCOME(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.income);
    }

    @Override
    public void compute() {
        // The shift is the series length, read again on each compute(). For example, a first close
        // of 50 and a close of 60 give (60 - 50) / 50 * 100 = 20.
        List<Double> first = REF(closes, closes.size());
        INCOME = OP.multiply(OP.division(OP.minus(closes, first), first), 100.0);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
