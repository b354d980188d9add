/*
 * Computes TRIX for the lower pane. Closes are smoothed by three successive N-period EMAs. Each
 * bar's percent change from the previous smoothed value becomes TRIX, and MATRIX is its M-bar
 * moving average.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 三重指数平滑平均线
 */
@Indicator(gnid = 20, hwid = 46, index = 21)
public class TRIX extends BaseIndicator {
    public static int M = 20;
    public static int N = 10;
    public List<Double> TRIX;
    public List<Double> MATRIX;

    public TRIX(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public String getName() {
        return "TRIX";
    }

    @Override
    public void compute() {
        // N = 10 for each of the three EMA passes.
        TRIX = getTRIX(EMA(EMA(EMA(closes, N), N), N));
        MATRIX = MA(TRIX, M);
    }

    private List<Double> getTRIX(List<Double> tripleEMA) {
        List<Double> diff = new ArrayList<>();
        // REF with 1 lags the series by one bar, so entry i is compared with the value before it.
        List<Double> diffRef = REF(tripleEMA, 1);
        for (int i = 0; i < tripleEMA.size(); i++) {
            // Percent change from the previous bar; for example, 101 after 100 gives (101 - 100) /
            // 100 * 100 = 1.
            double value = (tripleEMA.get(i) - diffRef.get(i))
                    / diffRef.get(i) * 100;
            diff.add(value);
        }
        return diff;
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.trix);
    }
}
