/*
 * Computes exponential smoothings of the intraday price list in one pass. emaa smooths the price
 * with weight 2/14, refb holds emaa lagged by one point, and emam4 smooths a 2/9 price average
 * with weight 2/56. Every list is seeded with the first price. Each later value reads the previous
 * entry of its own list, so all lists must be appended in step, one entry per point.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 63)
public class TimeTrendLadder extends BaseIndicator {
    public List<Double> emaa = new ArrayList<>();
    public List<Double> refb = new ArrayList<>();
    public List<Double> emam4 = new ArrayList<>();

    public TimeTrendLadder(Context context) {
        super(context);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.trend_ladder);
    }

    @Override
    public void compute() {
        // Returns before clearing, so with no price data the lists keep their earlier results.
        if (trend == null || trend.data == null || trend.data.prices == null || trend.data.prices.size() == 0) {
            return;
        }
        List<Double> data = trend.data.prices;
        emaa.clear();
        refb.clear();
        emam4.clear();
        List<Double> ema4 = new ArrayList<>();
        List<Double> ema9 = new ArrayList<>();
        List<Double> ema12 = new ArrayList<>();
        double ema41 = 0d;
        double ema91 = 0d;
        double ema121 = 0d;
        double emaV1 = 0d;
        double emaM4 = 0d;
        double refV = 0d;

        for (int i = 0; i < data.size(); i++) {
            double cur = data.get(i);
            // Three equal terms, so emaV equals the price.
            double emaV = (cur + cur + cur) / 3;
            if (i == 0) {
                ema41 = cur;
                ema121 = cur;
                ema91 = cur;
                emaM4 = cur;
                emaV1 = emaV;
                refV = emaV;
            } else {
                // ema
                emaV1 = (emaV * 2 + (double) emaa.get(i - 1) * 12) / 14;

                // Equal weights: a plain average of the price and the previous ema4.
                ema41 = (cur * 2 + (double) ema4.get(i - 1) * 2) / 4;

                ema91 = (cur * 2 + (double) ema9.get(i - 1) * 7) / 9;
                // ema12 and emam4 are smoothed from the new ema9 value
                ema121 = (ema91 * 2 + (double) ema12.get(i - 1) * 12) / 14;
                // For example, previous emam4 10 and ema9 12 give (24 + 540) / 56 ≈ 10.07.
                emaM4 = (ema91 * 2 + (double) emam4.get(i - 1) * 54) / 56;

                // refb takes the previous emaa before this point's value is appended; at point 0
                // it is the price itself.
                refV = emaa.get(i - 1);
            }
            // For example, previous emaa 10 and price 12 give (24 + 120) / 14 ≈ 10.29.
            emaa.add(emaV1);

            ema4.add(ema41);
            ema9.add(ema91);
            ema12.add(ema121);

            emam4.add(emaM4);
            refb.add(refV);
        }
    }
}
