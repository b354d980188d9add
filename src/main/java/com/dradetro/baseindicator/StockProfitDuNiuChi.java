/*
 * Builds one sub-chart indicator from the inherited price, volume and turnover series. compute()
 * derives a gauge from how far the 10-bar EMA sits above its own 10-bar low, and a per-bar
 * breakout flag XA68 that combines several volume and moving-average conditions. It also builds
 * two CCI-based bands. Every public list is reassigned on each compute() call, and XA68 decides
 * the values of XA71, keduzhi and dachidu, so it must be computed before them.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 利润-度牛尺
 */
@Indicator(index = 161)
public class StockProfitDuNiuChi extends BaseIndicator {
    public List<Double> XA2 = new ArrayList<>();
    public List<Double> XA3 = new ArrayList<>();
    public List<Double> keduzhi = new ArrayList<>();
    public List<Double> dachidu = new ArrayList<>();
    public List<Double> XA68 = new ArrayList<>();
    public List<Double> XA71 = new ArrayList<>();
    public List<Double> XA13 = new ArrayList<>();
    public List<Double> d2 = new ArrayList<>();
    public List<Double> d3 = new ArrayList<>();
    public List<Double> liangding = new ArrayList<>();
    public List<Double> liangdi = new ArrayList<>();

    public StockProfitDuNiuChi(Context ctx) {
        super(ctx);
    }


