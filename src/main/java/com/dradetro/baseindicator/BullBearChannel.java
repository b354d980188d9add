/*
 * Draws a channel around a dynamic moving average of closes, following the formula in the comment
 * above compute. BBLX is the relative distance of the weighted price (2C+H+L)/4 from the N-bar MA.
 * DMA uses BBLX as a per-bar weight on closes to give jax. The bull and bear lines sit M percent
 * above and below jax. The three fields are replaced on each compute, and N and M are static, so
 * they are shared by all instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 986, hwid = 117, index = 104)
public class BullBearChannel extends BaseIndicator {

    public List<Double> jax = new ArrayList<>();
    public List<Double> bullLine = new ArrayList<>();
    public List<Double> bearLine = new ArrayList<>();
    public static int N = 30;
    public static int M = 9;

    public BullBearChannel(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bullbearchannel);
    }

    //    BBLX:=ABS((2*CLOSE+HIGH+LOW)/4-MA(CLOSE,30))/MA(CLOSE,30);
//    JAX:DMA(CLOSE,BBLX);
//    多:JAX*(1+9/100),COLOR1ddddd,DOTLINE;
//    空:JAX*(1-9/100),COLOR3ddddd,DOTLINE;
    @Override
    public void compute() {

        List<Double> ma = MA(closes, N);
        List<Double> minus = OP.minus(OP.division(OP.sum(OP.multiply(2.0, closes), highs, lows), 4.0), ma);
        // division2 divides the absolute deviation by the MA element-wise, making BBLX a fraction
        // of the MA.
        List<Double> bblx = OP.division2(ABS(minus), ma);
        List<Double> dma = DMA(closes, bblx);
        this.jax = dma;
        // M/100.0 forces floating-point division; integer M/100 with M = 9 would be 0 and collapse
        // both lines onto jax. With M = 9 the factors are 1.09 and 0.91.
        this.bullLine = OP.multiply(1 + (M / 100.0), jax);
        this.bearLine = OP.multiply(1 - (M / 100.0), jax);
    }
}
