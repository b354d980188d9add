/*
 * Builds the ASI line and its smoothed ASIT line from the inherited opens, highs, lows and closes
 * lists, using only list-wise helpers from the base class and OP. The previous-bar series come
 * from REF with 1. The absolute spreads A to D feed a nested IF that picks one of three R formulas
 * per bar. SI combines 16 times a close-based numerator with R through OP.division2 and multiplies
 * the result by MAX(A, B). ASI is SUM of SI over M1, and ASIT is MA of ASI over M2. Both windows
 * are static and shared by all instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

@Indicator(index = 73, gnid = 109)
public class ASI extends BaseIndicator {
    public static int M1 = 26;
    public static int M2 = 10;
    public List<Double> ASI;
    public List<Double> ASIT;

    public ASI(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ASI";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        List<Double> REFC = REF(closes, 1D);
        List<Double> REFL = REF(lows, 1D);
        List<Double> REFO = REF(opens, 1D);
        List<Double> A = ABS(OP.minus(highs, REFC));
        List<Double> B = ABS(OP.minus(lows, REFC));
        List<Double> C = ABS(OP.minus(highs, REFL));
        List<Double> D = ABS(OP.minus(REFC, REFO));
        List<Double> OPTION1 = OP.gt(A, B);
        List<Double> OPTION2 = OP.gt(A, C);
        List<Double> OPTION3 = OP.gt(B, C);
        List<Double> OPTION4 = OP.gt(B, A);
        List<Double> condition1_result = OP.and(OPTION1, OPTION2);
        List<Double> condition1_1 = OP.sum(A, OP.division(B, 2D), OP.division(D, 4D));
        List<Double> condition1_2 = OP.and(OPTION3, OPTION4);
        List<Double> condition12_1 = OP.sum(B, OP.division(A, 2D), OP.division(D, 4D));
        List<Double> condition12_2 = OP.sum(C, OP.division(D, 4D));
        // Per bar, R takes condition1_1 where OPTION1 and OPTION2 both hold; otherwise
        // condition12_1 where OPTION3 and OPTION4 both hold; otherwise condition12_2.
        List<Double> R = IF(condition1_result, condition1_1, IF(condition1_2, condition12_1, condition12_2));
        // The numerator is close minus previous open, plus half of close minus open, times 16.
        List<Double> SI = OP.multiply(
                OP.division2(OP.multiply(16D, OP.sum(OP.minus(closes, REFO), OP.division(OP.minus(closes, opens), 2D))), R)
                , MAX(A, B));
        ASI = SUM(SI, M1);
        ASIT = MA(ASI, M2);
    }
}
