/*
 * Builds a set of signal series for the 大有出击 indicator from the trend's price, volume and amount
 * lists, using helpers from BaseIndicator and OP. compute reads those inputs once and chains
 * temporary underscore series. It assigns each result to a public list field. Nothing is computed
 * unless trend, its data, its info and all three input lists are non-null; otherwise every field
 * keeps what it last held, starting as an empty list. Later steps read fields set earlier, so the
 * order of assignments inside compute matters.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 大有出击
 */
@Indicator(index = 172)
public class DaYouSortieTrend extends BaseIndicator {

    /**
     * Window length for the up-move and down-move sums near the end of compute; it is public and
     * static, so changing it affects every instance.
     */
    public static int N = 26;

    /**
     * Result fields are replaced with new lists on each successful compute rather than filled in
     * place.
     */
    public List<Double> ZD1 = new ArrayList<>();
    public List<Double> Y6 = new ArrayList<>();
    public List<Double> Y7 = new ArrayList<>();
    //备战3
    public List<Double> beiZhan3 = new ArrayList<>();

    //备战
    public List<Double> beiZhan = new ArrayList<>();
    public List<Double> VW6 = new ArrayList<>();
    public List<Double> XL3 = new ArrayList<>();
    public List<Double> JJP2 = new ArrayList<>();
    //出击
    public List<Double> chuji = new ArrayList<>();
    //出击加仓
    public List<Double> chujijiacang = new ArrayList<>();
    //攻击
    public List<Double> gongji = new ArrayList<>();
    //加仓
    public List<Double> jiacang = new ArrayList<>();
    //做多线
    public List<Double> zuoduo = new ArrayList<>();
    //做空线
    public List<Double> zuokong = new ArrayList<>();

    //洗牛
    public List<Double> xiniu = new ArrayList<>();
    public List<Double> Y0 = new ArrayList<>();
    public List<Double> Y7C = new ArrayList<>();

    public List<Double> closeref = new ArrayList<>();

    public List<Double> CROSSVAR3 = new ArrayList<>();

    public List<Double> CROSSVAR4 = new ArrayList<>();

    public List<Double> CROSSVAR24 = new ArrayList<>();

    public List<Double> ccee = new ArrayList<>();

    /**
     * Passes the context to BaseIndicator unchanged; no series exists until compute runs.
     */
    public DaYouSortieTrend(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "大有出击";
    }

