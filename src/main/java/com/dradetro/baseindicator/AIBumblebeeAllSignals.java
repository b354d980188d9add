/*
 * Scores four buy-signal series from one bar history, and each series holds a tier from 0 to 4 (0
 * to 3 for BZXH) per bar. compute() builds them in order: volume and momentum filters feed TPSWH,
 * oversold and low-reversal tests feed DBXH, stochastic and moving-average checks feed BZXH, and a
 * normalised oscillator with winner-ratio gating feeds HTXH. The T003 momentum flag from the first
 * block is reused by DBXH and HTXH. The private getROC and getKUAI helpers supply the weighted
 * rate-of-change line for the first block. compute() reads the inherited price, volume, index and
 * klineData state and replaces the four public lists on each call.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 157, index = 183)
public class AIBumblebeeAllSignals extends BaseIndicator {
    /**
     * Per-bar tier: 4 needs all five TPSWH conditions, and each lower tier drops the last
     * remaining one, down to 1 for ts003 alone.
     */
    public List<Double> TPSWH = new ArrayList<>();
    /**
     * Bottom-signal tier, 0 to 4, assigned by the nested IF at the end of the DBXH block.
     */
    public List<Double> DBXH = new ArrayList<>();
    /**
     * Tier from 0 to 3 built on the smallK crossover, with ee007 and the haidi first-occurrence
     * flag adding levels.
     */
    public List<Double> BZXH = new ArrayList<>();
    /**
     * Tier from 0 to 4 built on the x1 cross, with the wq window, the kdj1 cross and T003 adding
     * levels.
     */
    public List<Double> HTXH = new ArrayList<>();


    public AIBumblebeeAllSignals(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bee_union_sword);
    }

    @Override
    public void compute() {
        List<Double> indexLow = this.indexLows;
        List<Double> indexClose = this.indexCloses;


        // Scaled by 100 before it is passed as the second argument of every WINNEREX call in the
        // HTXH block.
        double ltp = klineData.getLtp() * 100;

        // Typical price that weights the close three times: (3C + H + L + O) / 6.
        List<Double> price = OP.division(
                OP.sum(OP.multiply(3, closes), highs, lows, opens)
                , 6);
        // The weights 8, 7, 6, 5, 4, 3, 2 and 1 sum to 36, so dividing by 36 gives a weighted
        // average that leans toward recent price.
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
        // Volume-burst flag: volume is the 10-bar high, more than double the previous bar's
        // volume, and the close is above avgPrice, passed through FILTER with 5.
        List<Double> ts003 = FILTER(
                OP.and(
                        OP.eq(vols, HHV(vols, 10))
                        , OP.gt(vols, OP.multiply(2, REF(vols, 1)))
                        , OP.gt(closes, avgPrice)
                )
                , 5);

        // Builds a close series straight from the kline values, in their order, for the ROC
        // inputs.
        List<Double> CLOSE = new ArrayList<>();
        List<KlineValue> klineValues = klineData.getKlineValues();
        for (int i = 0; i < klineValues.size(); i++) {
            CLOSE.add(klineValues.get(i).getClose());
        }
        // kuai blends 9-, 13-, 18- and 24-bar rate-of-change averages, weighting the longer ones
        // more.
        List<Double> kuai = getKUAI(getROC(CLOSE, 9.0), getROC(CLOSE, 13.0), getROC(CLOSE, 18.0), getROC(CLOSE, 24.0));
        List<Double> mg = MA(kuai, 4);
        List<Double> md = MA(kuai, 10);
        // Set where kuai is above its 4-bar MA, that MA is above the 10-bar MA, and kuai is still
        // below 10.
        List<Double> kong = OP.and(OP.gt(kuai, mg),
                OP.gt(mg, md),
                OP.lt(kuai, 10));

        List<Double> ts666 = OP.gt_eq(vols, OP.multiply(REF(vols, 1), 2.0));
        // Close's position in the 13-bar low-high range, scaled to 0–100 and smoothed. For
        // example, low 10, high 20 and close 15 give 50 before smoothing.
        List<Double> k = SMA(OP.multiply(OP.division(
                OP.minus(closes, LLV(lows, 13)),
                OP.minus(HHV(highs, 13), LLV(lows, 13)))
                , 100.0), 3, 1);
        List<Double> dd = SMA(k, 3, 1);

        // Sums the integer parts of K and its smoothing D, so a one-bar change in kdj only moves
        // by whole steps.
        List<Double> kdj = OP.sum(INTPART(k), INTPART(dd));
        List<Double> kz = OP.minus(kdj, REF(kdj, 1));
        // Momentum is rising and rising faster than on the previous bar; TPSWH, DBXH and HTXH all
        // reuse this flag.
        List<Double> T003 = OP.and(OP.gt(kz, 0.0),
                OP.gt(kz, REF(kz, 1)));
        List<Double> ls004 = BARSLASTCOUNT(OP.gt(highs, REF(highs, 7)));
        // Outer tests run first, so a bar gets the highest tier whose conditions all hold. For
        // example, kong and ts003 set with ts666 false gives 2.
        TPSWH = IF(
                OP.and(OP.eq(kong, 1),
                        OP.eq(ts003, 1),
                        ts666,
                        T003,
                        OP.eq(ls004, 1))
                , 4,
                IF(
                        OP.and(OP.eq(kong, 1),
                                OP.eq(ts003, 1),
                                ts666)
                        , 3,
                        IF(
                                OP.and(OP.eq(kong, 1),
                                        OP.eq(ts003, 1))
                                , 2,
                                IF(
                                        OP.eq(ts003, 1)
                                        , 1,
                                        0))));
        // Stochastic with a 10-bar low but a 25-bar high. After the ×4 it is compared against 0.3
        // through its 4-bar EMA.
        List<Double> rsv = OP.division(
                OP.minus(closes, LLV(lows, 10)),
                OP.minus(HHV(highs, 25), LLV(lows, 10)));
        rsv = OP.multiply(rsv, 4);
        List<Double> wj = CROSS(EMA(rsv, 4), 0.3);

        List<Double> shizi = OP.division(
                OP.sum(lows, opens, closes, highs)
                , 4);
        List<Double> shizis = REF(shizi, 1);
        // Smoothed upward distance of the low above the previous bar's (L+O+C+H)/4, with negative
        // gaps clipped to 0.
        List<Double> wn = SMA(MAX(OP.minus(lows, shizis), 0), 10, 1);

        // A denominator under 0.00001 gives 0 instead of a division, so flat stretches produce 0
        // rather than a huge ratio.
        wn = IF(
                OP.lt(wn, 0.00001)
                , 0.0,
                OP.division(
                        SMA(
                                ABS(OP.minus(lows, shizis)),
                                13,
                                1),
                        wn));

        List<Double> iwm = EMA(wn, 10);
        // Only bars whose low is at or below the 33-bar lowest low keep iwm. All other bars
        // contribute 0 before the 3-bar EMA and ×100.
        wn = OP.multiply(EMA(IF(OP.lt_eq(lows, LLV(lows, 33)), iwm, 0.0), 3), 100.0);
        List<Double> c008 = BARSLAST(OP.gt(wn, REF(wn, 1)));
        // True when the last rise in wn came 1 to 3 bars ago.
        List<Double> c011 = OP.and(OP.gt(c008, 0.0),
                OP.lt_eq(c008, 3.0));

        List<Double> lc = OP.minus(closes, REF(closes, 1));
        // RSI form: smoothed gains over smoothed absolute changes ×100, here over 7 bars. rsi6
        // uses 13 bars and rsi_last_barcount uses 6 bars.
        List<Double> rsi1 = OP.multiply(OP.division2(SMA(MAX(lc, 0.0), 7, 1)
                , SMA(ABS(lc), 7, 1)), 100.0);
        List<Double> rsi6 = OP.multiply(OP.division2(SMA(MAX(lc, 0.0), 13, 1)
                , SMA(ABS(lc), 13, 1)), 100.0);
        List<Double> barcount = BARSCOUNT(closes.size());
        List<Double> rsi_last_barcount = OP.multiply(OP.division2(
                SMA(MAX(lc, 0.0), 6, 1),
                SMA(ABS(lc), 6, 1)
        ), 100.0);

        // Maps the close into −100…100 against the 60-bar range: 100 − 200·(HHV − C)/(HHV − LLV).
        // For example, HHV 20, LLV 10 and close 10 give −100.
        List<Double> bias_last_barcount2 = OP.sum(
                OP.division(OP.multiply(-200.0, OP.minus(HHV(highs, 60), closes)),
                        OP.minus(HHV(highs, 60), LLV(lows, 60))),
                OP.toList(100.0, highs.size()));

        List<Double> bias_last_barcount3 = SMA(OP.multiply(OP.division(
                OP.minus(
                        (closes),
                        LLV(lows, 15)),
                OP.minus(HHV(highs, 15), LLV(lows, 15)))
                , 100.0), 4, 1);

        // Subtracting 50 from the 15-bar stochastic and doubling it centres the line on 0 with
        // roughly a ±100 span.
        List<Double> bias_last_barcount4 = OP.minus(bias_last_barcount3, OP.toList(50.0, lows.size()));
        List<Double> bias_last_barcount = SMA(OP.multiply(bias_last_barcount4, 2.0), 3, 1);

        List<Double> bias_ls001 = new ArrayList<>();
        // The index-based test only runs when index close, low and high data all exist. Otherwise
        // the series is filled with 0.0, which never falls in the 1–5 window that DBXH checks, so
        // only cj004 can meet that part.
        if (indexClose.size() != 0 && indexLow.size() != 0 && indexHighs.size() != 0) {
            List<Double> rsv1 = OP.multiply(OP.division2(OP.minus
                    (indexClose, LLV(indexLow, 14))
                    , OP.minus(HHV(indexHighs, 14), LLV(indexLow, 14))), 100d);
            List<Double> k1 = SMA(rsv1, 4, 1);
            k1 = SMA(k1, 3, 1);
            // Percent the close sits below the 30-bar high. For example, high 120 and close 100
            // give 20, which does not pass the > 20 test.
            List<Double> price_change_rate = OP.multiply(OP.division2(OP.minus(HHV(highs, 30), closes), closes), 100.0);

            // Deep-oversold flag that needs all eight conditions together, including barcount
            // above 50 so that short histories are excluded.
            bias_ls001 = OP.and(OP.lt_eq(rsi_last_barcount, 25.0)
                    , OP.lt(bias_last_barcount2, -95.0)
                    , OP.gt(price_change_rate, 20.0)
                    , OP.lt(bias_last_barcount, -30.0)
                    , OP.lt(k1, 30.0)
                    , OP.lt(rsi1, 22.0)
                    , OP.lt(rsi6, 28.0)
                    , OP.gt(barcount, 50.0));

            bias_ls001 = BARSLAST(
                    bias_ls001
            );
        } else {
            fill(bias_ls001, 0.0, closes.size());
        }

        List<Double> _rhv = OP.division2(
                OP.minus(closes, LLV(lows, 9))
                , OP.minus(HHV(highs, 9), LLV(lows, 9)));
        List<Double> rB = SMA(OP.multiply(_rhv, 100), 3, 1);
        List<Double> rC = SMA(rB, 3, 1);
        // Smoothed 9-bar stochastic crosses its signal line while still below 20.
        List<Double> w007 = OP.and(CROSS(rB, rC), OP.lt(rB, 20));
        List<Double> yesterday_closes = REF(closes, 1);
        List<Double> rsi_up_count = OP.multiply(OP.division2(
                SMA(MAX(OP.minus(closes, yesterday_closes), 0), 6, 1),
                SMA(ABS(OP.minus(closes, yesterday_closes)), 6, 1)), 100);

        // Bars since the stochastic cross coincided with the 6-bar RSI crossing 20; DBXH accepts 1
        // to 5.
        List<Double> cj004 = BARSLAST(
                OP.and(w007, CROSS(rsi_up_count, 20d))
        );

        //底部信号
        DBXH = IF(
                OP.and(
                        OP.eq(wj, 1),
                        OP.eq(c011, 1),
                        OP.or(
                                OP.and(
                                        OP.gt_eq(bias_ls001, 1),
                                        OP.lt_eq(bias_ls001, 5)),
                                OP.and(
                                        OP.gt_eq(cj004, 1),
                                        OP.lt_eq(cj004, 5))
                        ),
                        OP.eq(T003, 1)
                )
                , 4,
                IF(
                        OP.and(
                                OP.eq(wj, 1),
                                OP.eq(c011, 1),
                                OP.or(
                                        OP.and(
                                                OP.gt_eq(bias_ls001, 1),
                                                OP.lt_eq(bias_ls001, 5)),
                                        OP.and(
                                                OP.gt_eq(cj004, 1),
                                                OP.lt_eq(cj004, 5))
                                )
                        ),
                        3,
                        IF(
                                OP.and(
                                        OP.eq(wj, 1),
                                        OP.eq(c011, 1)
                                ),
                                2,
                                IF(
                                        OP.eq(wj, 1),
                                        1,
                                        0
                                )
                        )
                )
        );

        List<Double> rsv2 = OP.division(OP.minus
                (
                        this.closes, this.LLV(this.lows, 20)), OP.minus(
                                this.HHV(this.highs, 20)
                                , this.LLV(this.lows, 20)));
        rsv2 = OP.multiply(rsv2, 100.0);
        List<Double> K = this.SMA(rsv2, 3, 1);
        K = this.SMA(K, 3, 1);
        // K is rescaled by a fixed divisor here, so the 2.1 threshold below applies to the scaled
        // value.
        K = OP.division(K, 28.57);
        List<Double> K11 = this.EMA(K, 5);
        // J = 3K − 2·EMA5(K), which exaggerates K's recent movement.
        List<Double> J = OP.minus(OP.multiply(K, 3), OP.multiply(K11, 2));
        List<Double> smallK = OP.and(OP.and(this.CROSS(J, K),
                OP.lt(K, 2.1)), OP.gt(this.closes, this.opens));

        // Excludes bars with no volume.
        smallK = OP.and(smallK, OP.gt(vols, 0d));

        // MA13 plus its one-bar change, that is 2·MA13 − previous MA13. cx then takes the larger
        // of MA13 and this projection.
        List<Double> bb = OP.minus(OP.sum(this.MA(this.closes, 13)
                , this.MA(this.closes, 13))
                , this.REF(this.MA(this.closes, 13), 1));

        List<Double> cx = IF(OP.lt(this.MA(this.closes, 13), bb)
                , bb
                , this.MA(this.closes, 13));
        List<Double> AA4 = this.EMA(this.closes, 3);
        // Reflects the 3-bar close EMA about cx, giving 2·cx − AA4.
        List<Double> EA = OP.minus(
                cx
                , OP.minus(AA4, cx));
        List<Double> EB = this.CROSS(this.closes, EA);
        EB = BARSLAST(EB);

        // The close crossed EA 1 to 3 bars ago.
        List<Double> ee007 = OP.and(OP.gt(EB, 0.0),
                OP.lt_eq(EB, 3.0));


        // Price weighting the close twice: (2C + H + L) / 4.
        List<Double> ff = OP.division(
                OP.sum(OP.multiply(this.closes, 2.0), highs, lows)
                , 4.0);
        List<Double> FF20 = this.LLV(this.lows, 7);
        List<Double> FF21 = this.HHV(this.highs, 7);
        // 13-bar EMA of ff's position in the 7-bar range ×100, with 50 subtracted, so it swings
        // around 0.
        List<Double> FF24 = OP.get(this.EMA(OP.multiply(OP.division2(OP.minus(ff, FF20), OP.minus(FF21, FF20)), 100.0), 13),
                50.0, OP.WHICH.MINUS);
        // Blends 0.618 of the previous FF24 with 0.382 of the current one, then smooths the result
        // over 3 bars.
        List<Double> FF25 = this.EMA(OP.sum(OP.multiply(0.618, this.REF(FF24, 1.0))
                , OP.multiply(0.382, FF24)), 3);
        OP.and(OP.gt(FF24, FF25), OP.gt_eq(FF24, this.REF(FF24, 1)));

        // Very slow stochastic: a 125-bar range smoothed over 72 bars, with a 34-bar signal line
        // and J = 3K − 2D.
        List<Double> kd125 = this.SMA(OP.multiply(OP.division(
                OP.minus(this.closes, this.LLV(this.lows, 125)),
                OP.minus(this.HHV(this.highs, 125), this.LLV(this.lows, 125))), 100.0), 72, 1);
        List<Double> kd125s = this.SMA(kd125, 34, 1);
        List<Double> j125 = OP.minus(OP.multiply(3.0, kd125), OP.multiply(2.0, kd125s));
        List<Double> j125Up = OP.gt_eq(OP.minus(j125, this.REF(j125, 1)), 0.0);
        List<Double> ma5Up = OP.gt_eq(OP.minus(this.MA(this.closes, 5), this.REF(this.MA(this.closes, 5), 1)), 0.0);
        List<Double> ma10Up = OP.gt_eq(OP.minus(this.MA(this.closes, 10), this.REF(this.MA(this.closes, 10), 1)), 0.0);

        /**
         * 海底
         */
        List<Double> haidi = IF(OP.and(
                OP.gt_eq(FF24, FF25),
                ma5Up,
                ma10Up,
                j125Up,
                OP.lt(FF25, 0.0)), 1.0, 0.0);

        // 5 根内首次出现海底时为 1
        List<Double> FF26 = OP.eq(IF(OP.and(OP.eq(haidi, 1.0)
                , OP.eq(COUNT(OP.eq(haidi, 1.0), 5.0), 1.0)), 1.0, 0.0), 1.0);


        // Tier 3 also accepts a haidi first occurrence on the previous bar, so a one-bar lag
        // between the signals still qualifies.
        BZXH = IF(
                OP.and(
                        OP.eq(smallK, 1),
                        OP.eq(ee007, 1),
                        OP.or(
                                OP.eq(REF(FF26, 1), 1),
                                OP.eq(FF26, 1)))
                , 3,
                IF(
                        OP.and(
                                OP.eq(smallK, 1),
                                OP.eq(ee007, 1))
                        , 2,
                        IF(
                                OP.eq(smallK, 1),
                                1,
                                0
                        )
                )
        );

        List<Double> _A0 = OP.minus(this.closes, this.LLV(this.lows, 27));
        List<Double> _A1 = OP.minus(this.HHV(this.highs, 27), this.LLV(this.lows, 27));
        _A0 = OP.division2(
                _A0, _A1);
        _A0 = OP.multiply(_A0, 100.0);
        List<Double> A1 = this.SMA(_A0, 5, 1);
        // A1 = 3·SMA5 and _B0 = 2·SMA3(SMA5) of the same 27-bar stochastic. Their difference,
        // abLine, is a J-style line.
        A1 = OP.multiply(3.0, A1);

        List<Double> _B0 = OP.minus(this.closes, this.LLV(this.lows, 27));
        List<Double> _B1 = OP.minus(this.HHV(this.highs, 27), this.LLV(this.lows, 27));
        _B0 = OP.division2(_B0, _B1);
        _B0 = OP.multiply(_B0, 100.0);
        _B0 = this.SMA(_B0, 5, 1);
        _B0 = this.SMA(_B0, 3, 1);
        _B0 = OP.multiply(2.0, _B0);

        List<Double> abLine = OP.minus(A1, _B0);
        List<Double> x1 = OP.division2(
                OP.minus(abLine, this.LLV(abLine, 27))
                , OP.minus(this.HHV(abLine, 27), this.LLV(abLine, 27)));
        // ×4 then ×25 equals ×100, which turns abLine's 27-bar normalised position into 0–100
        // before the cross above 5.
        x1 = OP.multiply(OP.multiply(x1, 4.0), 25.0);
        x1 = this.CROSS(x1, 5.0);

        List<Double> wq = this.WINNEREX(this.closes, ltp);
        wq = OP.multiply(wq, 70.0);
        List<Double> wq2 = this.EMA(wq, 3);
        // wq becomes the bar count since the ratio of wq2 to wq2 plus the ±10% winner-band term
        // fell below 20. HTXH accepts a count of 0 or above 3.1.
        wq = BARSLAST(OP.lt(
                OP.multiply(OP.division2(
                        wq2,
                        OP.sum(wq2, EMA(
                                OP.multiply(OP.minus
                                        (WINNEREX(OP.multiply(this.closes, 1.1), ltp)
                                        , WINNEREX(OP.multiply(this.closes, 0.9), ltp)), 80)
                                , 3)))
                        , 100)
                , 20.0));
        List<Double> kdj1 = OP.division(OP.minus(this.closes, this.LLV(this.lows, 27))
                , OP.minus(this.HHV(this.highs, 27), this.LLV(this.lows, 27)));

        // A 27-bar range at or below 5e-7 forces 0, which replaces the ratio from the near-zero
        // division.
        kdj1 = IF(OP.lt_eq(OP.minus(this.HHV(this.highs, 27), this.LLV(this.lows, 27)), 0.000000500)
                , 0.0, kdj1);
        kdj1 = OP.multiply(kdj1, 100);

        List<Double> kdj1k = this.SMA(kdj1, 5, 1);
        List<Double> kdj1d = this.SMA(kdj1k, 3, 1);
        List<Double> kdj1j = this.SMA(kdj1d, 2, 1);
        // Combines 5·K − 3·D − the extra smoothing, then marks crosses above 5 as 60, which is the
        // value HTXH tests for.
        kdj1 = OP.minus(OP.multiply(5.0, kdj1k), OP.multiply(3.0, kdj1d), kdj1j);
        kdj1 = CROSS(kdj1, 5.0);
        kdj1 = IF(kdj1, 60.0, 0.0);

        // Same tiering as TPSWH: x1 alone gives 1, the wq window adds the second tier, the kdj1
        // cross the third, and T003 the fourth.
        HTXH = IF(
                OP.and(
                        OP.eq(x1, 1),
                        OP.or(
                                OP.eq(wq, 0),
                                OP.gt(wq, 3.1)
                        ),
                        OP.eq(kdj1, 60),
                        OP.eq(T003, 1)
                )
                , 4,
                IF(
                        OP.and(
                                OP.eq(x1, 1),
                                OP.or(
                                        OP.eq(wq, 0),
                                        OP.gt(wq, 3.1)
                                ),
                                OP.eq(kdj1, 60)
                        )
                        , 3,
                        IF(
                                OP.and(
                                        OP.eq(x1, 1),
                                        OP.or(
                                                OP.eq(wq, 0),
                                                OP.gt(wq, 3.1)
                                        )
                                ),
                                2,
                                IF(
                                        OP.eq(x1, 1),
                                        1,
                                        0
                                )
                        )
                )
        );

    }

    /**
     * Percent change against the value `period` bars earlier: (now − last)·100/last. For example,
     * 110 against 100 gives 10. A zero `last` yields Infinity or NaN under double arithmetic.
     */
    private List<Double> getROC(List<Double> CLOSE, Double period) {
        List<Double> roc = new ArrayList<>();
        List<Double> ref = this.REF(CLOSE, period);
        for (int i = 0; i < CLOSE.size(); i++) {
            Double now = CLOSE.get(i);
            Double last = ref.get(i);
            Double result = (now - last) * 100 / last;
            roc.add(result);
        }
        return roc;
    }

    /**
     * Weighted average of four ROC moving averages with weights 1, 2, 3 and 4, dividing by their
     * sum of 10. For example, 1, 2, 3 and 4 give (1+4+9+16)/10 = 3. The loop length comes from
     * ma9, so all four lists are indexed up to that size.
     */
    private List<Double> getKUAI(List<Double> roc9, List<Double> roc13, List<Double> roc18, List<Double> roc24) {
        List<Double> kuai = new ArrayList<>();
        List<Double> ma9 = this.MA(roc9, 9.0);
        List<Double> ma13 = this.MA(roc13, 13.0);
        List<Double> ma18 = this.MA(roc18, 18.0);
        List<Double> ma24 = this.MA(roc24, 24.0);
        for (int i = 0; i < ma9.size(); i++) {
            Double _ma9 = ma9.get(i);
            Double _ma13 = ma13.get(i);
            Double _ma18 = ma18.get(i);
            Double _ma24 = ma24.get(i);
            Double result = (_ma9
                    + _ma13 * 2
                    + _ma18 * 3
                    + _ma24 * 4) / 10;
            kuai.add(result);
        }
        return kuai;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
