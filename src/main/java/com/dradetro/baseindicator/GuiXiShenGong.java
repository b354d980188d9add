/*
 * Builds a set of price- and volume-derived series and signal lists from the inherited high, low,
 * open, close and volume lists and stores them in the public list fields. compute fills every
 * field in one pass, and later results reuse earlier ones: naqi feeds XG, b11 and lianhua, huqi
 * feeds b11, and chuilian and ZARA feed the cross signals. getName returns a fixed Chinese label,
 * and getPosition returns 0.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 159)
public class GuiXiShenGong extends BaseIndicator {
    public List<Double> huqi;
    public List<Double> naqi;
    public List<Double> lianhua;
    public List<Double> chuilian;
    public List<Double> ZARA;
    public List<Double> a1REF;
    public List<Double> a2REF;
    public List<Double> VAR4A;
    public List<Double> p1;
    public List<Double> XG;
    public List<Double> MA13;
    public List<Double> b11;


    public GuiXiShenGong(Context context) {
        super(context);

        this.huqi = new ArrayList();
        this.naqi = new ArrayList();
        this.lianhua = new ArrayList();
        this.chuilian = new ArrayList();
        this.ZARA = new ArrayList();
        this.a1REF = new ArrayList();
        this.a2REF = new ArrayList();
        this.VAR4A = new ArrayList();
        this.p1 = new ArrayList();
        this.XG = new ArrayList();
        this.MA13 = new ArrayList();
        this.b11 = new ArrayList();
    }

    @Override // com.dradetro.baseindicator.common.indicator.BaseIndicator
    public void compute() {
        // Bid is only used in the Bid == 0 tests below, which choose between two formula variants
        // for val1, val2, val5 and val6. Multiplying by 100 does not change whether it is zero.
        double Bid = super.klineData.getLtp()* 100;
        // The band width is the double-smoothed high minus the double-smoothed low. huqi lies one
        // width above the smoothed high, and naqi (next line) lies one width below the smoothed
        // low.
        this.huqi = OP.sum(OP.minus(XMA(XMA(highs, 18), 25), XMA(XMA(lows, 18), 25)), XMA(XMA(highs, 18), 25));
        this.naqi = OP.minus(XMA(XMA(lows, 18), 25), OP.minus(XMA(XMA(highs, 18), 25), XMA(XMA(lows, 18), 25)));
        this.lianhua = EMA(this.naqi, 25);
        // Divides 100 times the smoothed close-to-close change by the smoothed absolute change, so
        // the sign follows the net direction of recent closes.
        List RSI = OP.division(new List[]{OP.multiply(100.0d, XMA(XMA(OP.minus(closes, REF(closes, 1.0d)), 6), 6)), XMA(XMA(ABS(OP.minus(closes, REF(closes, 1.0d))), 6), 6)});
        // All three conditions must hold: the 2-bar low of RSI equals its 7-bar low, the 2-bar
        // count of negative RSI readings is nonzero, and RSI crosses its 2-bar average.
        List areWeRich = OP.and(OP.eq(LLV(RSI, 2.0d), LLV(RSI, 7.0d)), COUNT(OP.lt(RSI, 0.0d), 2.0d), CROSS(RSI, MA(RSI, 2.0d)));
        this.XG = OP.and(OP.gt(this.naqi, highs), areWeRich, OP.lt_eq(lows, this.naqi));
        List val4 = OP.division(OP.sum(highs, lows, closes), 3.0d);
        // Volume per unit of bar range. A flat bar, where high equals low, uses a range of 4, so
        // the divisor is never zero.
        List AMOUNT = OP.division(new List[]{vols, IF(OP.eq(highs, lows), 4.0d, OP.minus(highs, lows))});
        List val1 = IF((Bid == 0), OP.multiply(new List[]{AMOUNT, OP.minus(val4, MIN(closes, opens))}), OP.multiply(new List[]{AMOUNT, IF(OP.eq(highs, lows), 1.0d,(OP.minus(MIN(opens, closes), lows)))}));
        List val2 = IF((Bid == 0), OP.multiply(new List[]{AMOUNT, OP.minus(MIN(opens, closes), lows)}), OP.multiply(new List[]{AMOUNT, IF(OP.eq(highs, lows), 1.0d,(OP.minus(val4, MIN(closes, opens))))}));

        List val5 = IF((Bid == 0), OP.multiply(new List[]{AMOUNT, OP.minus(highs, MAX(opens, closes))}), OP.multiply(new List[]{AMOUNT, IF(OP.eq(highs, lows), 1.0d,(OP.minus(highs, MAX(opens, closes))))}));
        List val6 = IF((Bid == 0), OP.multiply(new List[]{AMOUNT, OP.minus(MAX(closes, opens), val4)}), OP.multiply(new List[]{AMOUNT, IF(OP.eq(highs, lows), 1.0d,(OP.minus(MAX(closes, opens), val4)))}));
        // Lower-body and lower-wick terms count as positive, upper-wick and upper-body terms count
        // as negative, and the net is scaled down by 10000.
        List totalBoost = OP.division(OP.minus(OP.sum(val1, val2), OP.sum(val5, val6)), 10000.0d);
        // On bars where the close is below the previous close, totalBoost is divided by -100
        // before smoothing, which flips its sign and shrinks it.
        List boost = SMA(IF(OP.gt_eq(closes, REF(closes, 1.0d)), totalBoost, OP.division(totalBoost, -100.0d)), 2, 1);
        List isDayOne = OP.and(OP.eq(CURRBARSCOUNT(closes.size()), 1.0d),OP.lt(closes,REF(closes,1.0d)));
        List deltaVal = OP.minus(REF(boost,1.0d), isDayOne);

        // Entry needs an up bar, deltaVal below 0.02, the 5-bar close average above the 60-bar
        // one, a gain of at least 2% on the previous close (10.00 to 10.20 gives exactly 1.02),
        // and a high under huqi.
        List checkBarUpEntrance = OP.and(OP.gt(closes, opens),OP.lt(deltaVal,0.02),
                OP.gt(MA(closes,5.0d),MA(closes,60.0d)),OP.gt_eq(OP.division(new List[]{closes,REF(closes,1.0d)}),1.02),OP.lt(highs,this.huqi)
                );
        this.b11 = OP.and(checkBarUpEntrance,OP.lt(lows,this.naqi));

        List ema31 = EMA(closes, 31);
        // The weighted price counts the close three times: (3C + L + O + H) / 6.
        List  huliang = OP.division(OP.sum(OP.multiply(3.0d, closes), lows, opens, highs), 6.0d);
        // The divisor 210 is the weight total: 20 down to 2 sums to 209, plus weight 1 on the
        // REF(huliang, 20) term.
        this.chuilian = OP.division(OP.sum(OP.multiply(20.0d, huliang), OP.multiply(19.0d, REF(huliang, 1.0d)), OP.multiply(18.0d, REF(huliang, 2.0d)), OP.multiply(17.0d, REF(huliang, 3.0d)), OP.multiply(16.0d, REF(huliang, 4.0d)), OP.multiply(15.0d, REF(huliang, 5.0d)), OP.multiply(14.0d, REF(huliang, 6.0d)), OP.multiply(13.0d, REF(huliang, 7.0d)), OP.multiply(12.0d, REF(huliang, 8.0d)), OP.multiply(11.0d, REF(huliang, 9.0d)), OP.multiply(10.0d, REF(huliang, 10.0d)), OP.multiply(9.0d, REF(huliang, 11.0d)), OP.multiply(8.0d, REF(huliang, 12.0d)), OP.multiply(7.0d, REF(huliang, 13.0d)), OP.multiply(6.0d, REF(huliang, 14.0d)), OP.multiply(5.0d, REF(huliang, 15.0d)), OP.multiply(4.0d, REF(huliang, 16.0d)), OP.multiply(3.0d, REF(huliang, 17.0d)), OP.multiply(2.0d, REF(huliang, 18.0d)),REF(huliang, 20.0d)),210.0d);
        List chuilianEma = EMA(this.chuilian,13);
        // The base series is close plus 15 times the 4-bar slope of EMA(highs, 2), passed through
        // nine nested 5-period EMAs.
        this.ZARA=EMA(EMA(EMA(EMA(EMA(EMA(EMA(EMA(EMA(OP.sum(OP.multiply(SLOPE(EMA(highs, 2), 4), 15.0d), closes), 5), 5), 5), 5), 5), 5), 5), 5), 5);
        List s = CROSS(closes,this.ZARA);
        List HP=CROSS(this.ZARA,closes);
        // The lookback for each bar comes from BARSLASTNEW on the cross flags, so a1REF and a2REF
        // take the close at the bar of the latest HP or s cross.
        this.a1REF =    REF(closes,BARSLASTNEW(HP));
        this.a2REF =    REF(closes,BARSLASTNEW(s));

        // This gives the close's position in the 34-bar low-high range on a 0-100 scale. With low
        // 10, high 20 and close 15, the value is 50.
        List RSVS = OP.division2(OP.multiply(100.0d, OP.minus(closes, LLV(lows, 34.0d))), OP.minus(HHV(highs, 34.0d), LLV(lows, 34.0d)));

        this.VAR4A =	EMA(RSVS,3);
        // VAR4A is overwritten with flags. It marks bars where the smoothed value was above 92 on
        // the previous bar and is below 92 now.
        this.VAR4A = OP.and(OP.gt(REF(this.VAR4A,1.0d),92.0d),OP.lt(this.VAR4A,92.0d));
        this.MA13 = EMA(closes,13);
        // p1 needs ema31 to cross the 13-period EMA of chuilian, to be above it, and the bar to
        // close above its open.
        this.p1 =  OP.and(CROSS(ema31,chuilianEma),OP.gt(ema31,chuilianEma),OP.gt(closes,opens));
    }

    @Override // com.dradetro.baseindicator.common.indicator.BaseIndicator
    public int getPosition() {
        return 0;
    }

    @Override // com.dradetro.baseindicator.common.indicator.BaseIndicator
    public String getName() {
        return "龟息神功";
    }
}
