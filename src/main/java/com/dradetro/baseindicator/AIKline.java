/*
 * Marks bars where a volume-burst signal is confirmed within a few bars by the close rising above
 * the high and the low of a bar a fixed distance back. compute() first builds the same
 * weighted-average volume filter ts003 used elsewhere, then measures bars since it (RT). From RT
 * it derives the high and low series B1/B2, the confirmation series TJCL, and bgkx, which pairs
 * the signal with a nearby confirmation. All four public lists are replaced on each call from the
 * inherited price and volume series.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 122)
public class AIKline extends BaseIndicator {
    /**
     * Output series, 0 wherever no signal has occurred yet (RT not positive).
     */
    public List<Double> B1 = new ArrayList<>();
    public List<Double> B2 = new ArrayList<>();
    public List<Double> bgkx = new ArrayList<>();
    public List<Double> TJCL = new ArrayList<>();

    public AIKline(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ai_kline);
    }

    @Override
    public void compute() {
        //收盘价的情况
        List<Double> price = OP.division(
                OP.sum(OP.multiply(3, closes), highs, lows, opens)
                , 6);
        // Weights 8 down to 2 plus 1 sum to 36, so this is a recency-weighted average of the
        // (3C+H+L+O)/6 price.
        List<Double> avgPrice = OP.division(
                OP.sum(
                        OP.multiply(8, price),
                        OP.multiply(7, REF(price, 1)),
                        OP.multiply(6, REF(price, 2)),
                        OP.multiply(5, REF(price, 3)),
                        OP.multiply(4, REF(price, 4)),
                        OP.multiply(3, REF(price, 5)),
                        OP.multiply(2, REF(price, 6)),
                        REF(price, 8)
                )
                , 36);
        // Burst flag: 10-bar volume high, more than twice the prior volume, and close above the
        // average, passed through FILTER with 5.
        List<Double> ts003 = FILTER(
                OP.and(
                        OP.eq(vols, HHV(vols, 10))
                        , OP.gt(vols, OP.multiply(2, REF(vols, 1)))
                        , OP.gt(closes, avgPrice)
                )
                , 5);
        //RT Line
        List<Double> RT = BARSLAST(ts003);
        //RT - 1 - Line
        List<Double> RT1 = OP.get(RT, 1.0, OP.WHICH.MINUS);
        // Only RT1 values 1, 2 and 3 are tested. For example, RT = 3 gives RT1 = 2, so the close
        // is compared with the high two bars back, the bar after the signal. Larger RT1 values
        // give 0.
        List<Double> high005 = OP.eq(IF(OP.and(
                OP.eq(RT1, 1),
                OP.gt(closes, REF(highs, 1)))
                , 1,
                IF(OP.and(OP.eq(RT1, 2),
                        OP.gt(closes, REF(highs, 2))),
                        1,
                        IF(OP.and(OP.eq(RT1, 3),
                                OP.gt(closes, REF(highs, 3))),
                                1,
                                0))), 1);
        /**
         * 信号后一根K线的最高价
         */
        B1 = IF(OP.gt(RT, 0),
                REF(highs, RT1),
                0);
        /**
         * 信号后一根K线的最低价
         */
        B2 = IF(OP.gt(RT, 0)
                , REF(lows, RT1)
                , 0);
        // Requires the close above both the low and the high of that same post-signal bar, then
        // passes the result through FILTER with 3.
        List<Double> bsBh666 = FILTER(
                OP.eq(
                        OP.and(
                                OP.eq(IF(
                                        OP.and(
                                                OP.eq(RT1, 1),
                                                OP.gt(closes, REF(lows, 1)))
                                        , 1,
                                        IF(
                                                OP.and(
                                                        OP.eq(RT1, 2),
                                                        OP.gt(closes, REF(lows, 2)))
                                                , 1,
                                                IF(
                                                        OP.and(
                                                                OP.eq(RT1, 3),
                                                                OP.gt(closes, REF(lows, 3)))
                                                        , 1,
                                                        0)))
                                        , 1),
                                high005)
                        , 1)
                , 3);
        // TJCL and bsBh666 refer to the same list object.
        TJCL = bsBh666;
        // Set only on a burst bar where bsBh666 holds on that bar or at REFX offsets 1 to 3.
        bgkx = OP.and(
                ts003,
                OP.or(
                        bsBh666,
                        REFX(bsBh666, 1),
                        REFX(bsBh666, 2),
                        REFX(bsBh666, 3)
                )
        );
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }


}
