/*
 * Computes DBCD and its MM line for the second chart position, from closing prices. compute chains
 * the steps in order: getBIAS on closes, then getDIF, then SMA to get DBCD, then MA over T to get
 * MM.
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
 * 异同离差乖离率指标
 */
@Indicator(gnid = 13,hwid = 39,index = 14)
public class DBCD extends BaseIndicator {
    /**
     * L is the fixed BIAS period; unlike M, N and T, it is private and final.
     */
    private static final int L = 5;
    // M, N and T are the user's settings (IndicatorParamsSettingUtil sets them), shared by every DBCD.
    public static int M = 16;
    public static int N = 76;
    public static double T = 5.0;

    public List<Double> DBCD;
    public List<Double> MM;

    public DBCD(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        List<Double> BBB = getBIAS(closes, L);
        List<Double> DIF = getDIF(BBB, M);
        DBCD = SMA(DIF, N, 1);
        MM = MA(DBCD, T);
    }

    /**
     * 乖离率
     */
    private List<Double> getBIAS(List<Double> C, int period) {
        List<Double> result = new ArrayList<>();
        List<Double> MA = MA(C, period, true);
        for (int i = 0; i < C.size(); i++) {
            double c = C.get(i);
            double ma = MA.get(i);
            // The deviation is relative to the MA. A close of 10.5 against an MA of 10 gives 0.05,
            // and an MA of 0 gives an infinite or NaN entry by double arithmetic.
            result.add((c - ma) / ma);
        }
        return result;
    }

    /**
     * The loop walks REF's length and reads BBB at the same index, so BBB must be at least that
     * long.
     */
    private List<Double> getDIF(List<Double> BBB, int m) {
        List<Double> REF = REF(BBB, m, false);

        List<Double> result = new ArrayList<>();
        for (int i = 0; i < REF.size(); i++) {

            double BBB_value = BBB.get(i);
            double REF_VALUE = REF.get(i);

            // A NaN from REF counts as 0, so at those positions DIF equals BBB itself instead of
            // becoming NaN.
            if (Double.isNaN(REF_VALUE)) {
                REF_VALUE = 0;
            }
            double value = BBB_value - REF_VALUE;

            result.add(value);
        }
        return result;
    }

    @Override
    public String getName() {
        return "DBCD";
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.dbcd);
    }
}