    @Override
    public void compute() {


        List<Double> EMA10 = EMA(closes, 10);

        // Percent that EMA10 sits above its lowest value of the last 10 bars: EMA10 of 10.5 over a
        // low of 10.0 gives (1.05 - 1) * 100 = 5, and XA3 below mirrors it as -5.
        XA2 = OP.multiply(OP.get(OP.division2(EMA10, LLV(EMA10, 10.0)), 1.0, OP.WHICH.MINUS), 100.0);

        XA3 = OP.multiply(-1.0, XA2);

        // Williams-style %R on 14 bars, measured down from the high: 0 when the close is at the
        // 14-bar high, 100 at the 14-bar low.
        List<Double> WR = OP.division2(OP.multiply(100.0, OP.minus(HHV(highs, 14.0), closes)),
                OP.minus(HHV(highs, 14.0), LLV(lows, 14.0)));

        List<Double> LC = REF(closes, 1.0);
        // RSI over 9 bars, built as the smoothed up-move divided by the smoothed absolute move and
        // scaled to 0..100.
        List<Double> RSI = OP.multiply(OP.division2(SMA(MAX(OP.minus(closes, LC), 0.0), 9, 1),
                SMA(ABS(OP.minus(closes, LC)), 9, 1)), 100.0);

        List<Double> KDJ_K = SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 9.0)),
                OP.minus(HHV(highs, 9.0), LLV(lows, 9.0))), 100.0), 3, 1);


        List<Double> KDJ_D = SMA(KDJ_K, 3, 1);
        List<Double> J = OP.minus(OP.multiply(3.0, KDJ_K), OP.multiply(2.0, KDJ_D));

        // Overheat flag, set on a bar when RSI is at least 76, J exceeds 95, or WR is under 25
        // (close in the top quarter of the 14-bar range).
        XA13 = OP.or(OP.or(OP.gt_eq(RSI, 76.0), OP.gt(J, 95.0)), OP.lt(WR, 25.0));

        List<Double> EMA20 = EMA(closes, 20);
        List<Double> EMA30 = EMA(closes, 30);
        List<Double> EMA35 = EMA(closes, 35);
        List<Double> EMA40 = EMA(closes, 40);
        List<Double> EMA45 = EMA(closes, 45);
        List<Double> EMA90 = EMA(closes, 90);
        List<Double> EMA98 = EMA(closes, 98);
        List<Double> EMA106 = EMA(closes, 106);
        List<Double> EMA114 = EMA(closes, 114);
        List<Double> EMA140 = EMA(closes, 140);
        List<Double> EMA148 = EMA(closes, 148);
        List<Double> EMA156 = EMA(closes, 156);
        List<Double> EMA164 = EMA(closes, 164);

        // Twelve EMAs in three bands (30-45, 90-114, 140-164); SMAX and SMIN are the highest and
        // lowest of all twelve, so an SBB of 1.2 means they spread by 20%.
        List<Double> NMAX = MAX(MAX(MAX(EMA30, EMA35), EMA40), EMA45);
        List<Double> NMIN = MIN(MIN(MIN(EMA30, EMA35), EMA40), EMA45);
        List<Double> GMAX = MAX(MAX(MAX(EMA90, EMA98), EMA106), EMA114);
        List<Double> GMIN = MIN(MIN(MIN(EMA90, EMA98), EMA106), EMA114);
        List<Double> YMAX = MAX(MAX(MAX(EMA140, EMA148), EMA156), EMA164);
        List<Double> YMIN = MIN(MIN(MIN(EMA140, EMA148), EMA156), EMA164);
        List<Double> SMAX = MAX(MAX(NMAX, GMAX), YMAX);
        List<Double> SMIN = MIN(MIN(NMIN, GMIN), YMIN);
        List<Double> SBB = OP.division2(SMAX, SMIN);


        List<Double> XLBB = OP.division2(lows, NMAX);

        // Base condition reused by every breakout below: EMAs tightly bunched (SBB under 1.3),
        // yesterday's low within 5% of the short-band top NMAX and today's within 8%, and the
        // close above EMA20 and above all twelve EMAs.
        List<Double> DKL1 = OP.and(OP.lt(SBB, 1.3), OP.lt(REF(XLBB, 1.0), 1.05), OP.gt(closes, EMA20),
                OP.gt(closes, SMAX), OP.lt(XLBB, 1.08));
        // Turnover in units of 10000; LX1 needs both of the last two bars above 2000 of these
        // units and today above 8000.
        List<Double> VOL = OP.division(amounts, 10000.0);
        List<Double> LX1 = OP.and(OP.gt(LLV(VOL, 2.0), 2000.0), OP.gt(VOL, 8000.0));
        List<Double> NRUP = OP.division2(closes, REF(closes, 1.0));

        List<Double> EMAMAX = MAX(MAX(EMA(closes, 5), EMA(closes, 10)), EMA(closes, 20));
        List<Double> EMAMIN = MIN(MIN(EMA(closes, 5), EMA(closes, 10)), EMA(closes, 20));

        // Breakout variant: the low is under the lowest of EMA5/10/20 and the close over the
        // highest, volume is up over 20% on the previous bar, LX1 holds, the gain exceeds 2.9%
        // (NRUP above 1.029), and DKL1 holds.
        List<Double> SHAOPAN1 = OP.and(OP.lt(lows, EMAMIN), OP.gt(closes, EMAMAX),
                OP.gt(vols, OP.multiply(REF(vols, 1.0), 1.2)), LX1, OP.gt(NRUP, 1.029), DKL1);
        List<Double> TYP = OP.division(OP.sum(highs, lows, closes), 3.0);
        // Same value as a standard 81-bar CCI, because multiplying by 1000 and dividing by 15
        // equals dividing by 0.015, so the CROSS below fires when it moves above 100.
        List<Double> CCIA = OP.division2(OP.multiply(OP.minus(TYP, MA(TYP, 81.0)), 1000.0),
                OP.multiply(15.0, AVEDEV(TYP, 81)));
        List<Double> SHAOPAN6 = OP.and(CROSS(CCIA, 100.0), OP.gt(vols, OP.multiply(REF(vols, 1.0), 1.2)), LX1,
                OP.gt(NRUP, 1.029), DKL1);
        List<Double> MA30 = MA(closes, 30.0);
        List<Double> MA60 = MA(closes, 60.0);
        List<Double> MA90 = MA(closes, 90.0);
        List<Double> MA240 = MA(closes, 240.0);
        // KK1 to KK3 are the relative gaps between MA30, MA60 and MA90; for example, MA30 of 10.2
        // over MA60 of 10.0 gives 0.02. SHAOPAN7 needs all three under 0.04 while the day rises
        // over 4% (KK4).
        List<Double> KK1 = ABS(OP.get(OP.division2(MA30, MA60), 1.0, OP.WHICH.MINUS));
        List<Double> KK2 = ABS(OP.get(OP.division2(MA60, MA90), 1.0, OP.WHICH.MINUS));
        List<Double> KK3 = ABS(OP.get(OP.division2(MA30, MA90), 1.0, OP.WHICH.MINUS));
        List<Double> KK4 = OP.get(OP.division2(new List[]{closes, REF(closes, 1.0)}), 1.0, OP.WHICH.MINUS);
        List<Double> MAAVG = OP.division(OP.sum(MA30, MA60, MA90), 3.0);
        // KK10 is 1 when the close lies strictly between 4% and 15% above the mean of MA30, MA60
        // and MA90; KK11 is 1 when MA240 has changed by under 4% over 20 bars.
        List<Double> KK10 = IF(OP.and(OP.gt(closes, OP.multiply(MAAVG, 1.04)),
                OP.lt(closes, OP.multiply(MAAVG, 1.15))), 1.0, 0.0);
        List<Double> KK11 = IF(OP.lt(ABS(OP.get(OP.division2(MA240, REF(MA240, 20.0)), 1.0, OP.WHICH.MINUS)), 0.04),
                1.0, 0.0);
        List<Double> SHAOPAN7 = OP.and(IF(OP.and(OP.lt(KK1, 0.04), OP.lt(KK2, 0.04), OP.lt(KK3, 0.04),
                OP.gt(KK4, 0.04), OP.eq(KK10, 1.0), OP.eq(KK11, 1.0), OP.gt(MAAVG, MA240)), 1.0, 0.0),
                OP.gt(vols, OP.multiply(REF(vols, 1.0), 1.2)), LX1, DKL1);
        // Tighter variant that still includes DKL1: EMA spread under 15%, yesterday's low within
        // 4% of NMAX and a gain over 4%.
        List<Double> DKL2 = OP.and(OP.lt(SBB, 1.15), OP.lt(REF(XLBB, 1.0), 1.04), OP.gt(closes, EMA20),
                OP.gt(closes, SMAX), OP.lt(XLBB, 1.08), OP.gt(NRUP, 1.04),
                OP.gt(vols, OP.multiply(REF(vols, 1.0), 1.2)), LX1, DKL1);


        // Final breakout flag: any of the four variants, or a bar whose low is under all twelve
        // EMAs and whose close is above all of them, on a gain over 5% with volume up over 20%.
        XA68 = OP.or(SHAOPAN1, SHAOPAN6, SHAOPAN7, DKL2,
                OP.and(OP.lt(lows, SMIN), OP.gt(closes, SMAX), OP.gt(NRUP, 1.05),
                OP.gt(vols, OP.multiply(REF(vols, 1.0), 1.2))));

        // Two scalings of the XA2 ratio, 200 and 400 times, so an XA2 of 5 gives 10 and 20;
        // keduzhi takes the larger one on flagged bars.
        List<Double> kduzhi = OP.multiply(OP.get(OP.division2(new List[]{EMA10, LLV(EMA10, 10.0)}), 1.0,
                OP.WHICH.MINUS), 200.0);
        List<Double> kduzhi2 = OP.multiply(OP.get(OP.division2(EMA10, LLV(EMA10, 10.0)), 1.0, OP.WHICH.MINUS), 400.0);

        XA71 = IF(XA68, XA2, 0.0);

        keduzhi = IF(XA68, kduzhi2, kduzhi);

        dachidu = IF(XA68, 1.0, 0.0);

        // d2 marks bars where the doubled gauge is above its value three bars back; d3 marks bars
        // where it exceeds 20 (XA2 above 10) and rose since the previous bar.
        d2 = OP.gt(OP.multiply(XA2, 2.0), REF(OP.multiply(XA2, 2.0), 3.0));
        d3 = OP.and(OP.gt(OP.multiply(XA2, 2.0), 20.0), OP.gt(OP.multiply(XA2, 2.0), REF(OP.multiply(XA2, 2.0), 1.0)));

        // CCI on 14 and 70 bars divided by 10, so the 15 and 20 thresholds below match CCI
        // readings of 150 and 200.
        List<Double> CCI = OP.division(OP.division2(OP.minus(TYP, MA(TYP, 14.0)),
                OP.multiply(0.015, AVEDEV(TYP, 14))), 10.0);
        List<Double> CCI2 = OP.division(OP.division2(OP.minus(TYP, MA(TYP, 70.0)),
                OP.multiply(0.015, AVEDEV(TYP, 70))), 10.0);
        List<Double> TOP = IF(OP.and(OP.gt_eq(CCI, 15.0), OP.lt(CCI, 20.0), OP.gt_eq(CCI2, 15.0),
                OP.lt(CCI2, 20.0)), 10.0, 0.0);
        List<Double> BOTTOM = IF(OP.and(OP.lt_eq(CCI, -15.0), OP.gt(CCI, -20.0), OP.lt_eq(CCI2, -15.0),
                OP.gt(CCI2, -20.0)), -10.0, 0.0);

        // Upper band: 50 minus 20 when CCI2 is at least 20, minus TOP's 10 when both CCIs sit in
        // 15..20, else 50, so it reads 30, 40 or 50.
        liangding = OP.get(OP.multiply(-1.0, IF(OP.gt_eq(CCI2, 20.0), 20.0, TOP)), 50.0, OP.WHICH.PLUS);
        // Lower band: -50 when CCI2 is at least 20, -40 when CCI2 is at most -20 or BOTTOM fires,
        // otherwise -50.
        liangdi = OP.get(OP.multiply(-1.0, IF(OP.gt_eq(CCI2, 20.0), 0.0, IF(OP.lt_eq(CCI2, -20.0), -10.0, BOTTOM))),
                -50.0, OP.WHICH.PLUS);

    }

    @Override
    public String getName() {
        return "度牛尺";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }


}
