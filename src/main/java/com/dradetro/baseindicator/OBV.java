/*
 * Accumulates signed volume into OBV and averages it. compute() builds a negated copy of the
 * volumes, chooses for each bar between the volume, its negation and zero, then sums the result
 * and averages it.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;
import java.util.ArrayList;

/**
 * 能量潮: the running sum of the volume of up closes less that of down closes, and its M-bar
 * average.
 */
@Indicator(gnid = 17, hwid = 43, index = 18)
public class OBV extends BaseIndicator {
    /**
     * Static, so a change applies to every OBV instance.
     */
    public static int M = 30;
    public List<Double> OBV;
    public List<Double> OBVMA;

    public OBV(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "OBV";
    }

    @Override
    public void compute() {
        List<Double> vols_R = new ArrayList<>();
        for (Double item : vols) {
            vols_R.add(-item);
        }
        List<Double> preCloses = REF(closes, 1.0);
        // +volume on an up close, -volume on a down close, 0 on an unchanged one.
        List<Double> signed = IF(OP.gt(closes, preCloses), vols, IF(OP.lt(closes, preCloses), vols_R, 0.0));
        // For closes 10, 11, 11, 10 with volumes 100, 200, 300, 400, bars two to four add +200, 0
        // and -400. Starting from the first bar's value b, OBV then reads b + 200, b + 200 and b -
        // 200.
        OBV = SUM(signed, 0);
        OBVMA = MA(OBV, M);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
