/*
 * Momentum indicator built from two pairs of exponential averages. The first pair works on the
 * weighted price (2·close + high + low)/4 and is smoothed into SD and SP. The second pair is A1,
 * the gap between the 11-bar and 15-bar close averages, and B1, its blend with the previous bar.
 * C1 marks bars where both lines of the second pair lie above both lines of the first, and D1
 * marks bars where they lie below. HE and FEN mark bars where the second pair's lines meet or part
 * while C1 holds.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 神偷
 */
@Indicator(index = 143)
public class StockProfitSMTX extends BaseIndicator {

    public StockProfitSMTX(Context context) {
        super(context);
    }

    public List<Double> SD = new ArrayList<Double>();
    public List<Double> SP = new ArrayList<Double>();

    public List<Double> A1 = new ArrayList<Double>();
    public List<Double> B1 = new ArrayList<Double>();

    public List<Double> HE = new ArrayList<Double>();


    public List<Double> FEN = new ArrayList<Double>();


    public List<Double> qiang = new ArrayList<Double>();


    public List<Double> ruo = new ArrayList<Double>();


    /**
     * Static periods shared by every instance: AA1 and BB1 for the weighted-price averages, CC1
     * and DD1 for the close averages in A1.
     */
    public static int AA1 = 21;

    public static int BB1 = 28;

    public static int CC1 = 11;

    public static int DD1 = 15;

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_smtx);
    }

    @Override
    public void compute() {


        List<Double> JJ = getJJ(closes, highs, lows);


        List<Double> EMA1 = EMA(JJ, AA1);

        List<Double> EMA2 = EMA(JJ, BB1);


        // EMA2 is reused for the gap between the 21-bar and 28-bar averages, which SD and SP then
        // smooth over 3 and 10 bars.
        EMA2 = OP.get(EMA1, EMA2, OP.WHICH.MINUS);


        SD = EMA(EMA2, 3);

        SP = EMA(EMA2, 10);

        List<Double> A2 = OP.get(SD, SP, OP.WHICH.GT_EQUAL);
        // IF picks SD where SD >= SP and SP elsewhere, so SDH is the larger of the two.
        List<Double> SDH = IF(A2, SD, SP);

        List<Double> SPH = OP.get(SP, SD, OP.WHICH.MINUS);
        SPH = IF(SPH, SP, SD);


        A1 = OP.get(EMA(closes, CC1), EMA(closes, DD1), OP.WHICH.MINUS);


        // Blends 0.668 of the previous A1 with 0.333 of the current one: 0.3 followed by 0.6 gives
        // 0.2004 + 0.1998 = 0.4002.
        B1 = EMA(OP.get(OP.get(0.668, REF(A1, 1.0), OP.WHICH.MULTIPLY),
                OP.get(0.333, A1, OP.WHICH.MULTIPLY), OP.WHICH.PLUS), 1);


        List<Double> ZDH = OP.get(A1, B1, OP.WHICH.GT_EQUAL);
        ZDH = IF(ZDH, A1, B1);

        List<Double> ZDL = OP.get(B1, A1, OP.WHICH.MINUS);
        ZDL = IF(ZDL, B1, A1);

        // 两线是否重合
        List<Double> ZDEQ = OP.get(ZDL, ZDH, OP.WHICH.EQ);


        List<Double> C1 = getQrup(ZDL, SPH, SDH, ZDH);//高位


        List<Double> D1 = getQrdown(ZDL, SPH, SDH, ZDH);//低位


        HE = getHE(ZDEQ, C1);
        FEN = getFEN(ZDEQ, C1);

        qiang = TJCROSS(C1, D1);
        ruo = TJCROSS(D1, C1);

    }

    /**
     * 分：重合标记由 1 变 0，且处于高位
     */
    private List<Double> getFEN(List<Double> B1, List<Double> SPL) {
        // Here B1 receives the ZDEQ overlap flag and SPL receives C1. A bar scores 1 only when the
        // overlap flag was 1 on the previous bar (via REF), is 0 now, and C1 is 1.
        List<Double> destList = new ArrayList<Double>();


        List<Double> B11 = REF(B1, 1.0);

        for (int i = 0; i < B1.size(); i++) {


            if (B11.get(i) == 1.0 && B1.get(i) == 0 && SPL.get(i) == 1) {
                destList.add(1.0);

            } else {
                destList.add(0.0);
            }
        }

        return destList;
    }


    /**
     * 合：重合标记由 0 变 1，且处于高位
     */
    private List<Double> getHE(List<Double> B1, List<Double> SPL) {
        // Same test as getFEN with the transition reversed: the overlap flag goes from 0 on the
        // previous bar to 1 now, while C1 is 1.
        List<Double> destList = new ArrayList<Double>();


        List<Double> B11 = REF(B1, 1.0);

        for (int i = 0; i < B1.size(); i++) {


            if (B11.get(i) == 0.0 && B1.get(i) == 1.0 && SPL.get(i) == 1) {
                destList.add(1.0);

            } else {
                destList.add(0.0);
            }
        }

        return destList;
    }


    /**
     * @param A1  a1
     * @param SPL Spl
     * @param SDL Sdl
     * @param B1  b1
     */
    private List<Double> getQrup(List<Double> A1, List<Double> SPL, List<Double> SDL, List<Double> B1) {
        List<Double> destList = new ArrayList<Double>();

         for (int i = 0; i < A1.size(); i++) {
            double a1 = A1.get(i);
            double spl = SPL.get(i);
            double sdl = SDL.get(i);
            double b1 = B1.get(i);

            // Comparisons are strict, so a tie with either reference gives 0. For example, a1 3,
            // b1 2, spl 1 and sdl 1.5 give 1, but b1 equal to 1.5 gives 0.
            if (a1 > spl && a1 > sdl && b1 > spl && b1 > sdl) {
                destList.add(1.0);
            } else {
                destList.add(0.0);
            }
        }

        return destList;
    }


    /**
     * @param A1  a1
     * @param SPL Spl
     * @param SDL Sdl
     * @param B1  b1
     */
    private List<Double> getQrdown(List<Double> A1, List<Double> SPL, List<Double> SDL, List<Double> B1) {
        List<Double> destList = new ArrayList<Double>();
        for (int i = 0; i < A1.size(); i++) {
            double a1 = A1.get(i);
            double spl = SPL.get(i);
            double sdl = SDL.get(i);
            double b1 = B1.get(i);

            // Mirror of getQrup: 1 only when both a1 and b1 are strictly below both spl and sdl.
            if (a1 < spl && a1 < sdl && b1 < spl && b1 < sdl) {
                destList.add(1.0);
            } else {
                destList.add(0.0);
            }
        }

        return destList;
    }

    private List<Double> getJJ(List<Double> closes, List<Double> highs, List<Double> lows) {

        List<Double> destList = new ArrayList<Double>();
        for (int i = 0; i < closes.size(); i++) {
            // The close is counted twice: close 10, high 12 and low 8 give (20 + 12 + 8)/4 = 10.
            destList.add((closes.get(i) * 2.0 + highs.get(i) + lows.get(i)) / 4.0);
        }

        return destList;
    }


    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
