/*
 * Computes the ARBR pair for every kline bar. compute reads klineData's values and builds four
 * per-bar spread lists: high minus open, open minus low, and the positive moves of the high and
 * the low against the previous close. It then sums each list over a window of N bars to fill ars
 * and brs with one value per bar. N is static, so every ARBR instance shares it. compute clears
 * and refills ars and brs in place, so the getters keep returning the same list objects unless
 * setArs or setBrs replaces them. getFragment supplies a fragment for the raw arbr resource.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Indicator(index = 10, hwid = 35, gnid = 9)
public class ARBR extends BaseIndicator implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Window length for the sums. With the default 26, the first window-based value can appear
     * only at index 25 (i >= N - 1).
     */
    public static int N = 26;
    public List<Double> ars = new ArrayList<>(); // AR线,人气指标
    public List<Double> brs = new ArrayList<>(); // BR线,意愿指标

    public ARBR(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ARBR";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    public List<Double> getArs() {
        return ars;
    }

    public void setArs(List<Double> ars) {
        this.ars = ars;
    }

    public List<Double> getBrs() {
        return brs;
    }

    public void setBrs(List<Double> brs) {
        this.brs = brs;
    }

    @Override
    public void compute() {
        List<KlineValue> klineValues = klineData.getKlineValues();
        // On empty or missing data the method returns before clearing, so ars and brs keep the
        // values from the previous call.
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }
        ars.clear();
        brs.clear();
        List<Double> hos = new ArrayList<>(); // 当日最高价 - 当日开盘价
        List<Double> ocs = new ArrayList<>(); // 当日开盘价 - 当日最低价
        List<Double> hcs = new ArrayList<>(); // 最高价 - 前一日收盘价
        List<Double> cls = new ArrayList<>(); // 前一日收盘价 - 最低价
        double ar = 0.0D;
        double br = 0.0D;
        for (int i = 0; i < klineValues.size(); i++) {
            double curH = klineValues.get(i).getHigh(); // 当日最高价
            double curL = klineValues.get(i).getLow(); // 当日最低价
            double curO = klineValues.get(i).getOpen(); // 当日开盘价
            hos.add(curH - curO); // 当日最高价 - 当日开盘价
            ocs.add(curO - curL); // 当日开盘价 - 当日最低价

            // The first bar has no previous close, so its close-based spreads are stored as 0 to
            // keep all four lists aligned with bar indices. ar and br both start at 0 here, so
            // index 0 of ars and brs is always 0.
            if (i == 0) {
                hcs.add(0D);
                cls.add(0D);
                br = 0;
            } else {
                double preC = klineValues.get(i - 1).getClose(); // 前一日收盘价
                // Only the upward excess counts. A high of 10.5 over a previous close of 10 adds
                // 0.5, and a high at or below the close adds 0; the low side below works the same
                // way.
                if ((curH - preC) > 0D) {
                    hcs.add(curH - preC); // 当日最高价 - 前一日收盘价
                } else {
                    hcs.add(0D);
                }
                if ((preC - curL) > 0D) {
                    cls.add(preC - curL); // 前一日收盘价 - 当日最低价
                } else {
                    cls.add(0D);
                }
                // N天的累计
                if (i >= N - 1) {
                    double sum_hos = 0;
                    double sum_ocs = 0;
                    double sum_hcs = 0;
                    double sum_cls = 0;
                    // Sums the N entries ending at i inclusive. With N = 26 and i = 30, that is
                    // indices 5 through 30.
                    for (int k = i - N + 1; k < i + 1; k++) {
                        sum_hos += hos.get(k);
                        sum_ocs += ocs.get(k);
                        sum_hcs += hcs.get(k);
                        sum_cls += cls.get(k);
                    }
                    // 分母为0时沿用上一个值
                    if (sum_ocs != 0D && sum_cls != 0D) {
                        ar = sum_hos / sum_ocs * 100;
                        br = sum_hcs / sum_cls * 100;
                    }
                } else {
                    // Until a full window exists, both lines are 0.
                    ar = 0;
                    br = 0;
                }
            }
            ars.add(ar);
            brs.add(br);
        }
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.arbr);
    }
}
