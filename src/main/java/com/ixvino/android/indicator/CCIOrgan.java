/*
 * Computes two CCI-style series, TYP and TYP2, from the typical price (high+low+close)/3. The
 * windows are PARAMS1 and PARAMS2. compute clears and refills the same list objects, so earlier
 * results never accumulate and references to the lists stay valid.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 138, index = 89)
public class CCIOrgan extends BaseIndicator {
    public static int PARAMS1 = 14;
    public static int PARAMS2 = 28;

    public CCIOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.cci_organ);
    }

    public List<Double> TYP = new ArrayList<>();
    public List<Double> TYP2 = new ArrayList<>();

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.cci);
    }


    @Override
    public void compute() {
        TYP.clear();
        TYP2.clear();
        List<Double> P = new ArrayList<>();
        // The loop runs over highs' length and indexes lows and closes alike, so all three must be
        // at least that long.
        for (int i = 0; i < highs.size(); i++) {
            double pValue = (highs.get(i) + lows.get(i) + closes.get(i)) / 3;
            P.add(pValue);
        }
        TYP.addAll(getTYP(P, PARAMS1));
        TYP2.addAll(getTYP(P, PARAMS2));
    }

    private List<Double> getTYP(List<Double> P, int params1) {
        List<Double> result = new ArrayList<>();
        List<Double> MA = new ArrayList<>();
        List<Double> MAD = new ArrayList<>();
        for (int i = 0; i < P.size(); i++) {
            double metM = 0;
            if (i < params1 - 1) {
                // Before the window fills, the bound i−(i+1) is −1, so the mean covers P[0..i].
                // With params1=14 and i=3, the sum of P[0..3] is divided by 4.
                for (int k = i; k > i - (i + 1); k--) {
                    metM += P.get(k);
                }
                metM /= (i + 1);
            } else {
                for (int k = i; k > i - params1; k--) {
                    metM += P.get(k);
                }
                metM /= params1;
            }
            MA.add(metM);
        }

        for (int i = 0; i < P.size(); i++) {
            double metM = 0;
            // The mean absolute deviation around MA[i] is left at 0 until a full window of params1
            // values exists.
            if (i >= params1 - 1) {
                for (int k = i; k > i - params1; k--) {
                    double dif = Math.abs(P.get(k) - MA.get(i));
                    metM += dif;
                }
            }
            metM /= params1;
            MAD.add(metM);
        }


        for (int i = 0; i < P.size(); i++) {

            double CCI = 0;
            // CCI is (P−MA)/(0.015·MAD). It stays 0 before the window fills or when MAD is 0,
            // which avoids division by zero.
            if (i >= params1 - 1 && MAD.get(i) != 0) {
                CCI = (P.get(i) - MA.get(i)) / (MAD.get(i) * 0.015);
            }

            result.add(CCI);

        }

        return result;
    }
}
