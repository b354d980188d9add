/*
 * Computes several buy and trend signals from closes, highs and lows. A 60-bar RSV is smoothed
 * one, two and three times into chuxian, meixian and guanxian. RMIM rates closes against the prior
 * typical price. Crossings of the 7- and 19-bar EMAs bound windows whose lowest low and highest
 * high feed two line series; xx flags where they meet while falling. weilaiguigu combines xx with
 * CCI, and a13, a14, a15 and aaa test crossings against thresholds or a 6-bar RSI. guisancai
 * combines an oversold count, a turn in a smoothed line and a filtered KD cross.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * Title ShenGuiChuMo
 * Description 神龟出没
 */
@Indicator(index = 158)
public class ShenGuiChuMo extends BaseIndicator {

    public static int M11 = 3;
    public static int N1 = 9;
    public static int P1 = 3;
    public List<Double> chuxian = new ArrayList<>();
    public List<Double> meixian = new ArrayList<>();
    public List<Double> guanxian = new ArrayList<>();
    public List<Double> RMIM = new ArrayList<>();
    public List<Double> a13 = new ArrayList<>();
    public List<Double> a14 = new ArrayList<>();
    public List<Double> a15 = new ArrayList<>();
    public List<Double> aaa = new ArrayList<>();
    public List<Double> weilaiguigu = new ArrayList<>();
    public List<Double> guisancai = new ArrayList<>();

    public ShenGuiChuMo(Context context) {
        super(context);
    }

