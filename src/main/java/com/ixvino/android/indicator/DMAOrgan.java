/*
 * Computes DIF and DIFMA for DMA in the same way as the other DMA class. The difference is the
 * default M of 10, and the name comes from a string resource. DIF subtracts the N2-period MA of
 * closes from the N1-period MA, and DIFMA is the MA of DIF over M.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.List;

/**
 * 平行线差指标
 */
@Indicator(gnid = 143,index = 94)
public class DMAOrgan extends BaseIndicator {
    public static int M = 10;
    public static int N1 = 10;
    public static int N2 = 50;

    public List<Double> DIF;
    public List<Double> DIFMA;

    public DMAOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.dma_organ);
    }




    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.dma);
    }

    @Override
    public void compute() {
        DIF = OP.minus(MA(closes, N1), MA(closes, N2));
        DIFMA = MA(DIF, M);
    }
}
