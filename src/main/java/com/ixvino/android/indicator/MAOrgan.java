/*
 * Computes five simple moving averages of closes, one for each period M1 to M5, and supplies a
 * localized name and the IndicatorFragment from the raw ma resource.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.List;

@Indicator(gnid = 128, index = 79)
public class MAOrgan extends BaseIndicator {
    /**
     * The fields keep the names MA5 to MA60 although the periods are 5, 13, 21, 34 and 55, so MA10
     * holds the 13-bar average and MA60 the 55-bar one.
     */
    public static int M1 = 5, M2 = 13, M3 = 21, M4 = 34, M5 = 55;
    public List<Double> MA5;
    public List<Double> MA10;
    public List<Double> MA20;
    public List<Double> MA30;
    public List<Double> MA60;

    public MAOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ma_organ);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.ma);
    }

    @Override
    public void compute() {
        MA5 = MA(closes, M1);
        MA10 = MA(closes, M2);
        MA20 = MA(closes, M3);
        MA30 = MA(closes, M4);
        MA60 = MA(closes, M5);
    }
}