    @Override
    public void compute() {
        // RSV places the close within the 60-bar range. For example, close 15, lowest low 10 and
        // highest high 20 give (15−10)/(20−10)×100 = 50.
        List<Double> RSV = OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 60)),
                OP.minus(HHV(highs, 60), LLV(lows, 60))), 100);
        chuxian = SMA(RSV, 3, 1);
        // meixian recomputes SMA(RSV,3,1) and smooths it again, so it is chuxian smoothed a second
        // time; guanxian adds a third pass.
        meixian = SMA(SMA(RSV, 3, 1), 3, 1);
        guanxian = SMA(SMA(SMA(RSV, 3, 1), 3, 1), 3, 1);
        // MIM is the typical price (close+high+low)/3. Shifted one bar, it is the reference the
        // close is measured against in RMIM.
        List MIM = OP.division(OP.sum(closes, highs, lows), 3d);
        // The ratio of the smoothed upward move (9 bars) to the smoothed absolute move (8 bars) is
        // scaled to 0–100 and then smoothed with SMA(…,4,2).
        RMIM = SMA(
                OP.multiply(OP.division2(SMA(MAX(OP.minus(closes, REF(MIM, 1)), 0), 9, 1),
                        SMA(ABS(OP.minus(closes, REF(MIM, 1))), 8, 1)), 100d), 4, 2
        );
        List barsDX = CROSS(EMA(closes, 19), EMA(closes, 7));
        List barsSX = CROSS(EMA(closes, 7), EMA(closes, 19));
        List barsDXNew = BARSLASTNEW(barsDX);
        List barsSXNew = BARSLASTNEW(barsSX);

        // Each window spans the bars since the last crossing plus one, so LLV and HHV include the
        // crossing bar itself.
        List drawLineY = DRAWLINEVALUE(OP.eq(lows, LLV(lows, OP.get(barsDXNew, 1, OP.WHICH.PLUS))),
                LLV(lows, OP.get(barsDXNew, 1, OP.WHICH.PLUS)),
                OP.eq(highs, HHV(highs, OP.get(barsSXNew, 1, OP.WHICH.PLUS))),
                HHV(highs, OP.get(barsSXNew, 1, OP.WHICH.PLUS)),
                0);

        List drawLine2Y = DRAWLINEVALUE(OP.eq(highs, HHV(highs, OP.get(barsSXNew, 1, OP.WHICH.PLUS))),
                HHV(highs, OP.get(barsSXNew, 1, OP.WHICH.PLUS)),
                OP.eq(lows, LLV(lows, OP.get(barsDXNew, 1, OP.WHICH.PLUS))),
                LLV(lows, OP.get(barsDXNew, 1, OP.WHICH.PLUS)),
                0);
        // xx is 1 on bars where drawLine2Y falls against the previous bar and equals drawLineY,
        // and 0 elsewhere.
        List xx = IF(OP.and(OP.lt(drawLine2Y, REF(drawLine2Y, 1)), OP.eq(drawLine2Y, drawLineY)), 1d, 0d);


        List<Double> d = OP.division(OP.sum(highs, lows, closes), 3d);
        // CCI is the typical price minus its 14-bar average, divided by 0.015 times the 14-bar
        // mean deviation.
        List<Double> cci = OP.division2(OP.minus(d, MA_OLD(d, 14)), OP.multiply(0.015, AVEDEV(d, 14)));
        // Flags the first bar of an xx signal (xx was 0 on the previous bar and is now at least 1)
        // while CCI is below −40.
        weilaiguigu = OP.and(OP.eq(REF(xx, 1), 0), OP.gt_eq(xx, 1), OP.lt(cci, -40));


        List<Double> lc1 = REF(closes, 1);
        // A 6-bar RSI: the smoothed gains over the previous close, divided by the smoothed
        // absolute changes, times 100.
        List<Double> rsi = OP.multiply(OP.division2(SMA(MAX(OP.minus(closes, lc1), 0), 6, 1),
                SMA(ABS(OP.minus(closes, lc1)), 6, 1)), 100d);

        // 底部买入
        a13 = OP.and(CROSS(chuxian, meixian), OP.lt_eq(chuxian, 15));
        a14 = CROSS(chuxian, 10);

        // 抄底动量
        a15 = OP.and(CROSS(meixian, rsi),
                OP.gt(rsi, 60));
        aaa = OP.and(CROSS(meixian, rsi),
                OP.gt(rsi, 60));

        //桂三才
        List<Double> RSV2 = OP.multiply(OP.division2(OP.minus(closes, LLV(lows, N1)),
                OP.minus(HHV(highs, N1), LLV(lows, N1))), 100);
        List<Double> subs02 = SMA(RSV2, M11, 1);
        // rdsOpen is NaN when subs02 was below 20 on each of the last 3 bars, and 10 otherwise.
        // rdsClose applies the same test to the current bar alone.
        List<Double> rdsOpen = IF(OP.eq(COUNT(OP.lt(subs02, 20), 3), 3), Double.NaN, 10d);
        List<Double> rdsClose = IF(OP.eq(COUNT(OP.lt(subs02, 20), 1), 1), Double.NaN, 10d);

        // ang holds where the AND of the two series was true on at least 2 of the last 3 bars.
        List<Double> ang = OP.gt_eq(
                COUNT(OP.and(rdsOpen, rdsClose), 3), 2d);

        List<Double> MACDVar10 = EMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 10)),
                OP.minus(HHV(highs, 10), LLV(lows, 10))), 100), 7);
        List<Double> MACDVar9 = EMA(MACDVar10, 10);
        List<Double> MACDVar6 = EMA(OP.minus(OP.multiply(3, MACDVar10), OP.multiply(2, MACDVar9)), 5);
        List<Double> macdDif = EMA(MACDVar6, 1);

        // subs03 is macdDif ANDed with 10 on bars where the previous bar ended 5 bars of
        // non-rising macdDif and the current bar rises.
        List subs03 = OP.and(macdDif,
                IF(OP.and(REF(OP.eq(COUNT(OP.lt_eq(macdDif, REF(macdDif, 1)), 5), 5), 1),
                        OP.gt(macdDif, REF(macdDif, 1))), 10d, 0d));

        List<Double> VAR3 = SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 9)),
                OP.minus(HHV(highs, 9), LLV(lows, 9))), 100), 3, 1);
        // subs04 flags VAR3 crossing its own 3-bar SMA while VAR3 is below 20. FILTER with 4 is
        // applied to it before the final AND.
        List subs04 = OP.and(CROSS(VAR3, SMA(VAR3, 3, 1)),
                OP.lt(VAR3, 20));
        List subs06 = OP.and(ang, subs03, FILTER(subs04, 4));

        guisancai = subs06;
    }

    @Override
    public String getName() {
        return "神龟出没";
    }

    @Override
    public int getPosition() {
        return 0;
    }
}
