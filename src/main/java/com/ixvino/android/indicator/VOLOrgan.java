/*
 * Volume indicator variant that stores the inherited volume series and three simple moving
 * averages of it. The averages use static periods 5, 10 and 50. It shows the same detail fragment
 * resource as the plain volume indicator.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.List;

/**
 * 成交量机构线
 *
 */
@Indicator(gnid = 127, index = 78)
public class VOLOrgan extends BaseIndicator {

    public List<Double> ma5;
    public List<Double> ma10;
    public List<Double> ma20;
    public List<Double> mVol;
    public static int M1 = 5;
    public static int M2 = 10;
    /**
     * ma20 is computed with this period, so by default it holds a 50-bar average; because the
     * field is static, changing it affects every instance.
     */
    public static int M3 = 50;



    public VOLOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.vol_organ);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.vol);
    }

    @Override
    public void compute() {

        mVol = vols;
        ma5 = MA(vols, M1);
        ma10 = MA(vols, M2);
        ma20 = MA(vols, M3);

    }


}
