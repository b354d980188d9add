/*
 * Marks breakouts of the recent range on the price panel. compute() fills newHigh and newLow from
 * the highs and lows, and both stay null until it runs.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 夸父逐日: flags (1) the bars whose high breaks the highest high of the N bars before them
 * (newHigh) and those whose low breaks the lowest low of the N bars before them (newLow).
 */
@Indicator(gnid = 159, index = 163)
public class KuaFuZhuRi extends BaseIndicator {
    /**
     * Static, so a change applies to every instance.
     */
    public static int N = 20;
    public List<Double> newHigh;
    public List<Double> newLow;

    public KuaFuZhuRi(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.kua_fu_zhu_ri);
    }

    @Override
    public void compute() {
        // The N-bar extreme is shifted back one bar, so the current bar is not inside its own
        // window; unshifted, a high could never exceed an HHV that already includes it. A bar that
        // only equals the prior extreme is not flagged.
        newHigh = OP.gt(highs, REF(HHV(highs, N), 1.0, false));
        newLow = OP.lt(lows, REF(LLV(lows, N), 1.0, false));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
