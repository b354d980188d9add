/*
 * Computes seven overlay lines for the main chart from closes, highs and lows: a smoothed prior
 * 27-bar closing high, a line reflected around a 13-bar average, a weighted-high EMA line, a
 * DMA-based line, a stop-and-reverse trail, and two fixed fractions of rolling highs. SAR gets its
 * trail from calc and calc2, which hand control to each other whenever the close crosses the
 * trail, so the trail alternates between tracking highs and tracking lows. The periods come from
 * static fields shared by every instance, except the SAR start index 94, which is passed as a
 * literal.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 封神七线
 */
@Indicator(gnid = 163, index = 170)
public class FengShenQiXian extends BaseIndicator {

    // 输入参数
    public static int P1 = 27;
    public static int P2 = 13;
    public static int P3 = 94;
    public static int P4 = 200;
    public static int P5 = 6;
    public static int P6 = 49;
    public static int P7 = 94;

    public List<Double> wugouxian = new ArrayList<>();
    public List<Double> xiangmoxian = new ArrayList<>();
    public List<Double> xiaotianxian = new ArrayList<>();
    public List<Double> huntianling = new ArrayList<>();
    public List<Double> baotaxian = new ArrayList<>();
    public List<Double> huangjinxian = new ArrayList<>();
    public List<Double> dunlongxian = new ArrayList<>();

    public FengShenQiXian(Context context) {
        super(context);
    }

    @Override
    public void compute() {
        // Uses the previous bar's 27-bar highest close, so the current bar never raises the line,
        // then smooths it with a 3-period EMA.
        wugouxian = EMA(REF(HHV(closes, P1), 1d), 3);

        // VAR3 equals 2*MA minus the previous MA, extending the average by its last step; an MA of
        // 10 after 9 gives 11.
        List<Double> VAR3 = OP.minus(
                OP.sum(MA(closes, P2), MA(closes, P2)),
                REF(MA(closes, P2), 1d));
        // MA < VAR3 holds exactly when the MA rose, so VAR5 follows the projection on rising bars
        // and the plain MA otherwise.
        List<Double> VAR5 = IF(
                OP.lt(MA(closes, P2), VAR3),
                VAR3,
                MA(closes, P2));
        // Reflects the 3-period EMA about VAR5, giving 2*VAR5 - EMA; a VAR5 of 11 with an EMA of
        // 12 gives 10.
        xiangmoxian = OP.minus(
                VAR5,
                OP.minus(EMA(closes, 3), VAR5));

        // 最高价按 20..2 加权（跳过 19 日前）累加后除以 186
        List<Double> weightedHighSum = OP.division(
                OP.sum(
                        OP.sum(OP.multiply(20d, highs), OP.multiply(19d, REF(highs, 1d)), OP.multiply(18d, REF(highs, 2d)), OP.multiply(17d, REF(highs, 3d))),
                        OP.sum(OP.multiply(16d, REF(highs, 4d)), OP.multiply(15d, REF(highs, 5d)), OP.multiply(14d, REF(highs, 6d)), OP.multiply(13d, REF(highs, 7d))),
                        OP.sum(OP.multiply(12d, REF(highs, 8d)), OP.multiply(11d, REF(highs, 9d)), OP.multiply(10d, REF(highs, 10d)), OP.multiply(9d, REF(highs, 11d))),
                        OP.sum(OP.multiply(8d, REF(highs, 12d)), OP.multiply(7d, REF(highs, 13d)), OP.multiply(6d, REF(highs, 14d)), OP.multiply(5d, REF(highs, 15d))),
                        OP.sum(OP.multiply(4d, REF(highs, 16d)), OP.multiply(3d, REF(highs, 17d)), OP.multiply(2d, REF(highs, 18d)), REF(highs, 20d))
                ), 186d);
        // The weighted-high average is smoothed with a P3-period EMA.
        List<Double> MA4 = EMA(weightedHighSum, P3);
        // Adds ((close-MA4)*close - MA4)/MA4 to MA4; with MA4 at 10 and close at 11, that is 10 +
        // (11-10)/10 = 10.1.
        xiaotianxian = OP.sum(MA4, OP.division2(OP.minus(OP.multiply(OP.minus(closes, MA4), closes), MA4), MA4));

        // DMA 的平滑因子
        List<Double> A = ABS(OP.division2(OP.minus(OP.division(OP.sum(OP.multiply(3.48, closes), highs, lows), 4d), EMA(closes, 27)), EMA(closes, 27)));
        // A, the absolute relative gap between (3.48*close+high+low)/4 and the 27-period EMA, is
        // the DMA weight for a second price mix; the DMA output is then smoothed with a P4-period
        // EMA and scaled by 1.118.
        huntianling = OP.multiply(
                EMA(DMA(OP.division(OP.sum(OP.multiply(2.15, closes), lows, highs), 4d), A), P4),
                1.118);

        // Trail starts at bar 94; calc divides both percentages by 100, so the step is 0.01 per
        // bar with a cap of P5/100 = 0.06.
        baotaxian = SAR(lows, closes, highs, 94, 1d, P5);

        // huangjinxian is 94% of the 49-bar high and dunlongxian is 86% of the 94-bar high.
        List<Double> HH1 = HHV(highs, P7);
        huangjinxian = OP.multiply(HHV(highs, P6), 0.94d);
        dunlongxian = OP.multiply(HH1, 0.86d);
    }

