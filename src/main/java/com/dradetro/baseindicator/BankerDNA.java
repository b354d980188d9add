/*
 * Builds a main-chart indicator with three series. profits gives, for each bar, the share of
 * volume over the last 101 bars that traded on bars closing below 0.9 times the current close.
 * white and yellow compare the close's 1-, 5- and 10-bar averages on this bar and the previous
 * bar.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 庄家基因。
 */

@Indicator(index = 167)
public class BankerDNA extends BaseIndicator {

    public List<Double> profits = new ArrayList<>();
    public List<Double> white = new ArrayList<>();
    public List<Double> yellow = new ArrayList<>();

    public BankerDNA(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_dna);
    }

    @Override
    public void compute() {
        profits.clear();
        List<KlineValue> values = klineData.getKlineValues();
        if (values == null || values.size() == 0)
            return;
        // Each window spans bar i and up to N bars before it; near the start it shrinks to bars
        // 0..i.
        int N = 100;
        double M = 0.90f;
        // Bar 0 gets a fixed 0.0, and the loop starts at bar 1.
        profits.add(0.0);

        // Share of volume over the last N+1 bars whose close is below M times the current close
        for (int i = 1; i < values.size(); i++) {
            double BV = values.get(i).getClose() * M;
            double SUMV = 0;
            double SUMV2 = 0;
            for (int j = i; j >= Math.max(0, i - N); j--) {
                KlineValue klineValue = values.get(j);
                double CV = klineValue.getVol();
                SUMV = SUMV + CV;
                if (klineValue.getClose() < BV) {
                    SUMV2 = SUMV2 + CV;
                }
            }
            // With 1000 volume in the window, 300 of it on bars closing below BV gives 30. A
            // window with zero total volume gives 0.
            if (SUMV > 0) {
                profits.add(SUMV2 / SUMV * 100);
            } else {
                profits.add(0.0);
            }
        }
        // Only the most recent values are kept; older ones (except the first) become NaN
        int count = profits.size() - 1;
        int point = 0;
        for (int i = count; i > 0; i--) {
            if (point > 200) {
                profits.set(i, Double.NaN);
            }
            point++;
        }

        /**
         * MA(CLOSE,1);
         */
        List<Double> MA1 = MA(closes, 1.0);
        /**
         * MA(CLOSE,5);
         */
        List<Double> MA2 = MA(closes, 5.0);
        /**
         * MA(CLOSE,10);
         */
        List<Double> MA3 = MA(closes, 10.0);

        // white requires MA1 above MA2 now and below it on the previous bar.
        List<Double> gt = OP.gt(MA1, MA2);
        List<Double> lt = OP.lt(REF(MA1, 1.0), REF(MA2, 1.0));
        white = OP.and(gt, lt);

        // yellow requires MA1 below MA2 now, above it on the previous bar, and MA2 above MA3.
        List<Double> lt1 = OP.lt(MA1, MA2);
        List<Double> gt1 = OP.gt(REF(MA1, 1.0), REF(MA2, 1.0));
        List<Double> gt2 = OP.gt(MA2, MA3);
        yellow = OP.and(lt1, gt1, gt2);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
