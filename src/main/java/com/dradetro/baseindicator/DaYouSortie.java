/*
 * Computes a set of per-bar signal series for one instrument from the price, amount, volume and
 * index-close lists that compute() reads without declaring them, and publishes them as public list
 * fields. compute() builds everything in one pass. A smoothed KDJ-style J line and an RSI-derived
 * rate feed ZD1, JJP2, zuoduo and zuokong. Cost and winner lines feed Y6, Y7, VW6 and Y0,
 * stop-line and oversold tests join into beiZhan, and long-window high/low channels drive
 * bottomStrength, which chuji and gongji threshold. Later steps reuse locals built earlier, so the
 * order of statements matters.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 161, index = 169)
public class DaYouSortie extends BaseIndicator {
    /**
     * Public, static and mutable, so a change applies to every instance; it is read only as the
     * window of the two sums that give chuji its up/down ratio.
     */
    public static int N = 26;

    /**
     * Output series of compute(); each is replaced by a new list on every call, so these empty
     * lists are what callers see until the first compute().
     */
    public List<Double> ZD1 = new ArrayList<>();
    public List<Double> Y6 = new ArrayList<>();
    public List<Double> Y7 = new ArrayList<>();
    public List<Double> beiZhan3 = new ArrayList<>();
    public List<Double> beiZhan = new ArrayList<>();
    public List<Double> VW6 = new ArrayList<>();
    public List<Double> XL3 = new ArrayList<>();
    public List<Double> JJP2 = new ArrayList<>();
    public List<Double> chuji = new ArrayList<>();
    public List<Double> chujijiacang = new ArrayList<>();
    public List<Double> gongji = new ArrayList<>();
    public List<Double> jiacang = new ArrayList<>();
    public List<Double> zuoduo = new ArrayList<>();
    public List<Double> zuokong = new ArrayList<>();
    public List<Double> xiniu = new ArrayList<>();
    public List<Double> Y0 = new ArrayList<>();
    public List<Double> Y7C = new ArrayList<>();
    public List<Double> closeref = new ArrayList<>();
    public List<Double> CROSSVAR3 = new ArrayList<>();
    public List<Double> CROSSVAR4 = new ArrayList<>();
    public List<Double> CROSSVAR24 = new ArrayList<>();
    public List<Double> ccee = new ArrayList<>();


    public DaYouSortie(Context context) {
        super(context);
    }

    @Override
    public void compute() {
        // The latest price is scaled by 100 once here and reused as the divisor in both volume
        // ratios and as the extra argument to every WINNER and COST call; for example, an ltp of
        // 2.5 gives 250.
        double ltpScaled = klineData.getLtp() * 100.0;
        // KDJ-style lines over 30 bars
        List<Double> kLine = SMA(OP.get(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 30.0)),
                OP.minus(HHV(highs, 30.0), LLV(lows, 30.0))), 100.0), 50.0, OP.WHICH.MINUS), 3, 1);
        List<Double> dLine = SMA(kLine, 3, 1);
        // J is three times K minus two times D, then smoothed by a 6-bar EMA; with K = 60 and D =
        // 50 the raw value is 180 - 100 = 80.
        List<Double> jLine = EMA(OP.minus(OP.multiply(3.0, kLine), OP.multiply(2.0, dLine)), 6);
        // One-bar-back J, compared with the current J further down to decide JJP2, zuoduo and
        // zuokong.
        List<Double> lastJLine = REF(jLine, 1.0);
        List[] rsiParts = new List[2];
        List<Double> priceChange = OP.minus(closes, REF(closes, 1.0));
        List<Double> currentJLine = jLine;
        rsiParts[0] = SMA(MAX(priceChange, 0.0), 14, 1);
        rsiParts[1] = SMA(ABS(OP.minus(closes, REF(closes, 1.0))), 14, 1);
        // The two SMA lists in rsiParts are divided as numerator and denominator, scaled to 0–100,
        // then smoothed by EMAs of 7, 3 and 3 bars.
        List<Double> smoothedRsi = EMA(EMA(EMA(OP.multiply(OP.division2(rsiParts), 100.0), 7), 3), 3);
        // Relative change of the smoothed RSI times 15; for example, moving from 50 to 52 gives
        // 0.04 × 15 = 0.6.
        List<Double> rsiChangeRate = OP.multiply(OP.division2(OP.minus(smoothedRsi, REF(smoothedRsi, 1.0)),
                REF(smoothedRsi, 1.0)), 15.0);
        // clamp to [-1, 1]
        ZD1 = IF(OP.gt(rsiChangeRate, 1.0), 1.0, IF(OP.lt(rsiChangeRate, -1.0), -1.0, rsiChangeRate));
        List<Double> avgPrice = OP.division(OP.division2(amounts, vols), 100.0);
        // Weighted bar price with weights 3 (high), 1 (low), 1 (open) and 2 (close); the weights
        // sum to 7, which is why the total is divided by 7.
        List<Double> weightedPrice = OP.division(OP.sum(OP.multiply(3.0, highs), lows, opens, OP.multiply(2.0, closes)), 7.0);
        List<Double> winnerSpread = OP.multiply(100.0,
                OP.minus(WINNER(OP.multiply(1.1, closes), ltpScaled), WINNER(OP.multiply(0.9, closes), ltpScaled)));
        List<Double> turnoverBase = OP.division(OP.division2(SUM(amounts, 13), avgPrice), 100.0);
        List<Double> costLine = DMA(weightedPrice, OP.division2(vols, turnoverBase));
        // Percent distance of the close from costLine; a close of 9 against a cost of 10 gives
        // -10, which just meets the Y7 bound of -10 or below.
        Y6 = OP.multiply(OP.division2(OP.minus(closes, costLine), costLine), 100.0);
        Y7 = OP.and(OP.lt(winnerSpread, 10.0), OP.lt_eq(Y6, -10.0));
        List<Double> highDistance = OP.get(OP.multiply(OP.division2(OP.minus(HHV(highs, 21.0), closes),
                OP.minus(HHV(highs, 21.0), LLV(lows, 21.0))), 100.0), 10.0, OP.WHICH.MINUS);
        List<Double> ceilingStoch = CEILING(SMA(SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 21.0)),
                OP.minus(HHV(highs, 21.0), LLV(lows, 21.0))), 100.0), 13, 8), 13, 8));
        List<Double> highDistanceSma = SMA(highDistance, 21, 8);
        List<Double> twoDayRsi = OP.multiply(OP.division2(SMA(MAX(OP.minus(closes, REF(closes, 2.0)), 0.0), 7, 1),
                SMA(ABS(OP.minus(closes, REF(closes, 2.0))), 7, 1)), 100.0);
        // Both conditions must hold: the stochastic minus the high-distance line is below -65, and
        // the two-bar RSI is under 12.
        List<Double> deepOversold = OP.and(OP.lt(OP.minus(ceilingStoch, highDistanceSma), -65.0), OP.lt(twoDayRsi, 12.0));
        List<Double> stopLine = OP.multiply(MA(lows, 2.0), 0.96);
        List<Double> lowFloor = OP.multiply(MA(lows, 26.0), 0.85);
        // True when the previous stop line is below the floor and also below both the current stop
        // line and the stop line two bars back, a local dip under the floor.
        List<Double> stopLineTurn = OP.and(OP.lt(REF(stopLine, 1.0), lowFloor), OP.lt(REF(stopLine, 1.0), stopLine),
                OP.lt(REF(stopLine, 1.0), REF(stopLine, 2.0)));
        // The floors sit 13.5% below the close two bars back and 22.8% below the close 13 bars
        // back; a close of 20 two bars back gives 17.3.
        List<Double> twoDayFloor = OP.multiply(REF(closes, 2.0), 0.865);
        List<Double> thirteenDayFloor = OP.multiply(REF(closes, 13.0), 0.772);
        List<Double> volumeRatio = OP.get(OP.multiply(100.0, vols), ltpScaled, OP.WHICH.DIVISION);
        // beiZhan3 requires the close to be within 10% above the lower of the two floors and the
        // 5-bar average volume ratio to stay under 1.8.
        beiZhan3 = OP.and(OP.lt(OP.division2(OP.minus(closes, MIN(twoDayFloor, thirteenDayFloor)), closes), 0.1),
                OP.lt(OP.division(SUM(volumeRatio, 5), 5.0), 1.8));
        // Sum of the last nine MA10 values divided by 10.11; with MA10 steady at 10 this is 90 /
        // 10.11 ≈ 8.90.
        List<Double> maSumLine = OP.division(SUM(MA(closes, 10.0), 9), 10.11);
        List<Double> maSumCross = CROSS(closes, maSumLine);
        // Any one of the four conditions is enough to set beiZhan.
        beiZhan = OP.or(deepOversold, stopLineTurn, beiZhan3, maSumCross);
        List<Double> volumeCost = DMA(EMA(closes, 12), OP.get(OP.division(SUM(vols, 5), 3.0), ltpScaled, OP.WHICH.DIVISION));
        List<Double> highDrop = OP.gt(OP.division2(REF(highs, 10.0), closes), 1.35);
        List<Double> costGap = OP.gt(OP.division2(OP.minus(COST(20.0, ltpScaled), closes), closes), 0.15);
        // A bar counts as wide when the high exceeds the low by more than 5.1%; a low of 10 needs
        // a high above 10.51.
        List<Double> wideRange = OP.gt(highs, OP.multiply(lows, 1.051));
        List<Double> repeatedWideRange = OP.and(wideRange, OP.gt(COUNT(wideRange, 5.0), 1.0));
        // VW6 needs three things at once: either a deep gap below volumeCost or a large drop from
        // the high ten bars back, then the cost gap, then repeated wide bars.
        VW6 = OP.and(OP.or(OP.lt(OP.multiply(OP.division2(OP.minus(closes, volumeCost), volumeCost), 100.0), -30.0), highDrop),
                costGap, repeatedWideRange);
        List<Double> stopLine2 = OP.multiply(MA(lows, 2.0), 0.96);
        List<Double> lowFloor2 = OP.multiply(MA(lows, 26.0), 0.85);
        // The same three-way test as stopLineTurn on the same inputs, published as XL3 while
        // stopLineTurn feeds only beiZhan.
        XL3 = OP.and(OP.lt(REF(stopLine2, 1.0), lowFloor2), OP.lt(REF(stopLine2, 1.0), stopLine2),
                OP.lt(REF(stopLine2, 1.0), REF(stopLine2, 2.0)));
        List<Double> lastIndexClose = REF(indexCloses, 1.0);
        // The raw condition is an index rise above 3% together with a J line that is not falling;
        // for example, the index moving from 3000 to 3100 is about 3.3% and passes.
        JJP2 = FILTER(OP.and(OP.gt(OP.division2(OP.minus(indexCloses, lastIndexClose), lastIndexClose), 0.03),
                OP.gt_eq(currentJLine, lastJLine)), 7);
        List<Double> highEma500 = EMA(HHV(highs, 500.0), 21);
        List<Double> highEma250 = EMA(HHV(highs, 250.0), 21);
        List<Double> highEma90 = EMA(HHV(highs, 90.0), 21);
        List<Double> lowEma500 = EMA(LLV(lows, 500.0), 21);
        List<Double> lowEma250 = EMA(LLV(lows, 250.0), 21);
        List<Double> lowEma90 = EMA(LLV(lows, 90.0), 21);
        List<Double> channel1 = EMA(OP.division(OP.sum(OP.multiply(highEma500, 0.558), OP.multiply(highEma250, 0.558),
                OP.multiply(highEma90, 0.558), OP.multiply(lowEma500, 0.96), OP.multiply(lowEma250, 0.96),
                OP.multiply(lowEma90, 0.96)), 6.0), 21);
        List<Double> channel2 = EMA(OP.division(OP.sum(OP.multiply(highEma500, 0.55), OP.multiply(highEma250, 0.55),
                OP.multiply(highEma90, 0.65), OP.multiply(lowEma500, 1.25), OP.multiply(lowEma250, 1.23),
                OP.multiply(lowEma90, 1.2)), 6.0), 21);
        List<Double> channel3 = EMA(OP.division(OP.sum(OP.multiply(highEma500, 0.68), OP.multiply(highEma250, 0.68),
                OP.multiply(highEma90, 0.68), OP.multiply(lowEma500, 1.3), OP.multiply(lowEma250, 1.3),
                OP.multiply(lowEma90, 1.3)), 6.0), 21);
        // Weighted mix of the three channels at 3:2:1, whose weights sum to the divisor 6, raised
        // by a factor of 1.738 and then smoothed.
        List<Double> channelTop = EMA(OP.multiply(OP.division(OP.sum(OP.multiply(channel1, 3.0), OP.multiply(channel2, 2.0),
                channel3), 6.0), 1.738), 21);
        List<Double> lastLow = REF(lows, 1.0);
        List<Double> lowRatio = OP.multiply(OP.division2(SMA(ABS(OP.minus(lows, lastLow)), 3, 1),
                SMA(MAX(OP.minus(lows, lastLow), 0.0), 3, 1)), 100.0);
        // When 1.35 times the close is still at or under channelTop, lowRatio is multiplied by 10;
        // otherwise it is divided by 10.
        List<Double> lowSignal = EMA(IF(OP.lt_eq(OP.multiply(closes, 1.35), channelTop), OP.multiply(lowRatio, 10.0),
                OP.division(lowRatio, 10.0)), 3);
        List<Double> lowest30 = LLV(lows, 30.0);
        List<Double> lowSignalPeak = HHV(lowSignal, 30.0);
        List<Double> ma58 = MA(closes, 58.0);
        List<Double> prevJLine = lastJLine;
        List<Double> curJLine = currentJLine;
        List<Double> ma58Flag = IF(ma58, 1.0, 0.0);
        List[] bottomParts = new List[2];
        List<Double> atLow = OP.lt_eq(lows, lowest30);
        List[] bottomFactors = bottomParts;
        // The first factor is nonzero only on bars whose low is at or below the 30-bar lowest low;
        // it is then scaled down by 618.
        bottomFactors[0] = OP.division(EMA(IF(atLow, OP.division(OP.sum(lowSignal, OP.multiply(lowSignalPeak, 2.0)), 2.0), 0.0), 3),
                618.0);
        bottomFactors[1] = ma58Flag;
        List<Double> bottomStrength = OP.multiply(bottomFactors);
        List<Double> midPrice = OP.division(REF(OP.sum(highs, lows), 1.0), 2.0);
        // chuji becomes 35 only when the up/down ratio over N bars is under 60 and bottomStrength
        // exceeds 10; gongji uses a stricter threshold of 20 and sets 30.
        chuji = IF(OP.and(OP.lt(OP.multiply(OP.division2(SUM(MAX(OP.minus(highs, midPrice), 0.0), N),
                SUM(MAX(OP.minus(midPrice, lows), 0.0), N)), 100.0), 60.0), OP.gt(bottomStrength, 10.0)), 35.0, 0.0);
        gongji = IF(OP.gt(bottomStrength, 20.0), 30.0, 0.0);
        List<Double> trendBase = OP.minus(MA(closes, 80.0), OP.division(MA(closes, 13.0), 3.0));
        List<Double> trendDeviation = MA(OP.division2(OP.minus(closes, trendBase), trendBase), 1.0);
        List<Double> slowDeviation = OP.multiply(EMA(trendDeviation, 12), 0.7);
        List<Double> trendFlag = IF(OP.gt(LLV(OP.minus(EMA(trendDeviation, 3), slowDeviation), 12.0), 0.0), 0.0, -10.0);
        List<Double> diff = OP.minus(EMA(closes, 12), EMA(closes, 26));
        List<Double> macd = OP.multiply(2.0, OP.minus(diff, EMA(diff, 9)));
        // jiacang is 50 on a bar where trendFlag is negative, which needs the 12-bar low of the
        // fast-minus-slow deviation to be at or below zero, and the MACD value crosses 0.
        jiacang = IF(OP.and(OP.lt(trendFlag, 0.0), CROSS(macd, 0.0)), 50.0, 0.0);
        // The compared constants are the values that chuji, gongji and jiacang take when they
        // fire, so the result is 30 whenever any of the three fired.
        chujijiacang = IF(OP.or(OP.eq(chuji, 35.0), OP.eq(gongji, 30.0), OP.eq(jiacang, 50.0)), 30.0, 0.0);
        // When J holds or rises the result is J combined with 2 through OP.get's PLUS; otherwise
        // it keeps the previous J.
        zuoduo = IF(OP.gt_eq(curJLine, prevJLine), OP.get(curJLine, 2.0, OP.WHICH.PLUS), prevJLine);
        zuokong = IF(OP.minus(prevJLine, curJLine), prevJLine, curJLine);
        List<Double> ma13 = MA(closes, 13.0);
        List<Double> ma34 = MA(closes, 34.0);
        List<Double> volumeDma = DMA(closes, OP.get(vols, ltpScaled, OP.WHICH.DIVISION));
        List<Double> winnerPercent = OP.multiply(WINNER(closes, ltpScaled), 100.0);
        List<Double> volumeRatio2 = OP.get(OP.multiply(100.0, vols), ltpScaled, OP.WHICH.DIVISION);
        xiniu = OP.multiply(OP.division2(OP.minus(closes, ma13), ma13), 100.0);
        Y0 = OP.multiply(ABS(OP.minus(WINNER(closes, ltpScaled), WINNER(opens, ltpScaled))), 70.0);
        // Y7C is the fixed value 15.82 when winnerPercent is at least 90 and volumeRatio2 is under
        // 3; on other bars it carries xiniu, the percent distance of the close from MA13.
        Y7C = IF(OP.and(OP.gt_eq(winnerPercent, 90.0), OP.lt(volumeRatio2, 3.0)), 15.82, xiniu);
        closeref = REF(closes, 1.0);
        CROSSVAR3 = CROSS(closes, ma34);
        CROSSVAR4 = CROSS(closes, volumeDma);
        CROSSVAR24 = CROSS(ma13, volumeDma);
        List<Double> dea = EMA(OP.minus(EMA(closes, 12), EMA(closes, 26)), 9);
        // DEA falling two bars in a row while close rises two bars in a row
        ccee = OP.and(OP.and(OP.lt(dea, REF(dea, 1.0)), OP.eq(REF(OP.lt(dea, REF(dea, 1.0)), 1.0), 1.0)),
                OP.and(OP.gt(closes, REF(closes, 1.0)), OP.eq(REF(OP.gt(closes, REF(closes, 1.0)), 1.0), 1.0)));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    /**
     * Returns a fixed literal and ignores the computed series.
     */
    @Override
    public String getName() {
        return "大有出击";
    }


}
