/*
 * Builds recursively smoothed price series bar by bar from the kline list, plus a crossing signal
 * of close against a raised EMA of the four-price mean. emaa, refb and emam4 are cleared and
 * refilled on each compute, while upperRailConditions is replaced. A null or empty kline list
 * returns before the clearing, so earlier results stay in place.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 30, hwid = 56,
        index = 29)
public class TrendLadder extends BaseIndicator {
    public List<Double> upperRailConditions = new ArrayList<>();

    public List<Double> emaa = new ArrayList<Double>();
    public List<Double> refb = new ArrayList<Double>();
    public List<Double> emam4 = new ArrayList<Double>();

    public TrendLadder(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.trend_ladder);
    }

    @Override
    public void compute() {
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }
        emaa.clear();
        refb.clear();
        emam4.clear();
        List<Double> tb = new ArrayList<Double>();
        List<Double> tw = new ArrayList<Double>();
        List<Double> city = new ArrayList<Double>();

        // Each recursive value reads the previous bar's entry from its list, so every list must be
        // appended once per bar before the next iteration.
        double kliney = 0, hly = 0, lly = 0, yys = 0, ym4a = 0, ym4y = 0;
        for (int i = 0; i < klineValues.size(); i++) {
            KlineValue klineValue = klineValues.get(i);

            kliney = (klineValue.getClose() + klineValue.getHigh() + klineValue.getLow()) / 3;
            // The first bar has no history, so each series is seeded with the close, except lly,
            // which starts at the typical price (close + high + low) / 3.
            if (i == 0) {
                hly = klineValue.getClose();
                yys = klineValue.getClose();
                lly = kliney;
                ym4a = klineValue.getClose();
                ym4y = ym4a;
            } else {
                // Each line blends the new value with the previous one. lly gives weight 2/14 to
                // the new typical price: typical 10 against previous 12 gives (20 + 144) / 14 ≈
                // 11.71. emam4 gives yys only 2/56, so it moves slowest.
                lly = (2 * kliney + 12 * emaa.get(i - 1)) / 14;
                hly = (2 * klineValue.getClose() + 2 * tb.get(i - 1)) / 4;
                yys = (2 * klineValue.getClose() + 7 * tw.get(i - 1)) / 9;
                ym4a = (2 * yys + 12 * city.get(i - 1)) / 14;
                ym4y = (2 * yys + 54 * emam4.get(i - 1)) / 56;
            }
            emaa.add(lly);
            tb.add(hly);
            tw.add(yys);
            city.add(ym4a);
            emam4.add(ym4y);
            // previous bar's value, or the first bar's own value
            refb.add(emaa.get(i == 0 ? i : i - 1));
        }

        // tm4 is the 18-bar EMA of the four-price mean, raised by 10%. An EMA of 100 gives 110.
        List<Double> tm4 = OP.multiply(EMA(OP.division(OP.sum(closes, opens, highs, lows), 4.0), 18), 1.1);

        // LONGCROSS receives closes, tm4 and 20 as its three arguments.
        upperRailConditions = LONGCROSS(closes, tm4, 20);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

}
