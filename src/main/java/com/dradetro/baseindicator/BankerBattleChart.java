/*
 * Computes a chart of per-bar series for a second-position indicator from closes, index closes,
 * volumes and the kline data's getLtp value. compute runs in one pass: getDDKP and getWWKP build
 * two smoothed series, getZLKP combines them into ZLKP, and ZLKP is then shifted and crossed
 * against 10 and 50. Separately, six close/moving-average comparisons go through getYYAVX into a
 * score. That score is crossed with volume averages and with the ratio of closes to index closes
 * to fill the QK and DP flag lists. All output lists are public fields that callers read after
 * compute returns.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * ZLKP = DDKP/(DDKP+WWKP)*100，上限为100；
 * YYAVX 为六个收盘价/均线条件各取 10 或 -10 之和。
 */
@Indicator(gnid = 155, index = 61)
public class BankerBattleChart extends BaseIndicator {

    /**
     * Filled only by compute through addAll after a clear, so its length follows the lengths
     * returned by getDDKP and getWWKP.
     */
    public List<Double> ZLKP;
    public List<Double> REFZLKP;//ZLKP 的前一周期值
    public List<Double> CROSSZLKP10;//ZLKP 与 10 的交叉
    public List<Double> CROSSZLKP50;//ZLKP 与 50 的交叉
    /**
     * QK1 to QK16 each pair one of q1 to q10 with a CX test against MACX; in each group of four,
     * the first two need CX at or above MACX and the last two need CX below it.
     */
    public List<Double> QK1;
    public List<Double> QK2;
    public List<Double> QK3;
    public List<Double> QK4;
    public List<Double> QK5;
    public List<Double> QK6;
    public List<Double> QK7;
    public List<Double> QK8;

    public List<Double> QK9;
    public List<Double> QK10;
    public List<Double> QK11;
    public List<Double> QK12;
    public List<Double> QK13;
    public List<Double> QK14;
    public List<Double> QK15;
    public List<Double> QK16;

    /**
     * DP1 to DP8 repeat the YYAVX and volume conditions of q1, q2, q5, q6, q7, q8, q9 and q10 in
     * that order, without the CX test.
     */
    public List<Double> DP1;
    public List<Double> DP2;
    public List<Double> DP3;
    public List<Double> DP4;

    public List<Double> DP5;
    public List<Double> DP6;
    public List<Double> DP7;
    public List<Double> DP8;

    /**
     * Every list starts empty, so reading a field before compute runs gives an empty list rather
     * than null.
     */
    public BankerBattleChart(Context context) {
        super(context);
        ZLKP = new ArrayList<>();
        REFZLKP = new ArrayList<>();
        CROSSZLKP10 = new ArrayList<>();
        CROSSZLKP50 = new ArrayList<>();
        QK1 = new ArrayList<>();
        QK2 = new ArrayList<>();
        QK3 = new ArrayList<>();
        QK4 = new ArrayList<>();
        QK5 = new ArrayList<>();
        QK6 = new ArrayList<>();
        QK7 = new ArrayList<>();
        QK8 = new ArrayList<>();
        QK9 = new ArrayList<>();
        QK10 = new ArrayList<>();
        QK11 = new ArrayList<>();
        QK12 = new ArrayList<>();
        QK13 = new ArrayList<>();
        QK14 = new ArrayList<>();
        QK15 = new ArrayList<>();
        QK16 = new ArrayList<>();
        DP1 = new ArrayList<>();
        DP2 = new ArrayList<>();
        DP3 = new ArrayList<>();
        DP4 = new ArrayList<>();
        DP5 = new ArrayList<>();
        DP6 = new ArrayList<>();
        DP7 = new ArrayList<>();
        DP8 = new ArrayList<>();
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_battle_chart);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        // With no kline data every field keeps whatever the previous run left in it.
        if (null == klineData) {
            return;
        }
        // These four are refilled with addAll, so the clear stops new values from being appended
        // after old ones; the QK and DP fields are instead replaced by new lists further down.
        ZLKP.clear();
        REFZLKP.clear();
        CROSSZLKP10.clear();
        CROSSZLKP50.clear();
        // The same scaled value is passed to WINNER by both getDDKP and getWWKP.
        double ULTP = klineData.getLtp() * 100;
        // The copy is used only as the divisor when CX is built.
        List<Double> tmpWw1 = new ArrayList<>(indexCloses);
        List<Double> dDKP = getDDKP(closes, ULTP);
        List<Double> wwkp = getWWKP(closes, ULTP);
        ZLKP.addAll(getZLKP(dDKP, wwkp));

