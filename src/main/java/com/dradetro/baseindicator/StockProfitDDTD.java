/*
 * Derives price levels and a regression channel for the main chart. Band scalars (CYCD1/CYCG1,
 * CYCD2, CYCG2, CMCJ, CMHJ) come from the previous bar's shape relative to the open. TC2 and BC2
 * are derived from the highest high over 8·UR bars and the lowest low over 8·LR bars; UPPER and
 * LOWER are the prices read at those offsets. A regression over the span between them gives PH and
 * SP. aa03 is a line interpolated between SP and PH, with upper and lower offsets from the largest
 * excursions past it. ZG, SG and XG expose the middle, upper and lower lines. Each step reads the
 * fields set just before it, so the order inside compute() matters.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * Title StockProfitDDTD
 * Description 底底填单
 */
@Indicator(index = 130)
public class StockProfitDDTD extends BaseIndicator {
    /**
     * With LR and UR at 6, the extreme-search windows are 8×6 = 48 bars; PP widens CM by 3% for
     * CMCJ.
     */
    public static double LR = 6.0;
    public static double N = 27.0;
    public static double PP = 0.03;
    public static double UR = 6.0;
    public List<Double> JRBHJ = new ArrayList<>();
    public List<Double> HP = new ArrayList<>();
    public List<Double> LP = new ArrayList<>();
    public List<Double> PH = new ArrayList<>();
    public List<Double> SP = new ArrayList<>();
    public List<Double> ZC = new ArrayList<>();
    public List<Double> ZG = new ArrayList<>();
    public List<Double> SG = new ArrayList<>();
    public List<Double> XG = new ArrayList<>();
    public double BC2;
    public double CMCJ;
    public double CMHJ;
    public double CYCD1;
    public double CYCD2;
    public double CYCG1;
    public double CYCG2;
    public double LOWER;
    public double TC2;
    public double UPPER;

