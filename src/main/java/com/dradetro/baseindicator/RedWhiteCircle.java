/*
 * Builds a single trailing line in yuanx that follows the bars. In a high trend the line starts
 * near recent highs and slides toward each previous low. In a low trend it starts near recent lows
 * and slides toward each previous high. compute clears the list and starts the high trend at bar
 * 0. The two trend methods hand control to each other whenever the close crosses the line, and
 * each restarts its slide factor at zero.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 27, hwid = 53, index = 27)
public class RedWhiteCircle extends BaseIndicator {
    /**
     * Output line, appended in bar order by both trend methods and cleared at the start of
     * compute.
     */
    public List<Double> yuanx = new ArrayList<>();
    /**
     * Always 0 here, so the first pass begins at the first bar.
     */
    private int startIndex = 0;

    public RedWhiteCircle(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.red_white_circle);
    }

    @Override
    public void compute() {
        yuanx.clear();
        List<KlineValue> mValues = klineData.getKlineValues();
        // With no bars there is nothing to trail, and yuanx stays empty.
        if (mValues == null || mValues.size() == 0) {
            return;
        }
        computeHighTrend(startIndex, mValues);
    }

    /**
     * Walks bars from start while the line sits above price, then returns after handing off to
     * computeLowTrend, so each later bar is handled by just one of the two methods.
     */
    private void computeHighTrend(int start, List<KlineValue> klines) {
        double dayMax = 0; // 最高价
        double deviation = 0; // 倾斜系数
        for (int i = start; i < klines.size(); i++) {
            KlineValue klineValue = klines.get(i);
            // The first three bars lack three earlier bars, so the line copies each bar's high. On
            // the first pass, bar 3 therefore starts sliding from bar 2's high.
            if (i < 3) {
                dayMax = klineValue.getHigh();
                yuanx.add(dayMax);
            } else if (i == start) {
                dayMax = klineValue.getHigh(); // 首日的dayMax
                for (int j = 1; j < 4; j++) {
                    if (klines.get(i - j).getHigh() > dayMax) {
                        dayMax = klines.get(i - j).getHigh();
                    }
                }
            } else {
                // The slide factor grows by 0.02 per bar (0.02, 0.04, ...) and is held at 0.2
                // after about ten bars.
                deviation += 0.02;
                if (deviation >= 0.2) {
                    deviation = 0.2;
                }
                // Moves the line a fraction of the way toward the previous bar's low. For example,
                // dayMax 10, previous low 9 and factor 0.02 give 10 + (9 - 10) * 0.02 = 9.98.
                dayMax += (klines.get(i - 1).getLow() - dayMax) * deviation;
                // A close above the line ends the high trend. This bar is not appended here
                // because computeLowTrend appends it as its starting value.
                if (dayMax < klineValue.getClose()) {
                    computeLowTrend(i, klines);
                    return;
                }
                yuanx.add(dayMax);
            }
        }
    }

    /**
     * Mirror of computeHighTrend: the line starts at recent lows and slides up toward each
     * previous high until a close falls below it.
     */
    private void computeLowTrend(int start, List<KlineValue> klines) {
        double dayMin = 0; // 最低价
        double deviation = 0; // 倾斜系数
        for (int i = start; i < klines.size(); i++) {
            KlineValue klineValue = klines.get(i);
            if (i < 3) {
                dayMin = klineValue.getHigh();
                yuanx.add(dayMin);
            } else if (i == start) {
                // Lowest low of this bar and the three before it. Here i is at least 3, because
                // hand-offs only come from the sliding branch, which runs past index 2.
                dayMin = klineValue.getLow(); // 首日的dayMin
                for (int j = 1; j < 4; j++) {
                    if (klines.get(i - j).getLow() < dayMin) {
                        dayMin = klines.get(i - j).getLow();
                    }
                }
                yuanx.add(dayMin);
            } else {
                deviation += 0.02;
                if (deviation >= 0.2) {
                    deviation = 0.2;
                }
                // For example, dayMin 9, previous high 10 and factor 0.04 give 9 + (10 - 9) * 0.04
                // = 9.04.
                dayMin += (klines.get(i - 1).getHigh() - dayMin) * deviation;
                yuanx.add(dayMin);
                // The value is appended before this check, so the hand-off bar keeps its low-trend
                // value, and computeHighTrend restarts at that bar without appending.
                if (dayMin > klineValue.getClose()) {
                    computeHighTrend(i, klines);
                    return;
                }
            }
        }
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.redwhitecircle);
    }
}
