/*
 * Computes exponential averages of closing prices: an 8-bar line, a 20-bar line and a doubly
 * smoothed main line that is the 20-bar average of the 20-bar line.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 28, hwid = 54, gnid = 28)
public class DradetroPosition extends BaseIndicator {

    public List<Double> emas8 = new ArrayList<>();
    public List<Double> emas20 = new ArrayList<>();
    public List<Double> main = new ArrayList<>();

    public DradetroPosition(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.dradetro_position);
    }


    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.homilyposition);
    }

    @Override
    public void compute() {
        emas8.clear();
        emas20.clear();
        // Cleared before refilling so repeated compute calls keep one value per bar.
        main.clear();

        List<Double> emaBull = getEMA(closes, 8);
        List<Double> emaBear = getEMA(closes, 20);
        List<Double> emaRed = getEMA(emaBear, 20);

        emas8.addAll(emaBull);
        emas20.addAll(emaBear);
        main.addAll(emaRed);
    }

    /**
     * source needs at least one value, which seeds the result; each later value is (2 * x +
     * (period − 1) * previous) / (period + 1), so period 8, previous 10 and x 19 give (38 + 70) /
     * 9 = 12.
     */
    private List<Double> getEMA(List<Double> source,int period){
        List<Double> emaData = new ArrayList<>();
        emaData.add(source.get(0));
        for (int i = 1; i < source.size(); i++) {
            emaData.add((2 * source.get(i) + (period - 1) * emaData.get(i - 1)) / (period + 1));
        }
        return emaData;
    }
}
