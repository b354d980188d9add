/*
 * Trend expert indicator that averages EMAs of a four-price mean at seven speed groups. compute
 * builds d from open, high, low and close, feeds it to getA with seven period triples to get
 * A1..A7, and keeps a one-bar-lagged copy of each. It also builds a weighted price channel line,
 * TOWERC, and two colour flags from bar-over-bar comparisons. Finally it projects each A series
 * with FORCAST over 6 bars into Line1..Line7.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 0, hwid = 0, index = 39)
public class TrendExpert extends BaseIndicator {


    //--------趋势指标--------。

    public List<Double> A1;
    /**
     * A1..A7 run from the fastest period triple to the slowest, and A11..A71 hold each series
     * shifted back one bar by REF.
     */
    public List<Double> A2;
    public List<Double> A3;
    public List<Double> A4;
    public List<Double> A5;

    public List<Double> A6;

    public List<Double> A7;

    /**
     * COLORLINERED compares A7 with its previous bar using GT, and COLORRECTRED compares TOWERC
     * with RTOWERC using GT_EQUAL.
     */
    public List<Double> COLORLINERED;
    public List<Double> COLORRECTRED;


    public List<Double> A11;
    public List<Double> A21;
    public List<Double> A31;
    public List<Double> A41;
    public List<Double> A51;
    public List<Double> A61;

    public List<Double> A71;

    //------趋势主线---------
    //黑线
    /**
     * A1主线
     */
    public List<Double> Line1;
    /**
     * A2次线
     */
    public List<Double> Line2;
    /**
     * A3辅线
     */
    public List<Double> Line3;
    /**
     * A4辅线
     */
    public List<Double> Line4;
    /**
     * A5辅线
     */
    public List<Double> Line5;
    /**
     * A6次线
     */
    public List<Double> Line6;
    /**
     * A7次线
     */
    public List<Double> Line7;


    //-----------通道------------
    //本线
    //本色逃顶
    public List<Double> TOWERC;

    //红色底 上穿本色再红色底就形成知道
    public List<Double> RTOWERC;


    public TrendExpert(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.trend_expert);
    }

    @Override
    public void compute() {
        List<Double> d = getD1(opens, highs, lows, closes);
        // Each triple is (m, 2m, 4m) except the last, (21, 34, 68); A1 averages EMA3, EMA6 and
        // EMA9 of d.
        A1 = getA(d, 3, 6, 9);
        A11 = REF(A1, 1.0);

        A2 = getA(d, 5, 10, 20);
        A21 = REF(A2, 1.0);

        A3 = getA(d, 7, 14, 28);
        A31 = REF(A3, 1.0);

        A4 = getA(d, 9, 18, 36);
        A41 = REF(A4, 1.0);

        A5 = getA(d, 11, 22, 44);
        A51 = REF(A5, 1.0);


        A6 = getA(d, 13, 26, 52);
        A61 = REF(A6, 1.0);


        A7 = getA(d, 21, 34, 68);
        A71 = REF(A7, 1.0);


        // TOWERC is built from the raw price lists, not from d, so it does not depend on the A
        // series.
        TOWERC = getTOWERC(opens, highs, lows, closes);
        RTOWERC = REF(TOWERC, 1.0);
        COLORLINERED = OP.get(A7, REF(A7, 1.0), OP.WHICH.GT);
        COLORRECTRED = OP.get(TOWERC, RTOWERC, OP.WHICH.GT_EQUAL);


        Line1 = FORCAST(A1, 6);
        Line2 = FORCAST(A2, 6);
        Line3 = FORCAST(A3, 6);
        Line4 = FORCAST(A4, 6);
        Line5 = FORCAST(A5, 6);
        Line6 = FORCAST(A6, 6);
        Line7 = FORCAST(A7, 6);

    }

    //------------------------趋势跟踪---------------------------------
    private List<Double> getD1(List<Double> os, List<Double> hs, List<Double> ls, List<Double> cs) {
        // Adds the four price lists element by element and divides by 4; prices 10, 12, 8 and 10
        // give 10.
        return OP.get(OP.get(OP.WHICH.PLUS, os, hs, ls, cs), 4.0, OP.WHICH.DIVISION);
    }

    private List<Double> getA(List<Double> d, int m, int n, int k) {
        // Averages three EMAs of d; if those EMAs are 9, 10 and 11 the result is 10.
        return OP.get(OP.get(OP.WHICH.PLUS, EMA(d, m), EMA(d, n), EMA(d, k)), 3.0, OP.WHICH.DIVISION);
    }

    /**
     * Weights close 3, open 2, high 1 and low 1, divides by 7, then applies a 3-period EMA and
     * FORCAST over 6. The loop runs for the length of os, so the other three lists must be at
     * least as long.
     */
    private List<Double> getTOWERC(List<Double> os, List<Double> hs, List<Double> ls, List<Double> cs) {
        List<Double> towerc = new ArrayList<>();
        for (int i = 0; i < os.size(); i++) {
            double DEV1 = (cs.get(i) * 3 + os.get(i) * 2 + hs.get(i) + ls.get(i)) / 7.0f;
            towerc.add(DEV1);
        }
        List<Double> DEV2 = EMA(towerc, 3);
        List<Double> towersigc = FORCAST(DEV2, 6);

        return towersigc;
    }


    @Override
    public Fragment getFragment() {
        return null;
    }

}
