/*
 * Computes two range-position oscillators and their one-bar offset copies from the inherited
 * closes, lows and highs series. compute clears the four public output lists, then fills them in a
 * fixed order. VAR1 places the close within the 60-bar LLV/HHV range, smooths it with SMA(…,3,1),
 * smooths again with SMA(…,4,1) and subtracts 10. VAR2 measures the distance from the high instead
 * and subtracts 90. REFVAR1 and REFVAR2 are REF of the finished VAR lists.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 36, hwid = 62, index = 35)
public class BankerRhythm extends BaseIndicator {

    public List<Double> VAR1 = new ArrayList<>();
    public List<Double> VAR2 = new ArrayList<>();
    public List<Double> REFVAR1 = new ArrayList<>();
    public List<Double> REFVAR2 = new ArrayList<>();

    public BankerRhythm(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_rhythm);
    }

    @Override
    public void compute() {

        // The lists are cleared because they are filled with addAll; without this, each later
        // compute call would append a second run of values after the first.
        VAR1.clear();
        VAR2.clear();
        REFVAR1.clear();
        REFVAR2.clear();

        List<Double> rsv_Z_xiaoban = computeFirstRsv(closes, lows, highs);
        List<Double> z_xiaoban = SMA(rsv_Z_xiaoban, 3, 1);
        List<Double> zz_xiaoban = offsetFirst(z_xiaoban);
        VAR1.addAll(zz_xiaoban);

        List<Double> rsv_Z_dongliang = computeSecondRsv(highs, closes, lows);
        List<Double> z_dongliang = SMA(rsv_Z_dongliang, 3, 1);
        List<Double> zz_dongliang = offsetSecond(z_dongliang);
        VAR2.addAll(zz_dongliang);

        // This step must come after VAR1 and VAR2 are filled, because REF reads those fields and
        // not the local intermediates.
        List<Double> r1 = REF(VAR1, 1.0);
        REFVAR1.addAll(r1);

        List<Double> r2 = REF(VAR2, 1.0);
        REFVAR2.addAll(r2);
    }

    private List<Double> offsetSecond(List<Double> values) {
        List<Double> offsetList = new ArrayList<>();
        List<Double> z_dongliang = SMA(values, 4, 1);
        for (int i = 0; i < values.size(); i++) {
            // The index runs over values.size(), so the SMA result must be at least as long as its
            // input.
            double offset = z_dongliang.get(i) - 90;
            offsetList.add(offset);
        }
        return offsetList;
    }

    private List<Double> computeSecondRsv(List<Double> highs, List<Double> closes, List<Double> lows) {
        List<Double> rsvList = new ArrayList<>();
        List<Double> a3 = LLV(lows, 60.0);
        List<Double> b3 = HHV(highs, 60.0);
        for (int i = 0; i < highs.size(); i++) {
            double close = closes.get(i);
            double c = a3.get(i);
            double d = b3.get(i);

            double v = d - c;
            // A zero range (highest high equals lowest low) gives 0 instead of dividing by zero.
            // Example: high 12, low 10, close 11 gives (12-11)/2*100 = 50.
            double s = (v != 0) ? (d - close) / v * 100 : 0;
            rsvList.add(s);
        }
        return rsvList;
    }

    private List<Double> offsetFirst(List<Double> values) {
        List<Double> offsetList = new ArrayList<>();
        List<Double> z_xiaoban = SMA(values, 4, 1);
        for (int i = 0; i < values.size(); i++) {
            double offset = z_xiaoban.get(i) - 10;
            offsetList.add(offset);
        }
        return offsetList;
    }

    private List<Double> computeFirstRsv(List<Double> closes, List<Double> lows, List<Double> highs) {
        List<Double> rsvList = new ArrayList<>();
        List<Double> a2 = LLV(lows, 60.0);
        List<Double> b2 = HHV(highs, 60.0);

        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double c = a2.get(i);
            double d = b2.get(i);

            double v = d - c;
            // This mirrors computeSecondRsv but measures from the low. Example: low 10, high 14,
            // close 11 gives (11-10)/4*100 = 25; a flat range gives 0.
            double x = (v != 0) ? (close - c) / v * 100 : 0;
            rsvList.add(x);
        }
        return rsvList;
    }
}
