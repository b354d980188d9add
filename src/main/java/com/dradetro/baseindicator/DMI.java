/*
 * Computes the PDI, MDI, ADX and ADXR lines of DMI from highs, lows and closes. getMTR supplies
 * the common denominator, and compute derives directional sums that feed the chained PDI, MDI, ADX
 * and ADXR steps in order.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 动向指标
 */
@Indicator(gnid = 15,hwid = 41,index = 16)
public class DMI extends BaseIndicator {

    public List<Double> PDI, MDI, ADX, ADXR;
    public static int N = 14;
    public static int M = 6;


    public DMI(Context context) {
        super(context);
    }


    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        List<Double> MTR = getMTR(N);

        List<Double> HD = OP.minus(highs, REF(highs, 1.0));
        List<Double> LD = OP.minus(REF(lows, 1.0), lows);

        // A bar adds HD to DMP only when HD is positive and larger than LD. For example, HD=2 and
        // LD=1 adds 2 to DMP and nothing to DMM.
        List<Double> DMP = SUM(IF(OP.and(OP.gt(HD, 0.0), OP.gt(HD, LD)), HD, 0.0), N);
        List<Double> DMM = SUM(IF(OP.and(OP.gt(LD, 0.0), OP.gt(LD, HD)), LD, 0.0), N);

        PDI = OP.division(OP.multiply(DMP, 100.0), MTR);
        MDI = OP.division(OP.multiply(DMM, 100.0), MTR);

        // The value is |MDI−PDI|/(MDI+PDI)×100, passed to MA with M.
        ADX = MA(OP.multiply(OP.division(ABS(OP.minus(MDI, PDI)), OP.sum(MDI, PDI)), 100.0), M);

        ADXR = OP.division(OP.sum(ADX, REF(ADX, M)), 2.0);

    }

    private List<Double> getMTR(int n) {
        // This local HD is the high-low range, not the HD in compute. TR takes the largest of
        // three values: the range and the two gaps against REF of closes. SUM then totals TR over
        // n.
        List<Double> HD = OP.minus(highs, lows);
        List<Double> HDC = ABS(OP.minus(highs, REF(closes, 1.0)));
        List<Double> CDL = ABS(OP.minus(REF(closes, 1.0), lows));

        List<Double> TR = MAX(MAX(HD, HDC), CDL);
        return SUM(TR, n);
    }


    @Override
    public String getName() {
        return "DMI";
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.dmi);
    }
}