    public StockProfitDDTD(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_ddtd);
    }

    @Override
    public void compute() {
        List REF01 = REF(opens, 1);
        // DAMIN is the mean relative distance of the previous close, high and low from the
        // previous open. For example, open 10, close 10.2, high 10.3 and low 9.9 give
        // (0.02+0.03+0.01)/3 = 0.02.
        List DAMIN = ABS(OP.get(OP.sum(
                ABS(OP.get(OP.get(REF(closes, 1), REF01, OP.WHICH.MINUS), REF01, OP.WHICH.DIVISION)),
                ABS(OP.get(OP.get(REF(highs, 1), REF01, OP.WHICH.MINUS), REF01, OP.WHICH.DIVISION)),
                ABS(OP.get(OP.get(REF(lows, 1), REF01, OP.WHICH.MINUS), REF01, OP.WHICH.DIVISION))
        ), 3.0, OP.WHICH.DIVISION));
        // With a current open of 10.1 and DAMIN 0.02, JRDX is 0.202, so CYCD is 9.898 and CYCG is
        // 10.302.
        List JRDX = OP.get(opens, DAMIN, OP.WHICH.MULTIPLY);
        List CYCD = OP.get(opens, JRDX, OP.WHICH.MINUS);
        List CYCG = OP.get(opens, JRDX, OP.WHICH.PLUS);
        // JRBHJ averages the close two bars back, the previous close and the current open.
        JRBHJ = OP.get(
                OP.get(
                        OP.get(REF(closes, 2), REF(closes, 1), OP.WHICH.PLUS),
                        opens, OP.WHICH.PLUS
                ), 3d, OP.WHICH.DIVISION
        );
        List AA = REF(opens, 1);
        List BB = REF(highs, 1);
        List CC = REF(lows, 1);
        List DD = REF(closes, 1);
        // F weights the previous bar as (H+L+O+2C)/5. For example, (10.3+9.9+10+2×10.2)/5 = 10.12.
        List F = OP.get(OP.get(OP.sum(BB, CC, AA), OP.get(2, DD, OP.WHICH.MULTIPLY), OP.WHICH.PLUS),
                5d, OP.WHICH.DIVISION);
        // The five pivot-style terms sum to 7F−H−L. Their mean is averaged with the open, and that
        // result with CYCD. Traced with the numbers above: (70.84−20.2)/5 = 10.128, then
        // (10.128+10.1)/2 = 10.114, then (9.898+10.114)/2 = 10.006.
        List<Double> D3 = OP.get(
                OP.get(CYCD,
                        OP.get(
                                OP.get(
                                        OP.get(
                                                OP.sum(F,
                                                        OP.get(F, OP.get(BB, CC, OP.WHICH.MINUS), OP.WHICH.PLUS),
                                                        OP.get(OP.get(2, F, OP.WHICH.MULTIPLY), CC, OP.WHICH.MINUS),
                                                        OP.get(OP.get(2, F, OP.WHICH.MULTIPLY), BB, OP.WHICH.MINUS),
                                                        OP.get(F, OP.get(BB, CC, OP.WHICH.MINUS), OP.WHICH.MINUS)),
                                                5d, OP.WHICH.DIVISION),
                                        opens, OP.WHICH.PLUS),
                                2d, OP.WHICH.DIVISION),
                        OP.WHICH.PLUS),
                2d, OP.WHICH.DIVISION);
        // MA29 averages, over N (27) bars, the previous high divided by the close two bars back.
        // ZR scales that ratio by the previous close.
        List MA29 = MA(
                OP.get(REF(highs, 1), REF(closes, 2), OP.WHICH.DIVISION),
                N
        );
        List ZR = OP.get(MA29, REF(closes, 1), OP.WHICH.MULTIPLY);
        // CONST collapses each series to a single double, and those scalars are stored in the
        // fields.
        CYCD1 = CONST(CYCD);
        CYCG1 = CONST(CYCG);
        CYCD2 = CONST(D3);
        CYCG2 = CONST(ZR);

        List CM = OP.get(D3, 1.015f, OP.WHICH.MULTIPLY);
        CMCJ = CONST(OP.get(CM, PP + 1.0d, OP.WHICH.MULTIPLY));
        CMHJ = CONST(CM);

        // a1 keeps the high only on bars where it equals the 48-bar highest high, and NaN
        // elsewhere. TC2 is BARSLASTNEW applied to the bars where a1 equals the high.
        List a1 = IF(OP.get(highs, HHV(highs, 8.0d * UR), OP.WHICH.EQ), highs, Double.NaN);
        TC2 = CONST(BARSLASTNEW(OP.get(a1, highs, OP.WHICH.EQ)));
        double TC = TC2 + 1.0d;
        // TC is 1 exactly when TC2 is 0; in that case highs is used directly, otherwise the high
        // TC2−1 bars back.
        UPPER = CONST(IF(TC == 1.0d, highs, REF(highs, TC2 - 1.0d)));

        List a2 = IF(OP.get(lows, LLV(lows, 8.0d * LR), OP.WHICH.EQ), lows, Double.NaN);
        BC2 = CONST(BARSLASTNEW(
                OP.get(a2, lows, OP.WHICH.EQ)
        ));
        double BC = BC2
                + 1.0d;
        LOWER = CONST(IF(BC == 1.0d, lows, REF(lows, BC2 - 1.0d)));
        LP.clear();
        HP.clear();
        // LP and HP flag bars whose CURRBARSCOUNT is at most BC2 or TC2 and whose low or high
        // equals LOWER or UPPER. They are refilled in place.
        LP
                .addAll(OP.get(OP.get(CURRBARSCOUNT(opens.size()), BC2, OP.WHICH.LT_EQUAL), OP.get(lows, LOWER, OP.WHICH.EQ), OP.WHICH.AND));
        HP
                .addAll(OP.get(OP.get(CURRBARSCOUNT(opens.size()), TC2, OP.WHICH.LT_EQUAL), OP.get(highs, UPPER, OP.WHICH.EQ), OP.WHICH.AND));
        // span is the distance between the two extremes. For example, TC2 12 and BC2 5 give span 7
        // and an 8-bar FORCAST window.
        double span = Math.max(TC2, BC2) - Math.min(TC2, BC2);
        List FC = FORCAST(closes, (int) (span + 1.0d));
        // PH holds one forecast value, read at the nearer extreme, on bars whose CURRBARSCOUNT is
        // at most max(BC2,TC2), and NaN elsewhere.
        PH = IF(
                OP.get(CURRBARSCOUNT(opens.size()), Math.max(BC2, TC2), OP.WHICH.LT_EQUAL),
                CONST(IF(Math.min(TC2, BC2) == 1.0d, FC, REF(FC, Math.min(TC2, BC2) - 1.0d)))
                , Double.NaN);
        List SL = SLOPE(closes, (int) span + 1);
        double SLPR = CONST(IF(Math.min(TC2, BC2) == 1.0d, SL, REF(SL, Math.min(TC2, BC2) - 1.0d)));
        // SP steps the regression back by span bars. For example, PH 20, slope 0.5 and span 7 give
        // 16.5, and ZC is then (20+16.5)/2 = 18.25.
        SP = OP.get(PH, (SLPR * span), OP.WHICH.MINUS);
        ZC = OP.get(
                OP.get(PH, SP, OP.WHICH.PLUS),
                2d, OP.WHICH.DIVISION
        );

        List DQVol = ABS(OP.get(PH, SP, OP.WHICH.MINUS));
        List boll_bc = OP.get(
                BARSLASTNEW(OP.get(a2, Double.NaN, OP.WHICH.NOT_EQ)),
                1,
                OP.WHICH.PLUS
                );
        List boll_tc = OP.get(
                BARSLASTNEW(OP.get(a1, Double.NaN, OP.WHICH.NOT_EQ)),
                1,
                OP.WHICH.PLUS
        );
        // aa02 uses the bars-since count of whichever extreme is farther back.
        List aa02 = IF(BC2 > TC2, boll_bc, boll_tc);
        // aa03 moves from SP by DQVol/span per step of aa02, rising when PH>SP and falling
        // otherwise. With DQVol 3.5 and span 7, the step is 0.5.
        List aa03 = IF(OP.get(PH, SP, OP.WHICH.GT), OP.get(
                SP,
                OP.get(
                        OP.get(DQVol, span, OP.WHICH.DIVISION),
                        aa02,
                        OP.WHICH.MULTIPLY),
                OP.WHICH.PLUS
                ),
                OP.get(
                        SP,
                        OP.get(
                                OP.get(DQVol, span, OP.WHICH.DIVISION),
                                aa02,
                                OP.WHICH.MULTIPLY),
                        OP.WHICH.MINUS
                )
        );

        // aa04 substitutes the high where it breaks above aa03 inside the BC2–TC2 range. aa05 to
        // aa07 then find the largest such excess and its value, and aa08 offsets aa03 by it.
        List aa04 = IF(OP.get(BETWEEN(CURRBARSCOUNT(opens.size()), BC2, TC2), OP.get(highs, aa03, OP.WHICH.GT), OP.WHICH.AND), highs, aa03);
        List aa05 = HHV(OP.get(aa04, aa03, OP.WHICH.MINUS), Math.max(BC2, TC2));
        double aa06 = CONST(BARSLASTNEW(OP.get(OP.get(aa04, aa03, OP.WHICH.MINUS), aa05, OP.WHICH.EQ)));

        List aa07 = IF(aa06 == 0.0d, OP.get(aa04, aa03, OP.WHICH.MINUS), REF(OP.get(aa04, aa03, OP.WHICH.MINUS), aa06));
        List aa08 = OP.get(aa03, CONST(aa07), OP.WHICH.PLUS);
        // This mirrors the upper offset with lows below aa03, giving aa013 as a lower line.
        List aa09 = IF(OP.get(BETWEEN(CURRBARSCOUNT(opens.size()), BC2, TC2), OP.get(lows, aa03, OP.WHICH.LT), OP.WHICH.AND), lows, aa03);
        List aa010 = HHV(OP.get(aa03, aa09, OP.WHICH.MINUS), Math.max(BC2, TC2));
        double aa011 = CONST(BARSLASTNEW(OP.get(
                OP.get(aa03, aa09, OP.WHICH.MINUS),
                aa010,
                OP.WHICH.EQ)));

        List aa012 = IF(aa011 == 0.0D, OP.get(aa03, aa09, OP.WHICH.MINUS), REF(OP.get(aa03, aa09, OP.WHICH.MINUS), aa011));
        List aa013 = OP.get(aa03, CONST(aa012), OP.WHICH.MINUS);
        // On bars whose CURRBARSCOUNT is below min(BC2,TC2)−10, aa014 and aa015 take one constant
        // read from further back instead of the series.
        List aa014 = IF(
                OP.get(
                        CURRBARSCOUNT(opens.size()),
                        Math.min(BC2, TC2) - 10d,
                        OP.WHICH.GT_EQUAL),
                aa08, CONST(REF(aa08, Math.min(BC2, TC2) - 10d - 1.0D)));

        List aa015 = IF(OP.get(
                CURRBARSCOUNT(opens.size()),
                Math.min(BC2, TC2) - 10d, OP.WHICH.GT_EQUAL),
                aa013, CONST(REF(aa013, Math.min(BC2, TC2) - 10d - 1.0D)));
        // ZG, SG and XG keep the middle, upper and lower lines only where they stay within the
        // aa014 or aa015 bound for the current direction, and NaN elsewhere.
        ZG = IF(OP.get(PH, SP, OP.WHICH.GT), IF(OP.get(aa03, aa014, OP.WHICH.LT_EQUAL), aa03, Double.NaN), IF(OP.get(aa03, aa015, OP.WHICH.GT_EQUAL), aa03, Double.NaN));
        SG = IF(OP.get(PH, SP, OP.WHICH.GT), IF(OP.get(aa08, aa014, OP.WHICH.LT_EQUAL), aa08, Double.NaN), IF(OP.get(aa08, aa015, OP.WHICH.GT_EQUAL), aa08, Double.NaN));
        XG = IF(OP.get(PH, SP, OP.WHICH.GT), IF(OP.get(aa013, aa014, OP.WHICH.LT_EQUAL), aa013, Double.NaN), IF(OP.get(aa013, aa015, OP.WHICH.GT_EQUAL), aa013, Double.NaN));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
