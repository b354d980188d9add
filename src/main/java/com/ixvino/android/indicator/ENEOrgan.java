/*
 * Draws the ENE band with the same formula as the main-chart ENE: upper and lower scale the
 * N-period MA of closes by M1 and M2 percent. ene is their average, which equals the MA when M1
 * equals M2, for example 106, 94 and 100 around an MA of 100. The name comes from a string
 * resource, and getFragment returns null.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.List;

/**
 * ENE
 */
@Indicator(gnid = 144,index = 95)
public class ENEOrgan extends BaseIndicator {
    public static int N = 25;
    public static double M1 = 6;
    public static double M2 = 6;

    public List<Double> ene;
    public List<Double> upper;
    public List<Double> lower;

    public ENEOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ene_organ);
    }


    @Override
    public void compute() {
        List<Double> MA = MA(closes, N);
        upper = OP.multiply(1 + M1 / 100, MA);
        lower = OP.multiply(1 - M2 / 100, MA);
        ene = OP.division(OP.sum(upper, lower), 2.0);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
