/*
 * Builds a signed volume line from the inherited opens, closes and vols: compute tags each bar by
 * comparing close with open, turns volume into plus, minus or zero, passes it through SUM with
 * period 0, scales it down, and fills the public SOBV list and its M-bar average SOBVMA.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 107, index = 72)
public class SOBV extends BaseIndicator {
    /**
     * Static, so changing M changes the SOBVMA length for every SOBV instance.
     */
    public static int M = 30;
    public List<Double> SOBV;
    public List<Double> SOBVMA;

    public SOBV(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public String getName() {
        return "SOBV";
    }

    @Override
    public void compute() {
        List<Double> negVols = new ArrayList<>();
        for (Double vol : vols) {
            negVols.add(-vol);
        }

        List<Double> upTag = OP.gt(closes, opens);
        List<Double> downTag = OP.lt(closes, opens);
        // Up bars add volume and down bars subtract it. Bars closing at the open count as zero.
        List<Double> obv = IF(downTag, negVols, 0.0);
        // The down pass runs first, and this up pass only replaces bars whose close is above the
        // open.
        obv = IF(upTag, vols, obv);
        obv = SUM(obv, 0);

        // Scaled by 10000, so 25000 becomes 2.5.
        SOBV = OP.division(obv, 10000d);
        SOBVMA = MA(SOBV, M);
    }
}
