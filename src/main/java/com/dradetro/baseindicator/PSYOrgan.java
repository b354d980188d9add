/*
 * PSY is the percentage of the last N bars whose close is above REF(closes, 1.0), and PSYMA is its
 * P-bar MA. Both lists stay null until compute runs.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

@Indicator(gnid = 145, index = 96)
public class PSYOrgan extends BaseIndicator {

    /**
     * Static, so N and P are shared by every instance.
     */
    public static int N = 12;
    public static int P = 6;

    public List<Double> PSY;
    public List<Double> PSYMA;

    public PSYOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.psy_organ);
    }

    @Override
    public void compute() {


        PSY = getPSY(N);
        PSYMA = MA(PSY, P);


    }

    private List<Double> getPSY(int N) {
        List<Double> cond = OP.get(closes, REF(closes, 1.0), OP.WHICH.GT);

        List<Double> count = COUNT(cond, (double) N);

        // Example: 7 rising closes among N = 12 bars give 7 / 12 * 100, about 58.3.
        List<Double> div = OP.get(count, (double) N, OP.WHICH.DIVISION);

        return OP.get(div, 100.0, OP.WHICH.MULTIPLY);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