        REFZLKP.addAll(REF(ZLKP, 1));

        CROSSZLKP10.addAll(CROSS(ZLKP, 10));
        CROSSZLKP50.addAll(CROSS(ZLKP, 50));
        // In order: close above MA5, MA5 above MA10, close above MA10, MA5 above MA20, close above
        // MA20, and MA20 above its own value one bar back.
        List<Double> rsK5L10 = OP.get(closes, MA(closes, 5), OP.WHICH.GT);
        List<Double> rsK5H10 = OP.get(MA(closes, 5), MA(closes, 10), OP.WHICH.GT);
        List<Double> rsK10L10 = OP.get(closes, MA(closes, 10), OP.WHICH.GT);
        List<Double> rsK5AH10 = OP.get(MA(closes, 5), MA(closes, 20), OP.WHICH.GT);
        List<Double> rsK10AL10 = OP.get(closes, MA(closes, 20), OP.WHICH.GT);
        List<Double> rsK20H10 = OP.get(MA(closes, 20), REF(MA(closes, 20), 1), OP.WHICH.GT);

        // Because it sums six terms of plus or minus 10, YYAVX can only be -60, -40, -20, 0, 20,
        // 40 or 60, so "at least 1" means at least 20 and "below 1" means 0 or less.
        List<Double> YYAVX = getYYAVX(rsK5L10, rsK5H10, rsK10L10, rsK5AH10, rsK10AL10, rsK20H10);
        // CX is each close divided by the matching index close, and MACX is its 5-bar mean; MAV5
        // and MAV10 are the 5- and 10-bar volume means.
        List<Double> CX = OP.get(closes, tmpWw1, OP.WHICH.DIVISION);
        List<Double> MACX = MA(CX, 5);
        List<Double> MAV5 = MA(vols, 5);
        List<Double> MAV10 = MA(vols, 10);

        //YYAVX 上穿1 并结合量能条件
        List<Double> q1 = OP.get(CROSS(YYAVX, 1), OP.get(MAV5, MAV10, OP.WHICH.GT_EQUAL), OP.WHICH.AND);
        List<Double> q2 = OP.get(CROSS(YYAVX, 1), OP.get(MAV5, MAV10, OP.WHICH.LT), OP.WHICH.AND);
        // The volume tests overlap: on a bar where MAV5 equals MAV10, q1 and q4 can be set, while
        // q2 and q3 cannot.
        List<Double> q3 = OP.get(CROSS(YYAVX, 1), OP.get(MAV5, MAV10, OP.WHICH.GT), OP.WHICH.AND);
        List<Double> q4 = OP.get(CROSS(YYAVX, 1), OP.get(MAV5, MAV10, OP.WHICH.LT_EQUAL), OP.WHICH.AND);
        //YYAVX 下穿1 并结合量能条件
        List<Double> q5 = OP.get(CROSS(1, YYAVX), OP.get(MAV5, MAV10, OP.WHICH.GT_EQUAL), OP.WHICH.AND);
        List<Double> q6 = OP.get(CROSS(1, YYAVX), OP.get(MAV5, MAV10, OP.WHICH.LT), OP.WHICH.AND);
        //YYAVX 维持在1之上 并结合量能条件
        List<Double> q7 = OP.get(OP.get(OP.get(YYAVX, 1, OP.WHICH.GT_EQUAL), OP.get(REF(YYAVX, 1), 0, OP.WHICH.GT), OP.WHICH.AND), OP.get(MAV5, MAV10, OP.WHICH.GT_EQUAL), OP.WHICH.AND);
        // A previous YYAVX above 0 must be at least 20, so q7 and q8 need the score at 20 or more
        // on both this bar and the one before.
        List<Double> q8 = OP.get(OP.get(OP.get(YYAVX, 1, OP.WHICH.GT_EQUAL), OP.get(REF(YYAVX, 1), 0, OP.WHICH.GT), OP.WHICH.AND), OP.get(MAV5, MAV10, OP.WHICH.LT), OP.WHICH.AND);
        //YYAVX 维持在1之下 并结合量能条件
        List<Double> q9 = OP.get(OP.get(OP.get(YYAVX, 1, OP.WHICH.LT), OP.get(REF(YYAVX, 1), 0, OP.WHICH.LT), OP.WHICH.AND), OP.get(MAV5, MAV10, OP.WHICH.GT_EQUAL), OP.WHICH.AND);
        // Requires the previous score to be strictly below 0, so a bar coming right after a score
        // of exactly 0 sets neither q9 nor q10.
        List<Double> q10 = OP.get(OP.get(OP.get(YYAVX, 1, OP.WHICH.LT), OP.get(REF(YYAVX, 1), 0, OP.WHICH.LT), OP.WHICH.AND), OP.get(MAV5, MAV10, OP.WHICH.LT), OP.WHICH.AND);

