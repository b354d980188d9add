/*
 * Computes a smoothed oscillator MACD on each bar's OHLC average and its previous value RFMACD1.
 * It also computes a buy flag KJGZ through getKJGZ, which needs a DIF/DEA cross, a K/D cross, and
 * the stock's stochastic position above the index's. HBT flags runs of rising MACD. compute()
 * reads the inherited index series as well as the stock's own, and getKJGZ indexes both by the
 * same bar.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 148)
public class StockProfitHHLH extends BaseIndicator {
    public List<Double> MACD = new ArrayList<>();
    public List<Double> RFMACD1 = new ArrayList<>();
    public List<Double> KJGZ = new ArrayList<>();
    public List<Double> HBT = new ArrayList<>();

    public StockProfitHHLH(Context ctx) {
        super(ctx);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_hhlh);
    }

    @Override
    public void compute() {
        List<Double> X = OP.get(OP.sum(closes, lows, highs, opens), 4.0, OP.WHICH.DIVISION);
        List<Double> X1 = OP.get(WMA(X, 5), WMA(X, 59), OP.WHICH.MINUS);
        // Gap between the 5- and 59-bar WMAs of the average price, minus its own 8-bar EMA, times
        // 200, then smoothed by a 2-bar WMA.
        MACD = WMA(OP.get(OP.get(X1, EMA(X1, 8), OP.WHICH.MINUS), 200.0, OP.WHICH.MULTIPLY), 2);
        RFMACD1 = REF(MACD, 1.0);

        List<Double> DIF = OP.get(OP.get(EMA(closes, 12), EMA(closes, 26), OP.WHICH.MINUS), 100.0, OP.WHICH.MULTIPLY);
        List<Double> DEA = EMA(DIF, 9);
        List<Double> K = SMA(OP.get(OP.get(OP.get(closes, LLV(lows, 5.0), OP.WHICH.MINUS),
                OP.get(HHV(highs, 5.0), LLV(lows, 5.0), OP.WHICH.MINUS), OP.WHICH.DIVISION), 100.0, OP.WHICH.MULTIPLY),
                2, 1);
        List<Double> D = SMA(K, 2, 1);
        List<Double> X5 = OP.get(OP.get(3.0, K, OP.WHICH.MULTIPLY), OP.get(2.0, D, OP.WHICH.MULTIPLY), OP.WHICH.MINUS);
        // 34-bar stochastic position, smoothed by a 3-bar EMA and divided by 100, so it is 0 at
        // the 34-bar low and 1 at the high; X7 applies the same to the index.
        List<Double> X6 = OP.get(EMA(OP.get(OP.get(100.0, OP.get(closes, LLV(lows, 34.0), OP.WHICH.MINUS),
                OP.WHICH.MULTIPLY), OP.get(HHV(highs, 34.0), LLV(lows, 34.0), OP.WHICH.MINUS), OP.WHICH.DIVISION), 3),
                100.0, OP.WHICH.DIVISION);
        List<Double> X7 = OP.get(EMA(OP.get(OP.get(100.0, OP.get(indexCloses, LLV(indexLows, 34.0), OP.WHICH.MINUS),
                OP.WHICH.MULTIPLY), OP.get(HHV(indexHighs, 34.0), LLV(indexLows, 34.0), OP.WHICH.MINUS),
                OP.WHICH.DIVISION), 3), 100.0, OP.WHICH.DIVISION);
        KJGZ = getKJGZ(DIF, DEA, K, D, X6, X7);
        // 1 only when MACD exceeded its previous value on each of the last 4 bars.
        HBT = EVERY(OP.get(MACD, REF(MACD, 1.0), OP.WHICH.GT), 4.0);
    }

    /**
     * Loops over DIF's length, so every input needs at least that many entries or get throws
     * IndexOutOfBoundsException. A bar gets 1 only when DIF crosses DEA and K crosses D on that
     * same bar and X6 exceeds X7; otherwise it gets 0.
     */
    public List<Double> getKJGZ(List<Double> DIF, List<Double> DEA, List<Double> K, List<Double> D, List<Double> X6, List<Double> X7) {
        List<Double> kjgz = new ArrayList<>();
        int dataSize = DIF.size();
        List<Double> tempKJ = CROSS(DIF, DEA);
        List<Double> tempKD = CROSS(K, D);
        for (int i = 0; i < dataSize; i++) {
            // Comparing the Double to 1 unboxes it, so a null entry would throw
            // NullPointerException.
            if (tempKJ.get(i) == 1 && tempKD.get(i) == 1 && X6.get(i) > X7.get(i)) {
                kjgz.add(1.0);
            } else {
                kjgz.add(0.0);
            }
        }
        return kjgz;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
