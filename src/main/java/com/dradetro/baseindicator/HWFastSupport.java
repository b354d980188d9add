/*
 * Computes a momentum line from percentage rates of change of the close over 9, 13, 18 and 24
 * bars. Each rate is averaged over its own length, and the four averages are combined with weights
 * 1, 2, 3 and 4 into KUAI. SHANG and CHENG are 4-bar and 10-bar averages of KUAI, and CHENGREF is
 * CHENG shifted back one bar. getName reads a string resource, and getPosition returns
 * INDICATOR_POSITION_SECOND.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 116)
public class HWFastSupport extends BaseIndicator {
    public List<Double> KUAI;
    public List<Double> SHANG;
    public List<Double> CHENG;
    public List<Double> CHENGREF;


    public HWFastSupport(Context context) {
        super(context);
        this.KUAI = new ArrayList();
        this.SHANG = new ArrayList();
        this.CHENG = new ArrayList();
        this.CHENGREF = new ArrayList();
    }

    @Override // com.dradetro.baseindicator.common.indicator.BaseIndicator
    public String getName() {
        return this.mContext.getString(R.string.hw_fast_support);
    }

    @Override // com.dradetro.baseindicator.common.indicator.BaseIndicator
    public void compute() {
        List<KlineValue> KlineValues = this.klineData.getKlineValues();
        // The method returns before the fields are cleared, so empty input leaves the previous
        // results in place.
        if (KlineValues == null || KlineValues.size() == 0) {
            return;
        }
        // The fields are cleared and refilled with addAll, so callers holding these list objects
        // see the new values.
        this.KUAI.clear();
        this.SHANG.clear();
        this.CHENG.clear();
        this.CHENGREF.clear();
        List<Double> closes = new ArrayList<>();
        for (int i = 0; i < KlineValues.size(); i++) {
            KlineValue data = KlineValues.get(i);
            closes.add(Double.valueOf(data.getClose()));
        }
        List<Double> roc9 = getROC(closes, Double.valueOf(9.0d));
        List<Double> roc13 = getROC(closes, Double.valueOf(13.0d));
        List<Double> roc18 = getROC(closes, Double.valueOf(18.0d));
        List<Double> roc24 = getROC(closes, Double.valueOf(24.0d));
        this.KUAI.addAll(getKUAI(roc9, roc13, roc18, roc24));
        this.SHANG.addAll(MA(this.KUAI, 4.0d));
        this.CHENG.addAll(MA(this.KUAI, 10.0d));
        this.CHENGREF.addAll(REF(this.CHENG, 1.0d));
    }

    private List<Double> getKUAI(List<Double> roc9, List<Double> roc13, List<Double> roc18, List<Double> roc24) {
        List<Double> KUAI = new ArrayList<>();
        List<Double> mas1 = MA(roc9, 9.0d);
        List<Double> mas2 = MA(roc13, 13.0d);
        List<Double> mas3 = MA(roc18, 18.0d);
        List<Double> mas4 = MA(roc24, 24.0d);
        for (int i = 0; i < mas1.size(); i++) {
            // The weights sum to 10, so equal inputs pass through unchanged. If all four averages
            // are 2, the result is (2 + 4 + 6 + 8) / 10 = 2.
            double value = (mas1.get(i).doubleValue() + (mas2.get(i).doubleValue() * 2.0d) + (mas3.get(i).doubleValue() * 3.0d) + (mas4.get(i).doubleValue() * 4.0d)) / 10.0d;
            KUAI.add(Double.valueOf(value));
        }
        return KUAI;
    }

    /**
     * Each value is the percent change from the close `size` bars earlier: (close - ref) * 100 /
     * ref. A move from 10 to 11 gives 10.
     */
    private List<Double> getROC(List<Double> closes, Double size) {
        List<Double> ROC = new ArrayList<>();
        List<Double> ref = REF(closes, size.doubleValue());
        for (int i = 0; i < closes.size(); i++) {
            Double close0 = closes.get(i);
            Double close1 = ref.get(i);
            ROC.add(Double.valueOf(((close0.doubleValue() - close1.doubleValue()) * 100.0d) / close1.doubleValue()));
        }
        return ROC;
    }

    @Override // com.dradetro.baseindicator.common.indicator.BaseIndicator
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
