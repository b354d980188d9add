/*
 * Builds an on-balance-volume line: a bar adds its volume when its close is above REF(closes,
 * 1.0), adds the negated volume when below, and adds nothing when equal. The running SUM is
 * divided by 10000 into OBV, and OBVMA is its M-bar MA.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 135, index = 86)
public class OBVOrgan extends BaseIndicator {

    public List<Double> OBV;
    public List<Double> OBVMA;

    /**
     * Static, so changing M affects every instance on its next compute.
     */
    public static int M = 34;

    public OBVOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.obv_organ);
    }


    @Override
    public void compute() {
        List<Double> vols_R = new ArrayList<>();  //成交量的相反数

        for (Double item : vols) {
            vols_R.add(-item);
        }

        List<Double> cond_gt = OP.gt(closes, REF(closes, 1.0));

        List<Double> cond_lt = OP.lt(closes, REF(closes, 1.0));

        List<Double> if_lt = IF(cond_lt, vols_R, 0.0);

        // Rising bars take vols; all others fall back to the negative-or-zero choice in if_lt.
        List<Double> if_gt = IF(cond_gt, vols, if_lt);

        // 上涨累加成交量，下跌累减成交量
        List<Double> sum_vol_sum = SUM(if_gt, 0);

        OBV = OP.division(sum_vol_sum, 10000.0);

        OBVMA = MA(OBV, M);


    }


    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
