/*
 * Splits recent intraday volume by price band around each point's price. floats holds the
 * percentage traded within about 3% of it, profits the share below that band, and losses the rest.
 * ma2 and ma1 are 8-point moving averages of floats and profits, and ma3 is 100 minus both.
 * compute first builds the three percentage lists, each starting with 0 for point 0, then runs a
 * second pass for the averages.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 65)
public class TimeMultiColorDragonX extends BaseIndicator {
    public List<Double> floats = new ArrayList<>();
    public List<Double> profits = new ArrayList<>();
    public List<Double> losses = new ArrayList<>();
    public List<Double> ma1 = new ArrayList<>();
    public List<Double> ma2 = new ArrayList<>();
    public List<Double> ma3 = new ArrayList<>();
    /**
     * Averaging periods; lossPeriod only switches ma3 on or off.
     */
    private int floatPeriod = 8;
    private int profitPeriod = 8;
    private int lossPeriod = 8;

    public TimeMultiColorDragonX(Context context) {
        super(context);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.multicolordragonx);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.multi_color_dragonx);
    }

    @Override
    public void compute() {
        floats.clear();
        profits.clear();
        losses.clear();
        ma2.clear();
        ma1.clear();
        ma3.clear();
        if (trend == null || trend.data == null) {
            return;
        }
        List<Double> prices = trend.data.prices;
        List<Double> vols = trend.data.vols;
        // All lists are already cleared, so missing prices or volumes leave every output empty.
        if (prices == null || prices.size() == 0 || vols == null || vols.size() == 0) {
            return;
        }
        // Band bounds around each point's price; for example, price 10 gives a band of about 9.7
        // to 10.3.
        double percent1 = 0.97f;
        double percent2 = 1.03f;
        // Point 0 has no history to split, so every percentage list starts with 0 and stays
        // index-aligned with prices.
        floats.add(0d);
        profits.add(0d);
        losses.add(0d);
        double totalVol = 0d;
        double floatVol = 0d;
        double profitVol = 0d;
        int floatCount = floatPeriod;
        int profitCount = profitPeriod;
        // float profit loss
        int begin = 0;
        for (int i = 1; i < prices.size(); i++) {
            double tmpPrice = prices.get(i);
            double low = tmpPrice * percent1;
            double high = tmpPrice * percent2;

            totalVol = 0d;
            floatVol = 0d;
            profitVol = 0d;

            //取i往前100日的成交量为totalVol,价格在low与high之间为floatVol,低于low为profitVol
            int days = 100;
            begin = Math.max(0, i - days);
            // The window includes point i itself, so up to 101 points are summed.
            for (int j = i; j >= begin; j--) {
                tmpPrice = prices.get(j);
                double tmpVol = vols.get(j);
                totalVol += tmpVol;
                // Prices above high count only toward totalVol, which later becomes the losses
                // share.
                if (tmpPrice >= low && tmpPrice <= high) {
                    floatVol += tmpVol;
                } else if (tmpPrice < low) {
                    profitVol += tmpVol;
                }
            }
            // Zero total volume in the window would divide by zero, so all three shares are 0.
            if (totalVol > 0) {
                floats.add(floatVol / totalVol * 100d);
                profits.add(profitVol / totalVol * 100d);
                // losses is the remainder; for example, floats 60 and profits 25 give 15.
                // floats.size() - 1 indexes the entry just added to both lists.
                losses.add(Math.abs(100d - floats.get(floats.size() - 1) - profits.get(floats.size() - 1)));
            } else {
                floats.add(0d);
                profits.add(0d);
                losses.add(0d);
            }
        }

        double tmpF = 0d;
        double tmpP = 0d;
        // moving averages
        double maV = 0d;
        // Second pass: before the period is reached, each entry stores 0 while its value is added
        // to a running sum. After the period, the previous average is updated by adding the new
        // value and dropping the one a period back.
        for (int i = 0; i < floats.size(); i++) {
            if (floatCount != 0) {
                if (i > floatCount) {
                    // Rolling update; for example, period 8, previous 50, new 58 and dropped 42
                    // give 50 + (58 - 42) / 8 = 52.
                    maV = ma2.get(i - 1) + (floats.get(i) - floats.get(i - floatCount)) / floatCount;
                    ma2.add(maV);
                } else if (i == floatCount) {
                    // At i == period the running sum covers entries 0 through period and is
                    // divided by period.
                    tmpF += floats.get(i);
                    ma2.add(tmpF / floatCount);
                } else if (i < floatCount) {
                    tmpF += floats.get(i);
                    ma2.add(0d);
                }
            }

            if (profitCount != 0) {
                if (i > profitCount) {
                    maV = ma1.get(i - 1) + (profits.get(i) - profits.get(i - profitCount)) / profitCount;
                    ma1.add(maV);
                } else if (i == profitCount) {
                    tmpP += profits.get(i);
                    ma1.add(tmpP / profitCount);
                } else if (i < profitCount) {
                    tmpP += profits.get(i);
                    ma1.add(0d);
                }
            }

            if (lossPeriod != 0) {
                // Reads ma2.get(i) and ma1.get(i), which exist because both periods are nonzero
                // and each appends one entry per point.
                ma3.add(100d - ma2.get(i) - ma1.get(i));
            }
        }
    }
}
