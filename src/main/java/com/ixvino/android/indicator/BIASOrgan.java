/*
 * Computes three BIAS lines from closes, using the static windows N1, N2 and N3 shared by all
 * instances. Each line comes from get: the gap between the close and its MA, divided by that MA
 * and multiplied by 100. The display name comes from a string resource, and getFragment supplies a
 * fragment for the raw bias resource.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.List;

@Indicator(index = 93, gnid = 142)
public class BIASOrgan extends BaseIndicator {
    public static int N1 = 6;
    public static int N2 = 12;
    public static int N3 = 24;
    public List<Double> BIAS6;
    public List<Double> BIAS12;
    public List<Double> BIAS24;

    public BIASOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bias_organ);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.bias);
    }

    @Override
    public void compute() {
        BIAS6 = get(N1);
        BIAS12 = get(N2);
        BIAS24 = get(N3);
    }

    /**
     * BIAS：Y=（X-Y前N日的X平均值）/Y前N日的X平均值*100
     */
    private List<Double> get(double days) {
        List<Double> X = closes; // X=收盘价
        List<Double> A = MA(X, days);
        // Example: a close of 9.5 with an MA of 10 gives (-0.5 / 10) * 100 = -5.
        List<Double> B = OP.multiply(OP.division(new List[]{OP.minus(X, A), A}), 100D);
        return B;
    }
}
