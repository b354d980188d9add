/*
 * Builds sixteen linearly weighted moving averages of the close, for periods 10 through 380, and
 * stores them in hlcharr in the order compute requests them. Index 0 is the 10-bar line and index
 * 15 is the 380-bar line. compute clears the list first, so missing or empty kline data leaves it
 * empty. Each line has one entry per bar.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.model.KlineValue;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 26, hwid = 52, gnid = 26)
public class DradetroRainbow extends BaseIndicator {

    public List<List<Double>> hlcharr = new ArrayList<>();

    public DradetroRainbow(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.dradetro_rainbow);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.homilyrainbow);
    }

    @Override
    public void compute() {
        hlcharr.clear();
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) return;

        calcline(10,klineValues);
        calcline(20,klineValues);
        calcline(30,klineValues);
        calcline(40,klineValues);
        calcline(50,klineValues);
        calcline(60,klineValues);
        calcline(70,klineValues);
        calcline(80,klineValues);
        calcline(150,klineValues);
        calcline(160,klineValues);
        calcline(180,klineValues);
        calcline(200,klineValues);
        calcline(300,klineValues);
        calcline(320,klineValues);
        calcline(340,klineValues);
        calcline(380,klineValues);
    }

    /**
     * Weights the last n closes 1 to n, with the newest heaviest, and divides by the weight sum;
     * for n = 3 the value is (c[i−2] + 2·c[i−1] + 3·c[i]) / 6.
     */
    private void calcline(int n,List<KlineValue> klineValues) {
        List<Double> hc = new ArrayList<>();

        for (int i = 0; i < klineValues.size(); i++) {
            // Bar 0, and every bar before n − 1, lacks a full window and gets NaN, which keeps
            // each line aligned with the bars.
            if (i == 0) {
                hc.add(Double.NaN);
                continue;
            }
            if (i >= n - 1) {
                double s = 0, total = 0;
                for (int j = 1; j<= n; j++) {
                    s += j;
                    total += j * klineValues.get(i-n+j).getClose();
                }
                hc.add(total / s);
            } else {
                hc.add(Double.NaN);
            }
        }
        hlcharr.add(hc);
    }

}
