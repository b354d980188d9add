/*
 * Builds weighted-price lines for the main chart from closes, highs, lows and opens. index_ is a
 * per-bar weighted price, and SV is a weighted average of index_ and its lagged values. MV
 * averages the lowest SV over 2, 3 and 13 bars, and LDB is twice MV minus SV. compute() replaces
 * all three public lists.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:AI买卖
 */
@Indicator(index = 123)
public class AITrading extends BaseIndicator {

    /**
     * 加权均价
     */
    public List<Double> SV = new ArrayList<>();
    /**
     * 信号平均
     */
    public List<Double> MV = new ArrayList<>();
    /**
     * 背离
     */
    public List<Double> LDB = new ArrayList<>();

    public AITrading(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ai_trading);
    }

    @Override
    public void compute() {
        final double N = 3;
        final double N2 = 6;
        final double N3 = 2;
        final double N4 = 3;
        final double N5 = 13;
        // N=3 weights the close and N2=6 divides. For example, close 10, high 12, low 9 and open
        // 11 give (30+12+9+11)/6 ≈ 10.33.
        List<Double> index_ = OP.division(OP.sum(OP.multiply(N, closes), highs, lows, opens), N2);
        // The coefficients are 8 down to 2 on lags 0 to 6, plus 1 on REF(index_, 8). They total
        // 36, which is the divisor.
        List<Double> ER
                = OP.division(OP.sum(
                OP.multiply(8, index_),
                OP.multiply(7, REF(index_, 1)),
                OP.multiply(6, REF(index_, 2)),
                OP.multiply(5, REF(index_, 3)),
                OP.multiply(4, REF(index_, 4)),
                OP.multiply(3, REF(index_, 5)),
                OP.multiply(2, REF(index_, 6)),
                REF(index_, 8)
        ), 36d);
        List<Double> ERAO
                = OP.division(OP.sum(
                LLV(ER, N3),
                LLV(ER, N4),
                LLV(ER, N5)
        ), 3d);
        SV = ER;
        MV = ERAO;
        // N3 (2) doubles ERAO here, so ERAO 10 and ER 10.5 give LDB 9.5.
        LDB = OP.minus(OP.multiply(ERAO, N3), ER);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
