/*
 * Computes eight simple moving averages of closes for the main chart, one for each period M1 to
 * M8, and supplies a name from resources and an IndicatorFragment built on the raw ma resource.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.List;

@Indicator(gnid = 1, hwid = 27, index = 2)
public class MA extends BaseIndicator {
    /**
     * These are public static and not final, so a change here applies to the next compute() of
     * every MA instance; the field names MA5 to MA300 match only these default periods.
     */
    public static int M1 = 5, M2 = 10, M3 = 20, M4 = 30, M5 = 60, M6 = 120, M7 = 250, M8 = 300;
    public List<Double> MA5;
    public List<Double> MA10;
    public List<Double> MA20;
    public List<Double> MA30;
    public List<Double> MA60;
    public List<Double> MA120;
    public List<Double> MA250;
    public List<Double> MA300;

    public MA(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ma);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public void compute() {
        MA5 = MA(closes, M1);
        MA10 = MA(closes, M2);
        MA20 = MA(closes, M3);
        MA30 = MA(closes, M4);
        MA60 = MA(closes, M5);
        MA120 = MA(closes, M6);
        MA250 = MA(closes, M7);
        MA300 = MA(closes, M8);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.ma);
    }
}
