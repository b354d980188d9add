/*
 * Counts runs of consecutive bars whose high beats the high N bars earlier, and whose low is under
 * the low N bars earlier. Runs reaching seven are marked with their counts in A6 and B6, next to
 * N-bar averages of highs and lows. These four fields are replaced by new lists on each compute,
 * so references taken earlier keep the old values.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 七转神奇
 */
@Indicator(index = 117)
public class HWSevenChange extends BaseIndicator {

    public List<Double> A6 = new ArrayList<>();//高点七转
    public List<Double> B6 = new ArrayList<>();//低点七转

    public List<Double> MAHIGH = new ArrayList<>();//均高
    public List<Double> MALOW = new ArrayList<>();//均低

    /**
     * Used as both the comparison lag and the averaging window; the run tests below use fixed
     * counts 5, 6 and 8.
     */
    public static int N = 7;

    public HWSevenChange(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.hw_seven_change);
    }

    @Override
    public void compute() {
        List<Double> HHVBARS = BARSLASTCOUNT(OP.gt(highs,REF(highs,N)));
        // True where the previous run count was 6 and the count grew, i.e. on the seventh
        // consecutive bar.
        List<Double> JGA = (OP.and(OP.get(REF(HHVBARS,1.0),6.0, OP.WHICH.EQ),OP.gt(HHVBARS, REF(HHVBARS,1.0))));
        List<Double> FKS = (OP.and((REF(BETWEEN(HHVBARS,5,6),1.0)),OP.lt(HHVBARS, REF(HHVBARS,1.0))));
        List<Double> JGD = OP.get(OP.and(ISLASTBAR(closes),BETWEEN(HHVBARS,6,8)),0.0, OP.WHICH.AND);

        // The OR of the BACKSET marks is multiplied by HHVBARS, so A6 holds the run count on
        // marked bars and 0 elsewhere; B6 does the same for lows.
        A6 = (OP.multiply(OP.get(OP.get(BACKSET(OP.gt(JGA,0.0),7),OP.multiply(BACKSET(OP.gt(FKS,0.0),OP.get(HHVBARS,1.0, OP.WHICH.PLUS)),0.0),OP.WHICH.OR)
                ,BACKSET(OP.gt(JGD,0.0),HHVBARS),OP.WHICH.OR),HHVBARS));

        List<Double> LLVBARS = BARSLASTCOUNT(OP.lt(lows,REF(lows,N)));
        List<Double> JGAA = (OP.and(OP.get(REF(LLVBARS,1.0),6.0, OP.WHICH.EQ),OP.gt(LLVBARS, REF(LLVBARS,1.0))));
        List<Double> FKSA = (OP.and((REF(BETWEEN(LLVBARS,5,6),1.0)),OP.lt(LLVBARS, REF(LLVBARS,1.0))));
        List<Double> JGDA = OP.get(OP.and(ISLASTBAR(closes),BETWEEN(LLVBARS,6,8)),0.0, OP.WHICH.AND);

        B6 = (OP.multiply(OP.get(OP.get(BACKSET(OP.gt(JGAA,0.0),7),OP.multiply(BACKSET(OP.gt(FKSA,0.0),OP.get(LLVBARS,1.0, OP.WHICH.PLUS)),0.0),OP.WHICH.OR)
                ,BACKSET(OP.gt(JGDA,0.0),LLVBARS),OP.WHICH.OR),LLVBARS));

        MAHIGH = MA_NEW(highs,N);
        MALOW = MA_NEW(lows,N);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

}
