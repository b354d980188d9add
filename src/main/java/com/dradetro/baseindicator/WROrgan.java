/*
 * Computes 100 * (highest high - close) / (highest high - lowest low) over M1 (21) and M2 (42)
 * bars, so 0 means the close sits at the top of the range and 100 at the bottom.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

@Indicator(gnid = 134, index = 85)
public class WROrgan extends BaseIndicator {
    public static int M1 = 21;
    public static int M2 = 42;
    public List<Double> WR;
    public List<Double> WR2;

    public WROrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.wr_organ);
    }

    @Override
    public void compute() {
        // Example: 21-bar high 20, low 10 and close 12 give 100 * 8 / 10 = 80.
        WR = OP.division(OP.multiply(100.0, OP.minus(HHV(highs, M1), closes)), OP.minus(HHV(highs, M1), LLV(lows, M1)));
        WR2 = OP.division(OP.multiply(100.0, OP.minus(HHV(highs, M2), closes)), OP.minus(HHV(highs, M2), LLV(lows, M2)));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
