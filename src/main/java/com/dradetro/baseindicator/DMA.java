/*
 * Computes the DMA line pair for the second chart position from closing prices. DIF subtracts the
 * N2-period MA of closes from the N1-period MA, and DIFMA applies MA with M to DIF. The periods
 * are public static fields shared by all instances.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 平行线差指标
 */
@Indicator(gnid = 14,hwid = 40,index = 15)
public class DMA extends BaseIndicator {
    public static int M = 6;
    public static int N1 = 10;
    public static int N2 = 50;

    public List<Double> DIF;
    public List<Double> DIFMA;

    public DMA(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        DIF = OP.minus(MA(closes, N1), MA(closes, N2));
        DIFMA = MA(DIF, M);
    }

    @Override
    public String getName() {
        return "DMA";
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.dma);
    }
}
