/*
 * Computes swing-index lines for the sub chart. A per-bar value SI comes from today's OHLC and the
 * previous bar's close, low and open. ASI sums SI over M1 bars, and ASIT is an M2-bar moving
 * average of ASI. M1 and M2 are static and shared by all instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * Desc: ASI器官
 */
@Indicator(gnid = 139, index = 90)
public class ASIOrgan extends BaseIndicator {

    /**
     * ASI
     */
    public List<Double> ASI;
    /**
     * ASIT
     */
    public List<Double> ASIT;

    public ASIOrgan(Context context) {
        super(context);
    }

    public static int M1 = 26;
    public static int M2 = 13;

    @Override
    public String getName() {
        return mContext.getString(R.string.asi_organ);
    }

    @Override
    public void compute() {
        List<Double> pre_close = REF(closes, 1);            // 前收盘
        List<Double> pre_low = REF(lows, 1);              // 前最低价
        List<Double> pre_open = REF(opens, 1);             // 前开盘价
        List<Double> h_pc = ABS(OP.minus(highs, pre_close));
        List<Double> l_pc = ABS(OP.minus(lows, pre_close));
        // This compares today's high with the previous bar's low, not today's low.
        List<Double> h_l = ABS(OP.minus(highs, pre_low));
        List<Double> pc_o = ABS(OP.minus(pre_close, pre_open));
        List<Double> cond1 = OP.gt(h_pc, l_pc);
        List<Double> cond2 = OP.gt(h_pc, h_l);
        List<Double> cond3 = OP.gt(l_pc, h_l);
        List<Double> cond4 = OP.gt(l_pc, h_pc);

        // If h_pc exceeds both l_pc and h_l, R = h_pc + l_pc/2 + pc_o/4. If l_pc exceeds both h_l
        // and h_pc, R = l_pc + h_pc/2 + pc_o/4. Otherwise, ties included, R = h_l + pc_o/4. For
        // example, h_pc 3, l_pc 1, h_l 2 and pc_o 0.4 give 3.6.
        List<Double> R = IF(
                OP.and(cond1, cond2),
                OP.sum(
                        h_pc,
                        OP.division(l_pc, 2),
                        OP.division(pc_o, 4)
                ),
                IF(
                        OP.and(cond3, cond4),
                        OP.sum(
                                l_pc,
                                OP.division(h_pc, 2),
                                OP.division(pc_o, 4)
                        ),
                        OP.sum(h_l, OP.division(pc_o, 4))
                )
        );

        List<Double> left = OP.sum(OP.minus(closes, pre_open), OP.division(OP.minus(closes, opens), 2));
        // left is close minus the previous open, plus half of close minus open. Close 10.5,
        // previous open 10 and open 10.2 give 0.65. With R 3.6 and the larger of h_pc/l_pc at 3,
        // SI = 16*0.65/3.6*3 ≈ 8.67.
        List<Double> SI = OP.multiply(OP.division(OP.multiply(16d, left), R), MAX(h_pc, l_pc));
        ASI = SUM(SI, M1);
        ASIT = MA(ASI, M2);

    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
