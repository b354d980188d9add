/*
 * Volume indicator drawn in the second pane: compute copies the inherited volume series and
 * derives three simple moving averages of it. The averages use the shared static periods M1, M2
 * and M3, so each resulting list lines up index by index with vols.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.List;

/**
 * 成交量
 */
@Indicator(gnid = 2, hwid = 28, index = 3)
public class VOL extends BaseIndicator {

    public List<Double> ma5;
    public List<Double> ma10;
    public List<Double> ma20;
    public List<Double> mVol;
    /**
     * These periods are static and public, so changing one alters the next compute of every VOL
     * instance, not just one.
     */
    public static int M1 = 5;
    public static int M2 = 10;
    public static int M3 = 20;


    public VOL(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.vol);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {

        mVol = vols;
        ma5 = MA(vols, M1);
        ma10 = MA(vols, M2);
        ma20 = MA(vols, M3);

    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.vol);
    }
}
