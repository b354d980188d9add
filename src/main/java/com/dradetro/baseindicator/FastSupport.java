/*
 * Builds a momentum line KUAI for the second chart pane from rate of change over 9, 13, 18 and 24
 * bars, each averaged over its own period and blended with weights 1, 2, 3 and 4. compute reads
 * the closes directly from klineData. getROC and getKUAI then derive the line, and the three
 * public lists are cleared and refilled in place rather than replaced.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 154, hwid = 956, index = 107)
public class FastSupport extends BaseIndicator {

    public List<Double> KUAI = new ArrayList<>();
    public List<Double> SHANG = new ArrayList<>();
    public List<Double> CHENG = new ArrayList<>();

    @Override
    public String getName() {
        return mContext.getString(R.string.fast_support);
    }

    public FastSupport(Context context) {
        super(context);
    }

    public void compute() {
        List<KlineValue> dataList = klineData.getKlineValues();
        // Returning before the clears leaves the previous results in all three lists when the data
        // is missing or empty.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        KUAI.clear();
        SHANG.clear();
        CHENG.clear();

        List<Double> closes = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            closes.add(dataList.get(i).getClose());
        }
        List<Double> KUAI9 = getROC(closes, 9d);
        List<Double> KUAI13 = getROC(closes, 13d);
        List<Double> KUAI18 = getROC(closes, 18d);
        List<Double> KUAI24 = getROC(closes, 24d);

        KUAI.addAll(getKUAI(KUAI9, KUAI13, KUAI18, KUAI24));
        // SHANG and CHENG are averages of KUAI, so KUAI must be filled first.
        SHANG.addAll(MA(KUAI, 4d));
        CHENG.addAll(MA(KUAI, 10d));
    }


    private List<Double> getKUAI(List<Double> KUAI9, List<Double> KUAI13, List<Double> KUAI18, List<Double> KUAI24) {
        List<Double> KUAI = new ArrayList<>();
        KUAI9 = MA(KUAI9, 9d);
        KUAI13 = MA(KUAI13, 13d);
        KUAI18 = MA(KUAI18, 18d);
        KUAI24 = MA(KUAI24, 24d);
        for (int i = 0; i < KUAI9.size(); i++) {
            // The weights sum to 10, so equal inputs pass through unchanged: all four at 2 give
            // (2+4+6+8)/10 = 2.
            double kuai = (KUAI9.get(i) + 2d * KUAI13.get(i) + 3d * KUAI18.get(i) + 4d * KUAI24.get(i)) / 10d;
            KUAI.add(kuai);
        }
        return KUAI;
    }

    private List<Double> getROC(List<Double> closes, Double paramsInner) {
        List<Double> ROC = new ArrayList<>();
        List<Double> refClose = REF(closes, paramsInner);
        for (int i = 0; i < closes.size(); i++) {
            // Percent change against the close paramsInner bars earlier; for example, 110 against
            // 100 gives 10.
            double roc = 100d * (closes.get(i) - refClose.get(i)) / refClose.get(i);
            ROC.add(roc);
        }
        return ROC;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
