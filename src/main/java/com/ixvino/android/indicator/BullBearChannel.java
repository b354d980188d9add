/*
 * Builds a channel around a DMA of closes. The weight is the relative gap between
 * (2*close+high+low)/4 and the N-bar MA_NEW of closes, and the upper and lower lines scale that
 * DMA up and down by M percent.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 117, index = 104)
public class BullBearChannel extends BaseIndicator {

    public static int M = 9;
    public static int N = 30;
    public List<Double> jax = new ArrayList<>();
    public List<Double> bullLine = new ArrayList<>();
    public List<Double> bearLine = new ArrayList<>();

    public BullBearChannel(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bullbearchannel);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.bullbearchannel);
    }

    @Override
    public void compute() {
        //PJ:=(2*close+high+low)/4;
        //KJ0:=ABS(PJ-MA(CLOSE,N))/MA(CLOSE,N);
        //KJ:=DMA(CLOSE,KJ0);
        //BULL:=(1+M/100)*KJ;
        //BEAR:=(1-M/100)*KJ;
        List<Double> pj = OP.division(OP.sum(OP.multiply(2.0, closes), highs, lows), 4.0);
        List<Double> ka0 = OP.division2(
                ABS(OP.minus(pj, MA_NEW(closes, N))), MA_NEW(closes, N));
        // All three fields are assigned new lists rather than cleared and refilled.
        jax = DMA(closes, ka0);
        // Dividing by 100.0 keeps M/100 from truncating to 0. With M = 9 the factors are 1.09 here
        // and 0.91 below.
        bullLine = OP.multiply(M / 100.0 + 1.0, jax);
        bearLine = OP.multiply(1 - M / 100.0, jax);
    }
}
