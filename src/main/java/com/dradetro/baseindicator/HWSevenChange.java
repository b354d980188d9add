/*
 * Tracks runs of bars whose high exceeds the high N bars earlier, and mirrors this for lows, for a
 * main-chart overlay. Conditions on the run counter pick bars through BACKSET, and A6/B6 are the
 * product of those flags with the counter. MAHIGH and MALOW are N-bar averages. compute() assigns
 * new list objects rather than clearing the old ones, so references taken before a call keep their
 * old values.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 117)
public class HWSevenChange extends BaseIndicator {

    /**
     * The field is static, so a change to N applies to every instance and to later compute()
     * calls.
     */
    public static int N=7;

    public List<Double> A6=new ArrayList<>();//最高价突破大级别
    public List<Double> B6=new ArrayList<>();//最低价突破大级别


    public List<Double> MAHIGH=new ArrayList<>();
    public List<Double> MALOW=new ArrayList<>();

    public HWSevenChange(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.hw_seven_change);
    }

    @Override
    public void compute() {
        List<Double> HH = BARSLASTCOUNT(OP.gt(highs, REF(highs, N)));//创新高
        // Fires where the counter was 6 on the previous bar and has now grown, which marks the run
        // reaching 7. HHCOND2 fires where a run of 5 or 6 has just broken.
        List<Double> HHCOND1 =OP.and(
                OP.get(REF(HH, 1), 6.0, OP.WHICH.EQ),
                OP.gt(HH, REF(HH, 1))
        );//YHH
        List<Double> HHCOND2 =OP.and(REF(BETWEEN(HH,5,6),1),OP.lt(HH,REF(HH,1)));
        List<Double> HHCOND3 = OP.and(ISLASTBAR(closes), BETWEEN(HH,6,8));
        HHCOND3 =OP.get(HHCOND3, 0.0,OP.WHICH.AND);
        List<Double> HHCOND4 =OP.gt(HHCOND1,0.0);
        List<Double> HHCOND5 =OP.gt(HHCOND2,0.0);
        List<Double> HHCOND6 =OP.gt(HHCOND3,0.0);
        // The seventh-bar flags use a fixed 7-bar BACKSET span. The flags from the last-bar
        // condition use the counter itself as the span.
        List<Double> HHV= BACKSET(HHCOND4,7);
        List<Double> HHV2= BACKSET(HHCOND5,OP.get(HH,1.0,OP.WHICH.PLUS));
        List<Double> COND1 =OP.multiply(HHV2, 0.0);
        HHV = OP.get(HHV,COND1,OP.WHICH.OR);
        HHV = OP.get(HHV,BACKSET(HHCOND6, HH),OP.WHICH.OR);
        this.A6= OP.multiply(new List[]{HHV,HH});

        // The low side repeats the high-side steps, counting bars whose low is below the low N
        // bars earlier.
        List<Double> HH1 = BARSLASTCOUNT(OP.lt(lows, REF(lows, N)));//创新低
        List<Double> HHCOND9 =OP.and(OP.get(REF(HH1, 1), 6.0, OP.WHICH.EQ),OP.gt(HH1, REF(HH1, 1)));//YHH
        List<Double> HHCOND10 =OP.and(REF(BETWEEN(HH1,5,6), 1),OP.lt(HH1, REF(HH1, 1)));
        List<Double> HHCOND11 =OP.and(ISLASTBAR(closes), BETWEEN(HH1, 6, 8));
        HHCOND11 =OP.get(HHCOND11,0.0, OP.WHICH.AND);
        List<Double> HHCOND12 =OP.gt(HHCOND9,0.0);
        List<Double> HHCOND13 =OP.gt(HHCOND10,0.0);
        List<Double> HHCOND14 =OP.gt(HHCOND11,0.0);
        List<Double> hh_v= BACKSET(HHCOND12,7);

        List<Double> hh_v1= OP.get(HH1,1.0,OP.WHICH.PLUS);
        List<Double> hh_v11=BACKSET(HHCOND13,hh_v1);

        List<Double> hh_v2=OP.multiply(hh_v11,0.0);
        hh_v = OP.get(hh_v, hh_v2, OP.WHICH.OR);

        hh_v = OP.get(hh_v, BACKSET(HHCOND14, HH1), OP.WHICH.OR);
        this.B6= OP.multiply(new List[]{hh_v,HH1});

        // These are plain N-bar averages of the raw highs and lows, 7 bars with the default N.
        this.MAHIGH= MA(highs, N);
        this.MALOW= MA(lows, N);
    }
}
