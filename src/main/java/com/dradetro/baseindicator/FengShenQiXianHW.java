/*
 * Computes only the first two lines of the seven-line indicator, the smoothed prior 27-bar closing
 * high and the line reflected around the rising 13-bar average, using the same formulas. It is
 * registered under its own name resource and drawn on the main chart.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 182)
public class FengShenQiXianHW extends BaseIndicator {

    // 输入参数
    public static int P1 = 27;
    /**
     * These static fields are separate from FengShenQiXian's, so changing one indicator's periods
     * does not affect the other.
     */
    public static int P2 = 13;

    public List<Double> wugouxian = new ArrayList<>();
    public List<Double> xiangmoxian = new ArrayList<>();

    public FengShenQiXianHW(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.fantianyin);
    }

    @Override
    public void compute() {
        wugouxian = EMA(REF(HHV(closes, P1), 1d), 3);

        List<Double> VAR3 = OP.minus(
                OP.sum(MA(closes, P2), MA(closes, P2)),
                REF(MA(closes, P2), 1d));
        List<Double> VAR5 = IF(
                OP.lt(MA(closes, P2), VAR3),
                VAR3,
                MA(closes, P2));
        xiangmoxian = OP.minus(
                VAR5,
                OP.minus(EMA(closes, 3), VAR5));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