    /**
     * Places the indicator in the second position slot defined by BaseIndicator.
     */
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        // These checks cover every object read below, so a partly loaded trend leaves the previous
        // results untouched.
        if (trend != null && trend.data != null && trend.info != null && trend.data.prices != null && trend.data.vols != null && trend.data.amounts != null) {
            // ltp is scaled by 100 first, so a stored 5.0 becomes 500.0; this scaled value is the
            // divisor for volume ratios and the argument given to WINNER and COST.
            double  ltp = trend.info.ltp * 100.0;
            List<Double> prices = trend.data.prices;
            List<Double> vols = trend.data.vols;
            List<Double> amounts = trend.data.amounts;

            // Price position within its 30-bar low-high range on a 0 to 100 scale, offset by 50
            // through OP.get, then smoothed; when the 30-bar high equals the low, the division2
            // denominator is zero.
            List<Double> _rsv = SMA(OP.get(OP.multiply(OP.division2(OP.minus(prices,LLV(prices,30.0)),OP.minus(HHV(prices,30.0),LLV(prices,30.0))),100.0),50.0, OP.WHICH.MINUS),3,1);
            List<Double> _k = SMA(_rsv,3,1);
            // Uses 3 times _rsv minus 2 times _k, so a raw 60 with a smoothed 50 gives 80 before
            // the 6-period EMA.
            List<Double> _d = EMA(OP.minus(OP.multiply(3.0,_rsv),OP.multiply(2.0,_k)),6);
            // _j is _d one bar earlier, so the _d versus _j comparisons below test whether _d
            // rose.
            List<Double> _j = REF(_d,1.0);
            List<Double> _lc = REF(prices,1.0);
            List<Double> _rsi = EMA(EMA(EMA(OP.multiply(OP.division2(SMA(MAX(OP.minus(prices,_lc),0.0),14,1),SMA(ABS(OP.minus(prices,_lc)),14,1)),100.0),7),3),3);
            // Relative change of _rsi against its previous bar, times 15; a move from 40 to 42
            // gives 0.05 × 15 = 0.75.
            List<Double> _ZD0 = OP.multiply(OP.division2(OP.minus(_rsi,REF(_rsi,1.0)),REF(_rsi,1.0)),15.0);
            List<Double> _ZD2 = OP.gt(_ZD0,1.0);
            List<Double> _ZD3 = OP.lt(_ZD0,-1.0);
            // Nested IF yields 1 when _ZD0 exceeds 1, -1 when it is below -1, and _ZD0 otherwise,
            // so 0.75 passes through while 2.0 becomes 1.
            ZD1 = IF(_ZD2,1.0,IF(_ZD3,-1.0,_ZD0));
            List<Double> _VV2 = OP.division2(amounts,vols);
            List<Double> _VV3 = OP.division(_VV2,100.0);
            List<Double> _TP = OP.division(OP.sum(OP.multiply(3.0,prices),prices,prices,OP.multiply(2.0,prices)),7.0);
            // Difference between two WINNER readings taken at 1.1 and 0.9 times price; _WNR1
            // scales it by 100.
            List<Double> _WNR = OP.minus(new List[]{WINNER(OP.multiply(1.1,prices),prices,prices,vols,ltp),WINNER(OP.multiply(0.9,prices),prices,prices,vols,ltp)});
            List<Double> _WNR1 = OP.multiply(100.0,_WNR);
            // DMA smooths the weighted price _TP with a weight built from volume, the 13-bar
            // amount sum and the per-unit price _VV3.
            List<Double> _AA3 = DMA(_TP,OP.division2(vols,OP.division(OP.division2(SUM(amounts,13),_VV3),100.0)));
            // Percent distance of price from that average: a price of 9 against 10 gives -10.
            Y6 = OP.multiply(OP.division2(OP.minus(prices,_AA3),_AA3),100.0);
            // Flags bars where _WNR1 is under 10 and Y6 is at or below -10; the example above
            // meets the second condition exactly.
            Y7 = OP.and(OP.lt(_WNR1,10.0),OP.lt_eq(Y6,-10.0));
            // Complement of the 21-bar position, 0 at the high and 100 at the low, offset by 10
            // through OP.get.
            List<Double> _C21 = OP.get(OP.multiply(OP.division2(OP.minus(HHV(prices,21.0),prices),OP.minus(HHV(prices,21.0),LLV(prices,21.0))),100.0),10.0, OP.WHICH.MINUS);
            List<Double> _SMARSV22 = CEILING(SMA(SMA(OP.multiply(OP.division2(OP.minus(prices,LLV(prices,21.0)),OP.minus(HHV(prices,21.0),LLV(prices,21.0))),100.0),13,8),13,8));
            List<Double> _SMAC21 = SMA(_C21,21,8);
            List<Double> _lc1 = REF(prices,2.0);
            List<Double> _rsi1 = OP.multiply(OP.division2(SMA(MAX(OP.minus(prices,_lc1),0.0),7,1),SMA(ABS(OP.minus(prices,_lc1)),7,1)),100.0);
            List<Double> _A42 = MA(prices,2.0);
            List<Double> _VAR2A = OP.multiply(_A42,0.96);
            List<Double> _MA25 = MA(prices,26.0);
            List<Double> _VAR29 = OP.multiply(_MA25,0.85);
            // Yesterday's 2-bar average times 0.96 must be under 85% of the 26-bar average and
            // lower than both today's value and the value two bars back. XL3 repeats this same
            // test.
            List<Double> _VAR38 = OP.and(OP.lt(REF(_VAR2A,1.0),_VAR29),OP.lt(REF(_VAR2A,1.0),_VAR2A),OP.lt(REF(_VAR2A,1.0),REF(_VAR2A,2.0)));
            List<Double> _A4A = REF(prices,2.0);
            List<Double> _VAR31 = OP.multiply(_A4A,0.865);
            List<Double> _A4D = REF(prices,13.0);
            List<Double> _VAR34 = OP.multiply(_A4D,0.772);
            List<Double> _VAR35 = OP.multiply(100.0,vols);
            List<Double> _VAR36 = OP.get(_VAR35,ltp, OP.WHICH.DIVISION);
            // Needs price within 10% above the lower of two levels: 86.5% of the close two bars
            // back and 77.2% of the close 13 bars back. The 5-bar mean of the volume ratio must
            // also be under 1.8.
            beiZhan3 = OP.and(OP.lt(OP.division2(OP.minus(prices,MIN(_VAR31,_VAR34)),prices),0.1),OP.lt(OP.division(SUM(_VAR36,5),5.0),1.8));
            List<Double> _AA = MA(prices,10.0);
            List<Double> _A41 = SUM(_AA,9);
            List<Double> _VAR32 = OP.division(_A41,10.11);
            // The 9-bar sum of the 10-bar average divided by 10.11 is about 0.89 times that
            // average's level; _CB marks price crossing it.
            List<Double> _CB = CROSS(prices,_VAR32);

            // Any one of the four conditions is enough to set beiZhan.
            beiZhan = OP.or(
                    OP.and(OP.lt(OP.minus(_SMARSV22,_SMAC21),-65.0),OP.lt(_rsi1,12.0)),
                    _VAR38,
                    beiZhan3,
                    _CB);

            List<Double> _TRIX = EMA(prices,12);
            List<Double> _VAR30 = SUM(vols,5);
            List<Double> _A41A = OP.division(_VAR30,3.0);
            // The 5-bar volume sum over 3, divided by scaled ltp, is the DMA weight for the
            // 12-period EMA.
            List<Double> _A41B = OP.get(_A41A,ltp, OP.WHICH.DIVISION);
            List<Double> _DMA11 = DMA(_TRIX,_A41B);
            List<Double> _A41D = REF(prices,10.0);
            List<Double> _A41E = OP.division2(_A41D,prices);
            List<Double> _VAR33 = OP.gt(_A41E,1.35);
            // COST with 20 and scaled ltp gives a cost level; _A54 marks bars where it sits more
            // than 15% above price.
            List<Double> _A51 = COST(20.0,prices,prices,vols,ltp);
            List<Double> _A52 = OP.minus(_A51,prices);
            List<Double> _A53 = OP.division2(_A52,prices);
            List<Double> _A54 = OP.gt(_A53,0.15);
            List<Double> _A55 = OP.multiply(REF(prices,1.0),1.051);
            List<Double> _A56 = OP.gt(prices,_A55);
            // Counts bars in the last five where price rose more than 5.1% over the previous
            // close; _A59 needs the current bar to be one and more than one in the window.
            List<Double> _A57 = COUNT(_A56,5.0);
            List<Double> _A58 = OP.gt(_A57,1.0);
            List<Double> _A59 = OP.and(_A56,_A58);
            // All three are required: a deep discount (price over 30% below _DMA11, or the close
            // ten bars back above 1.35 times price), the cost gap, and the repeated strong gains.
            List<Double> _A510 = OP.and(OP.or(OP.lt(OP.multiply(OP.division2(OP.minus(prices,_DMA11),_DMA11),100.0),-30.0),_VAR33),_A54,_A59);
            VW6 = _A510;
            XL3 = OP.and(OP.lt(REF(_VAR2A,1.0),_VAR29),OP.lt(REF(_VAR2A,1.0),_VAR2A),OP.lt(REF(_VAR2A,1.0),REF(_VAR2A,2.0)));
            // Marks bars up more than 3% while _d is not falling, then applies FILTER with 7.
            JJP2 = FILTER(OP.and(OP.gt(OP.division2(OP.minus(prices,REF(prices,1.0)),REF(prices,1.0)),0.03),OP.gt_eq(_d,_j)),7);
            // EMA-smoothed 500-, 250- and 90-bar highs and lows feed three weighted blends.
            List<Double> _HV500 = EMA(HHV(prices,500.0),21);
            List<Double> _HV250 = EMA(HHV(prices,250.0),21);
            List<Double> _HV90 = EMA(HHV(prices,90.0),21);
            List<Double> _LV500 = EMA(LLV(prices,500.0),21);
            List<Double> _LV250 = EMA(LLV(prices,250.0),21);
            List<Double> _LV90 = EMA(LLV(prices,90.0),21);
            // Each blend averages six weighted terms; with every input at 10, _AAAAA's raw value
            // is (3×0.558 + 3×0.96)×10/6 ≈ 7.59.
            List<Double> _AAAAA = EMA(OP.division(OP.sum(OP.multiply(_HV500,0.558),
                    OP.multiply(_HV250,0.558),
                    OP.multiply(_HV90,0.558),
                    OP.multiply(_LV500,0.96),
                    OP.multiply(_LV250,0.96),
                    OP.multiply(_LV90,0.96)),6.0),21);
            List<Double> _BBBBB = EMA(OP.division(OP.sum(OP.multiply(_HV500,0.55),
                    OP.multiply(_HV250,0.55),
                    OP.multiply(_HV90,0.65),
                    OP.multiply(_LV500,1.25),
                    OP.multiply(_LV250,1.23),
                    OP.multiply(_LV90,1.2)),6.0),21);
            List<Double> _CCCCC = EMA(OP.division(OP.sum(OP.multiply(_HV500,0.68),
                    OP.multiply(_HV250,0.68),
                    OP.multiply(_HV90,0.68),
                    OP.multiply(_LV500,1.3),
                    OP.multiply(_LV250,1.3),
                    OP.multiply(_LV90,1.3)),6.0),21);
            // Weights the three blends 3:2:1, divides by 6 and scales by 1.738.
            List<Double> _DDDDD = EMA(OP.multiply(OP.division(OP.sum(OP.multiply(_AAAAA,3.0),OP.multiply(_BBBBB,2.0),_CCCCC),6.0),1.738),21);
            List<Double> _LC = REF(prices,1.0);
            List<Double> _EEEEE = OP.multiply(OP.division2(SMA(ABS(OP.minus(prices,_LC)),3,1),SMA(MAX(OP.minus(prices,_LC),0.0),3,1)),100.0);
            // When price times 1.35 is at or below _DDDDD, the total-move over up-move ratio is
            // multiplied by 10, otherwise divided by 10.
            List<Double> _EEEEES = EMA(IF(OP.lt_eq(OP.multiply(prices,1.35),_DDDDD),OP.multiply(_EEEEE,10.0),OP.division(_EEEEE,10.0)),3);
            List<Double> _LV30 = LLV(prices,30.0);
            List<Double> _HV30 = HHV(_EEEEES,30.0);
            List<Double> _MA58 = MA(prices,58.0);
            // Only bars at the 30-bar low receive the averaged value; all others receive 0 before
            // the EMA.
            List<Double> _FFFFFS = EMA(IF(OP.lt_eq(prices,_LV30),OP.division(OP.sum(_EEEEES,OP.multiply(_HV30,2.0)),2.0),0.0),3);
            List<Double> _FFFFF = OP.multiply(new List[]{OP.division(_FFFFFS,618.0),IF(_MA58,1.0,0.0)});

            // Summing price with itself, shifting one bar, then halving gives the previous close.
            List<Double> _LC1 = REF(OP.sum(prices,prices),1.0);
            List<Double> _AA38 = OP.division(_LC1,2.0);
            List<Double> _A41F = SUM(MAX(OP.minus(prices,_AA38),0.0),N);
            List<Double> _AA39 = SUM(MAX(OP.minus(_AA38,prices),0.0),N);
            // Ratio of N-bar up moves to down moves times 100; an up sum of 30 against 60 gives
            // 50, which passes the under-60 test.
            List<Double> _A41_ = OP.multiply(OP.division2(_A41F,_AA39),100.0);
            List<Double> _FFFFFDs = OP.lt(_A41_,60.0);
            // chuji and gongji use the fixed heights 35 and 30, which chujijiacang tests by
            // equality.
            chuji = IF(OP.and(_FFFFFDs,OP.gt(_FFFFF,10.0)),35.0,0.0);
            gongji = IF(OP.gt(_FFFFF,20.0),30.0,0.0);

            List<Double> _AA10 = OP.minus(MA(prices,80.0),OP.division(MA(prices,13.0),3.0));
            List<Double> _AA11 = MA(OP.division2(OP.minus(prices,_AA10),_AA10),1.0);
            List<Double> _AA12 = OP.multiply(EMA(_AA11,12),0.7);
            List<Double> _AA13 = LLV(OP.minus(EMA(_AA11,3),_AA12),12.0);
            List<Double> _AA15 = OP.gt(_AA13,0.0);
            List<Double> _AA52 = IF(_AA15,0.0,-10.0);
            List<Double> _AA57 = OP.minus(EMA(prices,12),EMA(prices,26));
            List<Double> _AA59 = OP.multiply(2.0,OP.minus(_AA57,EMA(_AA57,9)));
            List<Double> _AA5A = CROSS(_AA59,0.0);
            List<Double> _AA53 = OP.lt(_AA52,0.0);
            // Gives 50 when _AA13 is not above zero and the doubled histogram crosses zero on the
            // same bar.
            jiacang = IF(OP.and(_AA53,_AA5A),50.0,0.0);
            // Must come after chuji, gongji and jiacang, since it compares their exact output
            // values.
            chujijiacang = IF(OP.or(OP.eq(chuji,35.0),OP.eq(gongji,30.0),OP.eq(jiacang,50.0)),30.0,0.0);
            // When _d is not below _j, zuoduo takes _d plus 2 via OP.get; otherwise it takes _j.
            zuoduo = IF(OP.gt_eq(_d,_j),OP.get(_d,2.0, OP.WHICH.PLUS),_j);
            zuokong = IF(OP.minus(_j,_d),_j,_d);

            List<Double> _MA1 = MA(prices,13.0);
            List<Double> _MA2 = MA(prices,34.0);
            // Volume over scaled ltp is the DMA weight; CROSSVAR4 and CROSSVAR24 cross against
            // this average.
            List<Double> _DMA4 = DMA(prices,OP.get(vols,ltp, OP.WHICH.DIVISION));
            List<Double> _WNR2 = WINNER(prices,prices,prices,vols,ltp);
            List<Double> _WNR22 = OP.multiply(_WNR2,100.0);
            List<Double> _VAR351 = OP.multiply(100.0,vols);
            List<Double> _VAR31A = OP.get(_VAR351,ltp, OP.WHICH.DIVISION);
            // Percent distance of price from its 13-bar average: 11 against 10 gives 10.
            xiniu = OP.multiply(OP.division2(OP.minus(prices,_MA1),_MA1),100.0);
            List<Double> _Y01 = WINNER(prices,prices,prices,vols,ltp);
            List<Double> _Y02 = WINNER(prices,prices,prices,vols,ltp);
            List<Double> _Y03 = OP.minus(new List[]{_Y01,_Y02});
            List<Double> _Y04 = ABS(_Y03);
            Y0 = OP.multiply(_Y04,70.0);
            // Shows 15.82 when the winner percentage is at least 90 and the volume ratio is below
            // 3; otherwise it follows xiniu, which must already be set.
            Y7C = IF(OP.and(OP.gt_eq(_WNR22,90.0),OP.lt(_VAR31A,3.0)),15.82,xiniu);
            closeref = REF(prices,1.0);
            CROSSVAR3 = CROSS(prices,_MA2);
            CROSSVAR4 = CROSS(prices,_DMA4);
            CROSSVAR24 = CROSS(_MA1,_DMA4);
            List<Double> _AA2 = EMA(OP.minus(EMA(prices,12),EMA(prices,26)),9);
            List<Double> _AA26 = OP.lt(_AA2,REF(_AA2,1.0));
            List<Double> _AA21 = REF(_AA26,1.0);
            List<Double> _AA27 = OP.eq(_AA21,1.0);
            // Holds when _AA2 fell on this bar and also on the bar before.
            List<Double> _AA28 = OP.and(_AA26,_AA27);
            List<Double> _AA29 = OP.gt(prices,REF(prices,1.0));
            List<Double> _AA22 = REF(_AA29,1.0);
            List<Double> _AA2A = OP.eq(_AA22,1.0);
            List<Double> _AA2B = OP.and(_AA29,_AA2A);
            // Combines two consecutive _AA2 declines with two consecutive price rises.
            ccee = OP.and(_AA28,_AA2B);

        }
    }
}
