/*
 * Marks short consolidation runs on the main chart. A bar qualifies when its high-low range is
 * under r2 percent of the previous close. When r1 such bars occur in a row, a and b over those
 * bars are set to the run's highest high and lowest low. All other positions stay 0.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.LinkedList;
import java.util.List;

/**
 * Title StockProfitDSZX
 * Description 大事中线
 */
@Indicator(index = 126)
public class StockProfitDSZX extends BaseIndicator {
    public static double r1 = 3.0d;
    public static double r2 = 3.0d;

    public LinkedList<Double> a = new LinkedList<>();
    public LinkedList<Double> b = new LinkedList<>();

    public List<Double> getMaxHighs() {
        return a;
    }

    public List<Double> getMinLows() {
        return b;
    }

    public StockProfitDSZX(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_dszx);
    }

    @Override
    public void compute() {
        a.clear();
        b.clear();
        for (int i = 0; i < closes.size(); i++) {
            a.add(0.0d);
            b.add(0.0d);
        }
        int count = 0;
        // The loop starts at 1 because each test divides by the previous bar's close, so bar 0
        // never qualifies.
        for (int index = 1; index < closes.size(); index++) {
            // For example, high 10.2 and low 10.0 against a previous close of 10 give 2%, which is
            // under 3, so the run continues.
            boolean isConsecutive = Math.abs(((highs.get(index) - lows.get(index)) / closes.get(index - 1) * 100)) < r2;
            if (isConsecutive) {
                count++;
            } else {
                count = 0;
            }
            //满足长度的进行赋值
            if (count == r1) {
                double maxHigh = highs.get(index);
                double minLow = lows.get(index);

                // The loop walks back over exactly count bars, index−count+1 through index, to
                // find the run's extremes.
                for (int i = index; i > index - count; i--) {
                    if (highs.get(i) > maxHigh) {
                        maxHigh = highs.get(i);
                    }

                    if (lows.get(i) < minLow) {
                        minLow = lows.get(i);
                    }
                }
                for (int i = index; i > index - count; i--) {
                    a.set(i, maxHigh);
                    b.set(i, minLow);
                }

            }
        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