    /**
     * Only brr reaches the result; arr and K are working lists. Bars before startper keep the 0
     * written by calc's fill.
     */
    private List<Double> SAR(List<Double> lows, List<Double> closes, List<Double> highs, int startper, double ratio, double endper) {
        List<Double> result = new ArrayList<>();
        int lessCount = lows.size();
        fill(result, Double.NaN, lessCount);

        List<Double> brr = new ArrayList<>();
        List<Double> arr = new ArrayList<>();
        List<Double> K = new ArrayList<>();

        int startIdx = 0;
        int endIdx = lessCount;

        calc(highs, lows, closes, endIdx, startper, ratio, endper, startIdx, brr, arr, K);

        for (int n = 0; n < lessCount; n++) {
            result.set(n, brr.get(n));
        }

        return result;
    }

    /**
     * This phase keeps the trail above price: it seeds from the highest high of the start bar and
     * the three bars before it, then moves toward the previous bar's low by an accelerating factor
     * each bar.
     */
    private void calc(List<Double> highs, List<Double> lows, List<Double> closes, int endIdx, int startper, double ratio, double endper, int startIdx, List<Double> brr, List<Double> arr, List<Double> K) {
        double tep1 = ratio / 100.0;
        double tep2 = endper / 100.0;

        fill(brr, 0d, endIdx);
        fill(arr, 0d, endIdx);
        fill(K, 0d, endIdx);

        double i_pre = 0;
        double af = 0;

        // The index is a double compared against startper; the i < 3 branch applies only when
        // startper is below 3.
        for (double i = startper; i < endIdx; i++) {
            int n = (int) i;
            if (i < 3) {
                i_pre = highs.get(n);
                brr.set(n, i_pre);
                arr.set(n, 0d);
                K.set(n, 0d);
            } else if (i == startper) {
                i_pre = highs.get(n);
                for (int m = 1; m <= 3; m++) {
                    if (highs.get(n - m) > i_pre) {
                        i_pre = highs.get(n - m);
                    }
                }
                double a0 = Math.min(af + tep1, tep2);
                double a1 = lows.get(n) - i_pre;
                arr.set(n, i_pre + a0 * a1);
                K.set(n, 1d);
            } else {
                // af grows by tep1 each bar up to tep2; with the defaults it reaches the 0.06 cap
                // after 6 bars.
                af += tep1;
                af = Math.min(af, tep2);

                double a0 = lows.get(n - 1);
                double a1 = a0 - i_pre;
                i_pre = i_pre + af * a1;
                brr.set(n, i_pre);

                double b0 = Math.min(af + tep1, tep2);
                double b1 = lows.get(n);
                double b2 = i_pre;
                // arr projects the trail one step ahead using the next factor.
                arr.set(n, b0 * (b1 - b2) + b2);

                double c0 = K.get(n - 1);
                K.set(n, c0 + 1.0);

                // -------------------------------------------------------------
                double d0 = brr.get(n);
                double d1 = closes.get(n);
                // A close above the trail hands over to calc2 from bar n; the return stops this
                // loop so later bars are written by only one phase.
                if (d0 < d1) {
                    calc2(highs, lows, closes, endIdx, n, ratio, endper, startIdx, brr, arr, K);
                    return;
                }
                // -------------------------------------------------------------
            }
        }
    }

    /**
     * Mirror of calc that keeps the trail below price: it seeds from the lowest low of the start
     * bar and the three before it, moves toward the previous high, and hands back to calc when the
     * close drops under the trail. af restarts at 0 on every switch.
     */
    private void calc2(List<Double> highs, List<Double> lows, List<Double> closes, int endIdx, int startper, double ratio, double endper, int startIdx, List<Double> brr, List<Double> arr, List<Double> K) {
        double tep1 = ratio / 100.0;
        double tep2 = endper / 100.0;
        double af = 0;
        double i_pre = 0;

        for (double i = startper; i < endIdx; i++) {
            int n = (int) i;
            if (i < 3) {
                i_pre = highs.get(n);
                brr.set(n, i_pre);
                arr.set(n, 0d);
                K.set(n, 0d);
            } else if (i == startper) {
                i_pre = lows.get(n);
                for (int m = 1; m <= 3; m++) {
                    if (lows.get(n - m) < i_pre) {
                        i_pre = lows.get(n - m);
                    }
                }
                double a0 = Math.min(af + tep1, tep2);
                double a1 = highs.get(n);
                double a2 = i_pre;
                arr.set(n, a0 * (a1 - a2) + a2);
                K.set(n, 1d);
            } else {
                af += tep1;
                af = Math.min(af, tep2);
                double aa = highs.get(n - 1);
                double a0 = aa - i_pre;
                i_pre = i_pre + af * a0;
                brr.set(n, i_pre);

                double b0 = Math.min(af + tep1, tep2);
                double b1 = highs.get(n);
                double b2 = i_pre;
                arr.set(n, b0 * (b1 - b2) + b2);

                double c0 = K.get(n - 1);
                K.set(n, c0 + 1.0);

                // -------------------------------------------------------------
                double d0 = brr.get(n);
                double d1 = closes.get(n);
                if (d0 > d1) {
                    calc(highs, lows, closes, endIdx, n, ratio, endper, startIdx, brr, arr, K);
                    return;
                }
                // -------------------------------------------------------------
            }
        }

    }

    @Override
    public String getName() {
        return "封神七线";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
