/*
 * Builds a weighted momentum line KUAI from price rate of change over 9, 13, 18 and 24 bars, each
 * smoothed by a moving average of the same length and weighted 1, 2, 3 and 4. It also derives a
 * 4-bar average SHANG, a 10-bar average CHENG and CHENG shifted back one bar in CHENGREF.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速支撑线
 *
 *
 */
@Indicator(index=116)
public class HWFastSupport extends BaseIndicator {

    public List<Double> KUAI = new ArrayList<>();
    public List<Double> SHANG = new ArrayList<>();
    public List<Double> CHENG = new ArrayList<>();
    public List<Double> CHENGREF = new ArrayList<>();


    public HWFastSupport(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.hw_fast_support);
    }

    @Override
    public void compute() {
        // Closes are read from the k-line values here, not from the shared closes list.
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) {
            // Returning before the clears leaves any earlier results in place when there is no
            // data.
            return;
        }

        KUAI.clear();
        SHANG.clear();
        CHENG.clear();
        CHENGREF.clear();

        List<Double> CLOSE = new ArrayList<>();
        for (int i = 0; i < klineValues.size(); i++) {
            CLOSE.add(klineValues.get(i).getClose());
        }

        List<Double> ROC1 = getROC(CLOSE, 9d);
        List<Double> ROC2 = getROC(CLOSE, 13d);
        List<Double> ROC3 = getROC(CLOSE, 18d);
        List<Double> ROC4 = getROC(CLOSE, 24d);

        KUAI.addAll(getKUAI(ROC1, ROC2, ROC3, ROC4));
        SHANG.addAll(MA_NEW(KUAI, 4d));
        CHENG.addAll(MA_NEW(KUAI, 10d));
        // CHENG shifted one bar back, for comparing each bar with the previous one.
        CHENGREF.addAll(REF(CHENG, 1.0));
    }

    private List<Double> getKUAI(List<Double> ROC1, List<Double> ROC2, List<Double> ROC3, List<Double> ROC4) {
        List<Double> KUAI = new ArrayList<>();
        List<Double> ROCMA1 = MA_NEW(ROC1, 9d);
        List<Double> ROCMA2 = MA_NEW(ROC2, 13d);
        List<Double> ROCMA3 = MA_NEW(ROC3, 18d);
        List<Double> ROCMA4 = MA_NEW(ROC4, 24d);
        for (int i = 0; i < ROCMA1.size(); i++) {
            Double ROCMA1Value = ROCMA1.get(i);
            Double ROCMA2Value = ROCMA2.get(i);
            Double ROCMA3Value = ROCMA3.get(i);
            Double ROCMA4Value = ROCMA4.get(i);
            // Weights sum to 10, so e.g. smoothed ROCs of 1, 2, 3 and 4 give (1 + 4 + 9 + 16) / 10
            // = 3.
            KUAI.add((ROCMA1Value + (2 * ROCMA2Value) + (3 * ROCMA3Value) + (4 * ROCMA4Value)) / 10);
        }
        return KUAI;
    }

    private List<Double> getROC(List<Double> CLOSE, Double P) {
        List<Double> ROC = new ArrayList<>();
        List<Double> REF_CLOSE = REF(CLOSE, P.doubleValue());
        for (int i = 0; i < CLOSE.size(); i++) {
            Double close = CLOSE.get(i);
            Double refClose = REF_CLOSE.get(i);
            // Percent change over P bars, e.g. a close of 110 against 100 gives 10.
            ROC.add((close - refClose) * 100 / refClose);
        }
        return ROC;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