        // Each flag runs through IF with 1 and 0, so every QK list holds numeric flags per bar.
        QK1 = IF(OP.get(q1, OP.get(CX, MACX, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        QK2 = IF(OP.get(q2, OP.get(CX, MACX, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        QK3 = IF(OP.get(q3, OP.get(CX, MACX, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        QK4 = IF(OP.get(q4, OP.get(CX, MACX, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        QK5 = IF(OP.get(q5, OP.get(CX, MACX, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        QK6 = IF(OP.get(q6, OP.get(CX, MACX, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        QK7 = IF(OP.get(q5, OP.get(CX, MACX, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        QK8 = IF(OP.get(q6, OP.get(CX, MACX, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        QK9 = IF(OP.get(q7, OP.get(CX, MACX, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        QK10 = IF(OP.get(q8, OP.get(CX, MACX, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        QK11 = IF(OP.get(q7, OP.get(CX, MACX, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        QK12 = IF(OP.get(q8, OP.get(CX, MACX, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        QK13 = IF(OP.get(q9, OP.get(CX, MACX, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        QK14 = IF(OP.get(q10, OP.get(CX, MACX, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        QK15 = IF(OP.get(q9, OP.get(CX, MACX, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        QK16 = IF(OP.get(q10, OP.get(CX, MACX, OP.WHICH.LT), OP.WHICH.AND), 1, 0);

        // Builds the same conditions as the q lists again, without reusing them.
        DP1 = IF(OP.get(CROSS(YYAVX, 1), OP.get(MAV5, MAV10, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        DP2 = IF(OP.get(CROSS(YYAVX, 1), OP.get(MAV5, MAV10, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        DP3 = IF(OP.get(CROSS(1, YYAVX), OP.get(MAV5, MAV10, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        DP4 = IF(OP.get(CROSS(1, YYAVX), OP.get(MAV5, MAV10, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        DP5 = IF(OP.get(OP.get(OP.get(YYAVX, 1, OP.WHICH.GT_EQUAL), OP.get(REF(YYAVX, 1), 0, OP.WHICH.GT), OP.WHICH.AND), OP.get(MAV5, MAV10, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        DP6 = IF(OP.get(OP.get(OP.get(YYAVX, 1, OP.WHICH.GT_EQUAL), OP.get(REF(YYAVX, 1), 0, OP.WHICH.GT), OP.WHICH.AND), OP.get(MAV5, MAV10, OP.WHICH.LT), OP.WHICH.AND), 1, 0);
        DP7 = IF(OP.get(OP.get(OP.get(YYAVX, 1, OP.WHICH.LT), OP.get(REF(YYAVX, 1), 0, OP.WHICH.LT), OP.WHICH.AND), OP.get(MAV5, MAV10, OP.WHICH.GT_EQUAL), OP.WHICH.AND), 1, 0);
        DP8 = IF(OP.get(OP.get(OP.get(YYAVX, 1, OP.WHICH.LT), OP.get(REF(YYAVX, 1), 0, OP.WHICH.LT), OP.WHICH.AND), OP.get(MAV5, MAV10, OP.WHICH.LT), OP.WHICH.AND), 1, 0);

    }

    /**
     * Maps each comparison to 10 when it holds and -10 when it does not, then sums them; for
     * example, four true and two false gives 40 - 20 = 20.
     */
    private List<Double> getYYAVX(List<Double> rsK5L10, List<Double> rsK5H10, List<Double> rsK10L10, List<Double> rsK5AH10,
                                  List<Double> rsK10AL10, List<Double> rsK20H10) {
        List<Double> YYAVX;
        YYAVX = OP.get(IF(rsK5L10, 10, -10), IF(rsK5H10, 10, -10), OP.WHICH.PLUS);
        YYAVX = OP.get(YYAVX, IF(rsK10L10, 10, -10), OP.WHICH.PLUS);
        YYAVX = OP.get(YYAVX, IF(rsK5AH10, 10, -10), OP.WHICH.PLUS);
        YYAVX = OP.get(YYAVX, IF(rsK10AL10, 10, -10), OP.WHICH.PLUS);
        YYAVX = OP.get(YYAVX, IF(rsK20H10, 10, -10), OP.WHICH.PLUS);
        return YYAVX;
    }

    /**
     * Reads wwkp at every index of dDKP, so wwkp must be at least as long as dDKP. For example,
     * DDKP 30 and WWKP 10 give 30 / 40 * 100 = 75.
     */
    private List<Double> getZLKP(List<Double> dDKP, List<Double> wwkp) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < dDKP.size(); i++) {
            Double ddkpTmp = dDKP.get(i);
            Double wwkpkpTmp = wwkp.get(i);
            Double _val = ddkpTmp / (ddkpTmp + wwkpkpTmp) * 100;
            // Results above 100 are clipped, and that includes positive infinity from a zero sum;
            // a 0/0 NaN fails the comparison and is kept as NaN.
            if (_val > 100) {
                _val = 100.00;
            }
            result.add(_val);
        }
        return result;
    }

    /**
     * Runs WINNER on closes scaled up by 1.1 and down by 0.9, multiplies the difference of the two
     * results by 80, and smooths it with a 3-bar EMA.
     */
    private List<Double> getWWKP(List<Double> closes, double ULTP) {
        List<Double> WW1 = new ArrayList<>();
        List<Double> WW2 = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            Double _closeTmp = closes.get(i);
            // The factors are float literals widened to double, so the products carry the float
            // rounding of 1.1 and 0.9.
            Double w1 = _closeTmp * 1.1f;
            Double w2 = _closeTmp * 0.9f;
            WW1.add(w1);
            WW2.add(w2);
        }
        List<Double> l1 = WINNER(WW1, ULTP);
        List<Double> l2 = WINNER(WW2, ULTP);
        List<Double> tmp = new ArrayList<>();
        for (int i = 0; i < l1.size(); i++) {
            Double l1tmp = l1.get(i);
            Double l2tmp = l2.get(i);
            Double _val = (l1tmp - l2tmp) * 80;
            tmp.add(_val);
        }
        return EMA(tmp, 3);
    }

    /**
     * Runs WINNER on the raw closes, scales each value by 70, and smooths with a 3-bar EMA,
     * matching the final step of getWWKP.
     */
    private List<Double> getDDKP(List<Double> closes, Double ULTP) {
        List<Double> w = WINNER(closes, ULTP);
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < w.size(); i++) {
            Double wTmp = w.get(i);
            Double _val = wTmp * 70;
            result.add(_val);
        }
        return EMA(result, 3);
    }

}
