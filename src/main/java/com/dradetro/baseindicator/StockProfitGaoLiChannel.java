/*
 * Builds a price channel from N-bar moving averages of the highs and lows and marks where each bar
 * sits against it. compute() refills every public list, and each position flag compares the bar
 * with averages from the same call.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 162)
public class StockProfitGaoLiChannel extends BaseIndicator {
    /**
     * Static and mutable, so changing N changes the averaging and lookback window of every
     * instance on its next compute().
     */
    public static int N = 50;
    public List<Double> Hi = new ArrayList<>();
    public List<Double> lo = new ArrayList<>();
    public List<Double> cl = new ArrayList<>();
    public List<Double> op = new ArrayList<>();
    public List<Double> lowest = new ArrayList<>();
    public List<Double> HigHest = new ArrayList<>();
    public List<Double> closeabove = new ArrayList<>();
    public List<Double> closebelow = new ArrayList<>();
    public List<Double> HigHabove = new ArrayList<>();
    public List<Double> lowabove = new ArrayList<>();
    public List<Double> openabove = new ArrayList<>();

    public List<Double> paaboveHigH = new ArrayList<>();
    public List<Double> pabelowlow = new ArrayList<>();
    public List<Double> V1 = new ArrayList<>();

    public StockProfitGaoLiChannel(Context ctx) {
        super(ctx);
    }

    @Override
    public void compute() {
        Hi = MA(highs, N);
        lo = MA(lows, N);
        cl = MA(closes, N);
        op = MA(opens, N);
        // Outer bounds: the lowest low-average and highest high-average over another N bars; a
        // close beyond them sets paaboveHigH or pabelowlow.
        lowest = LLV(lo, N);
        HigHest = HHV(Hi, N);

        closeabove = OP.gt_eq(closes, cl);
        closebelow = OP.lt_eq(closes, cl);
        HigHabove = OP.gt_eq(highs, Hi);
        lowabove = OP.gt_eq(lows, lo);
        openabove = OP.gt_eq(opens, op);
        paaboveHigH = OP.gt(closes, HigHest);
        pabelowlow = OP.lt(closes, lowest);

        List<Double> insideChannel = OP.and(OP.gt_eq(closes, lo), OP.lt_eq(closes, Hi));

        // Zone code: 1 when the close is at or above the average close, otherwise 2 when at or
        // below it, then 3 when inside the channel, else 1.
        V1 = IF(OP.gt(closeabove, 0.0), 1.0, IF(closebelow, 2.0, IF(insideChannel, 3.0, 1.0)));

    }

    @Override
    public String getName() {
        return "高丽通道";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }


}
