/*
 * Builds a main-chart indicator from the open, high, low and close series held by BaseIndicator.
 * Each bar's four prices are averaged, and seven sets of three EMAs of that average are each
 * averaged into A1 to A7. Each A is published with its one-bar lag and a six-bar FORCAST line. A
 * separate tower series weights the prices, applies a 3-bar EMA and then FORCAST. compute must run
 * before the public lists are read, and every call replaces them with new lists.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 164, hwid = 998, index = 39)
public class TrendExpert extends BaseIndicator {
    public List<Double> A1;
    public List<Double> A11;
    public List<Double> A2;
    public List<Double> A21;
    public List<Double> A3;
    public List<Double> A31;
    public List<Double> A4;
    public List<Double> A41;
    public List<Double> A5;
    public List<Double> A51;
    public List<Double> A6;
    public List<Double> A61;
    public List<Double> A7;
    public List<Double> A71;


    public List<Double> COLORLINERED;
    public List<Double> COLORRECTRED;
    public List<Double> Line1, Line2, Line3, Line4, Line5, Line6, Line7;
    public List<Double> RTOWERC, TOWERC;

    public TrendExpert(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.trend_expert);
    }

    @Override
    public void compute() {

        // d1 is the plain mean of the four prices, so a bar with open 10, high 12, low 8 and close
        // 10 gives 40 / 4 = 10.
        List<Double> d1 = getD1(opens, highs, lows, closes);

        // The A locals shadow the public fields of the same name, so the fields are set only by
        // the this.A assignments below.
        List<Double> A1 = getA(d1, 3, 6, 9);
        List<Double> refA1 = REF(A1, 1.0);

        List<Double> A2 = getA(d1, 5, 10, 20);
        List<Double> refA2 = REF(A2, 1.0);

        List<Double> A3 = getA(d1, 7, 14, 28);
        List<Double> refA3 = REF(A3, 1.0);

        List<Double> A4 = getA(d1, 9, 18, 36);
        List<Double> refA4 = REF(A4, 1.0);

        List<Double> A5 = getA(d1, 11, 22, 44);
        List<Double> refA5 = REF(A5, 1.0);

        List<Double> A6 = getA(d1, 13, 26, 52);
        List<Double> refA6 = REF(A6, 1.0);

        List<Double> A7 = getA(d1, 21, 34, 68);
        List<Double> refA7 = REF(A7, 1.0);

        // TOWER is built from the raw prices rather than from d1, so it is independent of A1 to
        // A7.
        List<Double> TOWER = getTOWERC(opens, highs, lows, closes);
        List<Double> refTower = REF(TOWER, 1.0);

        this.A1 = A1;
        A11 = refA1;
        this.A2 = A2;
        A21 = refA2;
        this.A3 = A3;
        A31 = refA3;
        this.A4 = A4;
        A41 = refA4;
        this.A5 = A5;
        A51 = refA5;
        this.A6 = A6;
        A61 = refA6;
        this.A7 = A7;
        A71 = refA7;

        RTOWERC = refTower;
        TOWERC = TOWER;


        // Both colour series compare a line with its own value one bar earlier. The tower
        // comparison uses GT_EQUAL, so a flat tower counts the same as a rising one.
        COLORLINERED = OP.get(A7, refA7, OP.WHICH.GT);
        COLORRECTRED = OP.get(TOWER, refTower, OP.WHICH.GT_EQUAL);

        Line1 = FORCAST(A1, 6);
        Line2 = FORCAST(A2, 6);
        Line3 = FORCAST(A3, 6);
        Line4 = FORCAST(A4, 6);
        Line5 = FORCAST(A5, 6);
        Line6 = FORCAST(A6, 6);
        Line7 = FORCAST(A7, 6);
    }

    /**
     * Sums the four series element-wise through OP and then divides every element by 4.0.
     */
    private List<Double> getD1(List<Double> opens, List<Double> highs, List<Double> lows, List<Double> closes) {

        List<Double> plus = OP.get(OP.WHICH.PLUS, opens, highs, lows, closes);
        List<Double> d1 = OP.get(plus, 4.0, OP.WHICH.DIVISION);
        return d1;
    }

    /**
     * Averages three EMAs of d1 with periods a, b and c. For example, EMA values 10, 11 and 12
     * give (10 + 11 + 12) / 3 = 11.
     */
    private List<Double> getA(List<Double> d1, int a, int b, int c) {

        List<Double> ema1 = EMA(d1, a);
        List<Double> ema2 = EMA(d1, b);
        List<Double> ema3 = EMA(d1, c);

        List<Double> r1 = OP.get(OP.WHICH.PLUS, ema1, ema2, ema3);
        List<Double> r2 = OP.get(r1, 3.0, OP.WHICH.DIVISION);
        return r2;
    }

    /**
     * Weights close 3, open 2, high 1 and low 1 over 7. Close 10, open 9, high 12 and low 8 give
     * (30 + 18 + 12 + 8) / 7 ≈ 9.71. The loop is bounded by opens, so the other three lists need
     * at least as many entries.
     */
    private List<Double> getTOWERC(List<Double> opens, List<Double> highs, List<Double> lows, List<Double> closes) {

        List<Double> r1 = new ArrayList<>();
        for (int i = 0; i < opens.size(); i++) {
            double a = closes.get(i) * 3 + opens.get(i) * 2 + highs.get(i) + lows.get(i);
            r1.add(a / 7);
        }

        List<Double> ema = EMA(r1, 3);
        List<Double> fcst = FORCAST(ema, 6);

        return fcst;
    }


    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
