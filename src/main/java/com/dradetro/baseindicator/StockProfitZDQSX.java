/*
 * Finds pivot highs and lows in the high and low series and links the most recent ones into
 * pressure and support lines. compute flags pivots over a 2N+1 bar window and filters them with
 * the H2L2 midpoint test in getH1. BACKSET with LLVBARS and HHVBARS then pins each signal to the
 * extreme bar of its span. Flags for four levels are chained, each built from the one before, and
 * DRAWLINEGSLR turns level pairs into six line series. Every output list is reassigned, not
 * cleared, on each call.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 133)
public class StockProfitZDQSX extends BaseIndicator {

    /**
     * Static and public, so a change applies to every instance. With N = 6 the pivot window covers
     * 2N+1 = 13 bars and H2L2 looks back 2N = 12 bars.
     */
    public static int N = 6;

    public List<Double> S1 = new ArrayList<>();  // 作为1级高点数据
    public List<Double> S2 = new ArrayList<>();  // 作为2级高点数据
    public List<Double> S3 = new ArrayList<>();  // 作为3级高点数据
    public List<Double> S4 = new ArrayList<>();  // 作为4级高点数据

    public List<Double> U1 = new ArrayList<>();  // 作为1级低点数据
    public List<Double> U2 = new ArrayList<>();  // 作为2级低点数据
    public List<Double> U3 = new ArrayList<>();  // 作为3级低点数据
    public List<Double> U4 = new ArrayList<>();  // 作为4级低点数据

    public List<Double> DQYL = new ArrayList<>();  // 短期压力线
    public List<Double> DQZC = new ArrayList<>();  // 短期支撑线

    public List<Double> ZQYL = new ArrayList<>();  // 中期压力线
    public List<Double> ZQZC = new ArrayList<>();  // 中期支撑线

    public List<Double> CQYL = new ArrayList<>();  // 长期压力线
    public List<Double> CQZC = new ArrayList<>();  // 长期支撑线

    public StockProfitZDQSX(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_zdqsx);
    }

    @Override
    public void compute() {

        // 高点: N日前的最高价为前后N日内最高
        List<Double> H1 = FILTER(
                BACKSET(FILTER(OP.get(REF(highs, N), HHV(highs, N * 2 + 1), OP.WHICH.EQ), N), N + 1), N);


        // 低点: N日前的最低价为前后N日内最低
        List<Double> L1 = FILTER(
                BACKSET(FILTER(OP.get(REF(lows, N), LLV(lows, N * 2 + 1), OP.WHICH.EQ), N), N + 1), N);

        // REF by 1 keeps the current bar out of its own reference range, so with N = 6 the
        // midpoint spans the twelve bars before it.
        List<Double> H2L2 = OP.get(OP.get(REF(LLV(lows, 2 * N), 1), REF(HHV(highs, 2 * N), 1), OP.WHICH.PLUS), 2, OP.WHICH.DIVISION);  // 前2N日最低值和最高值的中值
        // Per-bar midpoint of high and low: a bar with high 10.4 and low 9.6 gives 10.0.
        List<Double> C2 = OP.get(OP.get(highs, lows, OP.WHICH.PLUS), 2, OP.WHICH.DIVISION);
        // Yields 1 on high pivots that also pass the negated L1 test in getH1. It also yields 1 on
        // any bar flagged by ISLASTBAR and where BARSCOUNT is 1.
        List<Double> H2 = getH1(H1, L1, H2L2, C2, closes);

        List<Double> H3 = OP.get(L1, NOT(OP.get(H1, OP.get(H2L2, C2, OP.WHICH.LT), OP.WHICH.AND)), OP.WHICH.AND);
        List<Double> L3 = OP.get(H1, NOT(OP.get(L1, OP.get(H2L2, C2, OP.WHICH.GT_EQUAL), OP.WHICH.AND)), OP.WHICH.AND);

        // Bars since the previous H2 signal plus one, used as the look-back length for COUNT and
        // LLVBARS.
        List<Double> Ks = OP.get(REF(BARSLASTSTARTONE(H2), 1), 1, OP.WHICH.PLUS);

        // Non-candidate bars are replaced by 10000, so they lose to any candidate below that value
        // in LLVBARS. BACKSET then uses that bar distance.
        List<Double> LS = BACKSET(
                OP.get(
                        H2,
                        OP.get(
                                COUNT(H3, Ks),
                                0,
                                OP.WHICH.GT
                        ),
                        OP.WHICH.AND
                ),
                LLVBARS(
                        IF(H3, lows, 10000),
                        Ks
                )
        );


        List<Double> H5 = BACKSET(
                OP.get(LS, REF(LS, 1), OP.WHICH.GT),
                2);


        List<Double> JL_LA = OP.get(H5, REF(H5, 1), OP.WHICH.GT);

        List<Double> HL_LA = OP.get(
                OP.get(JL_LA, ISLASTBAR(closes), OP.WHICH.OR),
                OP.get(BARSCOUNT(closes.size()), 1, OP.WHICH.EQ),
                OP.WHICH.OR
        );

        List<Double> ZS = OP.get(REF(BARSLASTSTARTONE(HL_LA), 1), 1, OP.WHICH.PLUS);

        // Mirror of LS: non-candidates become 0, so any candidate with a positive high wins in
        // HHVBARS.
        List<Double> HS = BACKSET(
                OP.get(
                        HL_LA,
                        OP.get(
                                COUNT(L3, ZS),
                                0,
                                OP.WHICH.GT
                        ),
                        OP.WHICH.AND
                ),
                HHVBARS(
                        IF(L3, highs, 0),
                        ZS
                )
        );

        List<Double> H6 = BACKSET(
                OP.get(HS, REF(HS, 1), OP.WHICH.GT),
                2);


        List<Double> HO_LA = OP.get(H6, REF(H6, 1), OP.WHICH.GT);

        // 1级是最近的
        U1 = OP.get(BACKSET(ISLASTBAR(closes), BARSLASTSTARTONE(JL_LA)), REF(BACKSET(ISLASTBAR(closes), BARSLASTSTARTONE(JL_LA)), 1), OP.WHICH.GT);
        // S1 and U1 start from the last bar. Each later level feeds the previous level into
        // BACKSET with the span back to the prior signal. It then compares the result with itself
        // one bar earlier via OP.WHICH.GT, so levels 2 to 4 repeat one pattern.
        S1 = OP.get(BACKSET(ISLASTBAR(closes), BARSLASTSTARTONE(HO_LA)), REF(BACKSET(ISLASTBAR(closes), BARSLASTSTARTONE(HO_LA)), 1), OP.WHICH.GT);

        U2 = OP.get(BACKSET(U1, OP.get(REF(BARSLASTSTARTONE(JL_LA), 1), 1, OP.WHICH.PLUS)), REF(BACKSET(U1, OP.get(REF(BARSLASTSTARTONE(JL_LA), 1), 1, OP.WHICH.PLUS)), 1), OP.WHICH.GT);
        S2 = OP.get(BACKSET(S1, OP.get(REF(BARSLASTSTARTONE(HO_LA), 1), 1, OP.WHICH.PLUS)), REF(BACKSET(S1, OP.get(REF(BARSLASTSTARTONE(HO_LA), 1), 1, OP.WHICH.PLUS)), 1), OP.WHICH.GT);

        U3 = OP.get(BACKSET(U2, OP.get(REF(BARSLASTSTARTONE(JL_LA), 1), 1, OP.WHICH.PLUS)), REF(BACKSET(U2, OP.get(REF(BARSLASTSTARTONE(JL_LA), 1), 1, OP.WHICH.PLUS)), 1), OP.WHICH.GT);
        S3 = OP.get(BACKSET(S2, OP.get(REF(BARSLASTSTARTONE(HO_LA), 1), 1, OP.WHICH.PLUS)), REF(BACKSET(S2, OP.get(REF(BARSLASTSTARTONE(HO_LA), 1), 1, OP.WHICH.PLUS)), 1), OP.WHICH.GT);

        U4 = OP.get(BACKSET(U3, OP.get(REF(BARSLASTSTARTONE(JL_LA), 1), 1, OP.WHICH.PLUS)), REF(BACKSET(U3, OP.get(REF(BARSLASTSTARTONE(JL_LA), 1), 1, OP.WHICH.PLUS)), 1), OP.WHICH.GT);
        S4 = OP.get(BACKSET(S3, OP.get(REF(BARSLASTSTARTONE(HO_LA), 1), 1, OP.WHICH.PLUS)), REF(BACKSET(S3, OP.get(REF(BARSLASTSTARTONE(HO_LA), 1), 1, OP.WHICH.PLUS)), 1), OP.WHICH.GT);

        // DQYL passes 0 as the last argument, while the other five lines pass 2.
        DQYL = (DRAWLINEGSLR(S2, highs, S1, highs, 0));
        DQZC = (DRAWLINEGSLR(U2, lows, U1, lows, 2));

        ZQYL = (DRAWLINEGSLR(S3, highs, S2, highs, 2));
        ZQZC = (DRAWLINEGSLR(U3, lows, U2, lows, 2));

        CQYL = (DRAWLINEGSLR(S4, highs, S3, highs, 2));
        CQZC = (DRAWLINEGSLR(U4, lows, U3, lows, 2));

    }

    /**
     * Marks 1 for a high pivot whose negated L1-and-midpoint test is also 1, for the last bar, or
     * where BARSCOUNT is 1, and 0 otherwise. It loops over the length of H1, so the other series
     * must be at least that long.
     */
    private List<Double> getH1(List<Double> H1, List<Double> L1, List<Double> H2L2, List<Double> C2, List<Double> closes) {
        List<Double> H2list = new ArrayList<>();

        List<Double> lastBar = ISLASTBAR(closes);
        List<Double> L2_list = NOT(
                OP.get(L1,
                        OP.get(H2L2, C2, OP.WHICH.GT_EQUAL), OP.WHICH.AND)
        );
        List<Double> barCount = BARSCOUNT(closes.size());

        for (int i = 0; i < H1.size(); i++) {
            if ((H1.get(i) == 1 && L2_list.get(i) == 1) || lastBar.get(i) == 1 || barCount.get(i) == 1) {
                H2list.add(1d);
            } else {
                H2list.add(0d);
            }
        }

        return H2list;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
