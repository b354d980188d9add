/*
 * Computes the difference between the N1-bar and N2-bar moving averages of closes as DIF, and the
 * M-bar moving average of DIF as DIFMA. Both fields are null until compute first runs and are
 * replaced on each call. N1, N2 and M are static, so they are shared by all instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

@Indicator(gnid = 143, index = 94)
public class DMAOrgan extends BaseIndicator {

    public static int N1 = 10;
    public static int N2 = 50;
    public static int M = 10;

    public List<Double> DIF, DIFMA;

    public DMAOrgan(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.dma_organ);
    }

    @Override
    public void compute() {
        List<Double> signalValue = MA(closes, N1);
        List<Double> longValue = MA(closes, N2);
        DIF = OP.minus(signalValue, longValue);
        // This line must follow the DIF assignment, because it averages the new DIF and not the
        // previous one.
        DIFMA = MA(DIF, M);
    }
}
