/*
 * Computes three BIAS lines from closes using the static windows N1, N2 and N3. Each line comes
 * from get, which takes the gap between the close and its MA, divides it by that MA and multiplies
 * by 100. Because the windows are static, a change to one applies to all instances on the next
 * compute. getFragment supplies a fragment for the raw bias resource.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

@Indicator(index = 11, hwid = 36, gnid = 10)
public class BIAS extends BaseIndicator {
    public List<Double> BIAS6;
    public List<Double> BIAS12;
    public List<Double> BIAS24;
    /**
     * Static, so the windows set from the indicator settings apply to every BIAS instance.
     */
    public static int N1 = 6, N2 = 12, N3 = 24;

    public BIAS(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "BIAS";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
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
        // The int windows widen to double when passed as days.
        List<Double> A = MA(X, days);
        // Example: a close of 10.5 with an MA of 10 gives (0.5 / 10) * 100 = 5.
        List<Double> B = OP.multiply(OP.division(new List[]{OP.minus(X, A), A}), 100D);
        return B;
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.bias);
    }
}
