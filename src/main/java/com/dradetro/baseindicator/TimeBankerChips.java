/*
 * Turns the trend price series into two bottom-signal series, zlin and zlfresh. Bar-to-bar price
 * changes feed a 10-bar EMA of OP.division2 over their smoothed absolute and positive parts. That
 * value is kept only on bars at or below the 33-bar LLV, then smoothed by a 3-bar EMA. It goes to
 * zlin when it rose and to zlfresh when it fell. Both are zeroed when the getRSI1 value reaches
 * 30.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 994, gnid = 994, index = 64)
public class TimeBankerChips extends BaseIndicator {

    public List<Double> zlin = new ArrayList<>();
    public List<Double> zlfresh = new ArrayList<>();

    public TimeBankerChips(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_chips);
    }

    @Override
    public void compute() {

        // Cleared before the null checks so an early return leaves empty outputs, not the previous
        // run's.
        zlin.clear();
        zlfresh.clear();

        if (trend == null || trend.data == null || trend.data.prices == null) {
            return;
        }

        List<Double> arrJs = new ArrayList<>(trend.data.prices);
        List<Double> arrPj = new ArrayList<>();
        List<Double> arrXj = new ArrayList<>();
        List<Double> arrZls1 = new ArrayList<>();
        List<Double> arrDi = new ArrayList<>();

        if (arrJs.size() == 0) {
            return;
        }

        List<Double> arrD = new ArrayList<>();
        for (int x = 0; x < arrJs.size(); x++) {
            double dKp = arrJs.get(x);
            // Four copies over four is the price itself up to rounding, so arrPj, arrD and arrXj
            // all start as the raw prices.
            arrPj.add((dKp + dKp + dKp + dKp) / 4d);
            arrD.add(dKp);
            arrXj.add(dKp);
        }

        // The overridden REF repeats the first price at bar 0, so the first change is 0.
        List<Double> arrR = REF(arrPj, 1);
        for (int x = 0; x < arrJs.size(); x++) {
            double dKp = arrJs.get(x);
            if (arrR.size() > x) {
                dKp = dKp - arrR.get(x);
            }
            arrZls1.add(dKp);
        }

        arrZls1 = EMA(
                OP.division2(
                        SMA(ABS(arrZls1), 13, 1),
                        SMA(MAX(arrZls1, 0), 10, 1)),
                10);

        arrD = LLV(arrD, 33);
        for (int x = 0; x < arrJs.size(); x++) {
            double dKp = arrJs.get(x);
            if (dKp <= arrD.get(x)) {
                arrDi.add(arrZls1.get(x));
            } else {
                arrDi.add(0d);
            }
        }

        arrDi = EMA(arrDi, 3);
        arrZls1 = REF(arrDi, 1);
        arrPj = REF(arrXj, 1);
        arrPj = getRSI1(arrXj, arrPj);
        for (int x = 0; x < arrJs.size(); x++) {
            // Example: 5 after 4 gives zlin 5 and zlfresh 0, and equal values give 0 to both.
            double dKp = arrDi.get(x) > arrZls1.get(x) ? arrDi.get(x) : 0d;
            double dKf = arrDi.get(x) < arrZls1.get(x) ? arrDi.get(x) : 0d;
            if (arrPj.get(x) >= 30d) {
                dKp = 0d;
                dKf = 0d;
            }
            zlin.add(dKp);
            zlfresh.add(dKf);
        }
    }

    /**
     * Subtracts the previous bar's price from each price and takes the positive part and the
     * absolute value. Their 12-bar SMAs are combined through OP.division2 and scaled by 100 with
     * OP.multiply.
     */
    private List<Double> getRSI1(List<Double> arrJs, List<Double> arrR) {
        List<Double> arrD = new ArrayList<>();
        List<Double> arrXj = new ArrayList<>();
        for (int x = 0; x < arrJs.size(); x++) {
            double dKp = arrJs.get(x);
            arrXj.add(dKp - arrR.get(x));
        }
        arrR = MAX(arrXj, 0);
        arrXj = ABS(arrXj);
        arrD = OP.multiply(
                OP.division2(SMA(arrR, 12, 1),
                        SMA(arrXj, 12, 1)), 100);
        return arrD;
    }

    /**
     * Bars before r keep their own value rather than a shifted one. r = 1 maps [a, b, c] to [a, a,
     * b], and r = 2 maps [a, b, c, d] to [a, b, a, b]. A NaN r gives all NaN.
     */
    @Override
    protected List<Double> REF(List<Double> list, double r) {
        List<Double> arrR = new ArrayList<>();
        for (int x = 0; x < list.size(); x++) {
            if (Double.isNaN(r)) {
                arrR.add(Double.NaN);
            } else if (x < r) {
                arrR.add(list.get(x));
            } else {
                arrR.add(list.get(x - (int) r));
            }
        }
        return arrR;
    }

    /**
     * Weights the new value by 2/(r+1) and the previous result by (r-1)/(r+1). The first value,
     * and any value after a NaN result, restarts the series. With r = 3, previous 4 and new 6 give
     * 5.
     */
    @Override
    protected List<Double> EMA(List<Double> list, int r) {
        List<Double> arrr = new ArrayList<>();
        for (int x = 0; x < list.size(); x++) {
            double dKp = list.get(x);
            if (Double.isNaN(dKp)) {
                arrr.add(Double.NaN);

            } else if (0 == x) {
                arrr.add(dKp);
            } else {
                double dr = arrr.get(x - 1);
                if (Double.isNaN(dr)) {
                    arrr.add(dKp);
                } else {
                    arrr.add((dr * (r - 1) / (r + 1) + dKp * 2 / (r + 1)));
                }
            }
        }
        return arrr;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
