/*
 * Builds a set of line and signal series for a chart indicator from the inherited closes, highs,
 * lows, opens and vols series. Each result goes into a public list field that callers read after
 * compute runs. compute rebuilds every field in one pass by assignment, so the fields hold empty
 * lists until it is first called. Later outputs reuse earlier ones from the same pass: hexieyihao
 * and X1 build on hun, and CDT combines chaodi with a test on the VAR8 field. The order of
 * assignments inside compute therefore matters.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

//AI跟踪主力

@Indicator(hwid = 127, index = 174)
public class AIAgencyTrace extends BaseIndicator {

    public List<Double> hun = new ArrayList<>();

    public List<Double> hexieyihao = new ArrayList<>();

    public List<Double> X1 = new ArrayList<>();

    public List<Double> gjqs = new ArrayList<>();

    public List<Double> dibucross = new ArrayList<>();

    public List<Double> dingbucross = new ArrayList<>();

    public List<Double> qiankunxian = new ArrayList<>();

    public List<Double>  CDT = new ArrayList<>();

    public List<Double>  chaodi = new ArrayList<>();

    public List<Double>  taoding = new ArrayList<>();

    public List<Double>  VARX = new ArrayList<>();

    public List<Double>  hjq = new ArrayList<>();

    public List<Double>  baopinang = new ArrayList<>();

    public List<Double> as = new ArrayList<>();

    public List<Double>   CROSSDQDB = new ArrayList<>();

    public List<Double>   HD = new ArrayList<>();

    public List<Double>   LD = new ArrayList<>();

    /**
     * Written through this.VAR8 inside compute, because a local variable with the same name
     * shadows it there.
     */
    public List<Double>   VAR8 = new ArrayList<>();

    public List<Double>   XL3 = new ArrayList<>();

    public List<Double>   XA =  new ArrayList<>();

    public AIAgencyTrace(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ai_agency_trace);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        // Counts the close twice against high and low: close 10, high 11 and low 9 give (20 + 11 +
        // 9) / 4 = 10.
        List<Double> VAR1 = OP.division(OP.sum(OP.multiply(2.0,closes),highs,lows),4.0);
        List<Double> VAR2 = LLV(lows,36.0);
        List<Double> VAR3 = HHV(highs,36.0);
        // Places VAR1 between VAR2 and VAR3 as a percentage before the EMA; with VAR2 9, VAR3 13
        // and VAR1 10 the raw value is (10 - 9) / (13 - 9) * 100 = 25.
        hun = EMA(OP.multiply(OP.division(OP.minus(VAR1,VAR2),OP.minus(VAR3,VAR2)),100.0),13);
        // Weights the previous bar's hun against the current one at 2:1 before the second EMA, so
        // hexieyihao trails hun.
        List<Double> VAR7 = OP.multiply(0.667, REF(hun,1.0));
        List<Double> VAR8 = OP.multiply(0.333,hun);
        hexieyihao = EMA(OP.sum(VAR7,VAR8),2);
        List<Double> VAR9 = CROSS(hun,20.0);
        List<Double> VARA = OP.lt(hexieyihao,hun);
        // X1 needs both the cross of hun against 20 and hexieyihao below hun on the same bar.
        X1 = OP.and(VAR9,VARA);
        List<Double> VAR10 = OP.division2(OP.minus(closes,LLV(lows,27.0)),OP.minus(HHV(highs,27.0),LLV(lows,27.0)));
        List<Double> VAR11 = SMA(OP.multiply(VAR10,100.0),5,1);
        List<Double> VAR12 = OP.division2(OP.minus(closes,LLV(lows,27.0)),OP.minus(HHV(highs,27.0),LLV(lows,27.0)));
        List<Double> VAR13 = SMA(SMA(OP.multiply(VAR12,100.0),5,1),3,1);
        // VAR10 and VAR12 are built from the same expression; VAR11 smooths once and VAR13 twice.
        // With VAR11 40 and VAR13 35, gjqs is 120 - 70 = 50.
        gjqs = OP.minus(OP.multiply(3.0,VAR11),OP.multiply(2.0,VAR13));
        // Argument order sets the direction: gjqs against 10 here, 90 against gjqs for
        // dingbucross.
        dibucross = CROSS(gjqs,10);
        dingbucross = CROSS(90,gjqs);
        List<Double> VAR18 = OP.division2(OP.minus((closes),(LLV(lows,27.0))),OP.minus((HHV(highs,27.0)),(LLV(lows,27.0))));
        List<Double> VAR19 = SMA(OP.multiply(VAR18,30.0),4,1);
        List<Double> VAR1A = OP.division2((OP.minus((closes),(LLV(lows,27.0)))),(OP.minus((HHV(highs,27.0)),(LLV(lows,27.0)))));
        List<Double> VAR1B = SMA(SMA((OP.multiply(VAR1A,30.0)),4,1),3,1);
        List<Double> VAR1D = SMA(SMA(SMA(OP.multiply(VAR18,30.0),4,1),3,1),2,1);
        // Uses a scale of 30 rather than 100. With VAR19 10, VAR1B 9 and VAR1D 8 the line is 70 -
        // 27 - 8 = 35.
        qiankunxian = OP.minus(OP.multiply(7.0,VAR19),OP.multiply(3.0,VAR1B),VAR1D);
        chaodi = CROSS(qiankunxian,14);
        taoding = CROSS(78.89,qiankunxian);
        List<Double> VAR22 = OP.division2(OP.minus(closes,LLV(lows,27.0)),OP.minus(HHV(highs,27.0),LLV(lows,27.0)));
        List<Double> VAR23 = SMA(OP.multiply(VAR22,100.0),5,1);
        List<Double> VAR24 = OP.division2(OP.minus(closes,LLV(lows,27.0)),OP.minus(HHV(highs,27.0),LLV(lows,27.0)));
        List<Double> VAR25 = SMA(SMA(OP.multiply(VAR24,100.0),5,1),3,1);
        VARX = OP.minus(OP.multiply(3.0,VAR23),OP.multiply(2.0,VAR25));
        // VARX repeats the gjqs expression; hjq is a fixed-height marker of 49 where VARX is below
        // 5 and 0 elsewhere.
        hjq = IF(OP.lt(VARX,5.0),49.0,0.0);
        List<Double> VAR27 = REF(closes,1.0);
        List<Double> VAR28 = SMA(MAX(OP.minus(closes,VAR27),0.0),6,1);
        List<Double> VAR29 = SMA(ABS(OP.minus(closes,VAR27)),6,1);
        // Ratio of smoothed upward close changes to smoothed absolute changes, times 100; smoothed
        // values of 3 and 4 give 75.
        List<Double> VAR2A = OP.multiply(OP.division2(VAR28,VAR29),100.0);
        // baopinang is the same cross as as, scaled to a height of 68.
        baopinang = OP.multiply(CROSS(80.0,VAR2A),68.0);
        as = CROSS(80.0,VAR2A);
        List<Double> VAR2C = SMA(MAX(OP.minus(closes,VAR27),0.0),7,1);
        List<Double> VAR2D = SMA(ABS(OP.minus(closes,VAR27)),7,1);
        List<Double> VAR2E = OP.multiply(OP.division2(VAR2C,VAR2D),100.0);
        List<Double> VAR2F = SMA(MAX(OP.minus(closes,VAR27),0.0),13,1);
        List<Double> VAR30 = SMA(ABS(OP.minus(closes,VAR27)),13,1);
        List<Double> VAR31 = OP.multiply(OP.division2(VAR2F,VAR30),100.0);
        List<Double> VAR32 = BARSCOUNT(closes.size());
        // Needs the 7-bar ratio below 20, the 13-bar ratio below 25 and VAR32 above 15000, all on
        // the same bar.
        List<Double> condition = OP.and(OP.and(OP.lt(VAR2E,20.0),OP.lt(VAR31,25.0)),OP.gt(VAR32,15000.0));
        CROSSDQDB = CROSS(100.0,condition);
        List<Double> VAR34 = LLV(lows,5.0);
        List<Double> VAR35 = LLV(lows,45.0);
        List<Double> VAR36 = OP.gt_eq(closes,OP.multiply(opens,1.04));
        List<Double> VAR37 = OP.sum(REF(highs,1.0),REF(lows,1.0));
        List<Double> VAR38 = OP.gt(closes,OP.division(VAR37,2.0));
        HD = OP.and(OP.and(OP.eq(VAR34,VAR35),VAR36),VAR38);
        List<Double> VAR39 = REF(closes,1.0);
        List<Double> VAR3A = SMA(MAX(OP.minus(closes,VAR39),0.0),6,1);
        List<Double> VAR3B = SMA(ABS(OP.minus(closes,VAR39)),6,1);
        List<Double> VAR3C = OP.division2(VAR3A,VAR3B);
        List<Double> VAR3D = OP.multiply(VAR3C,100.0);
        LD = CROSS(80.0,VAR3D);
        List<Double> VAR3F = REF(lows,1.0);
        List<Double> VAR40 = SMA(ABS(OP.minus(lows,VAR3F)),3,1);
        List<Double> VAR41 = SMA(MAX(OP.minus(lows,VAR3F),0.0),3,1);
        List<Double> VAR42 = OP.multiply(OP.division2(VAR40,VAR41),100.0);
        List<Double> VAR43 = IF(OP.multiply(closes,1.2),OP.multiply(VAR42,10.0),OP.division(VAR42,10.0));
        List<Double> VAR4D = EMA(VAR43,3);
        List<Double> VAR45 = LLV(lows,38.0);
        List<Double> VAR46 = HHV(VAR4D,38.0);
        List<Double> VAR48 = LLV(lows,90.0);
        List<Double> VAR49 = IF(VAR48,1.0,0.0);
        List<Double> VAR50 = IF(OP.lt_eq(lows,VAR45),OP.division(OP.sum(VAR4D,OP.multiply(VAR46,2.0)),2.0),0.0);
        // Uses the field, not the local VAR8 from earlier in compute; the field then feeds
        // condition2 and through it CDT.
        this.VAR8 = OP.multiply(OP.division(EMA(VAR50,3),1998.0), VAR49);
        // True where this.VAR8 exceeded 1 on at least one bar counted over a window of 4.
        List<Double> condition2 = OP.gt_eq(COUNT(OP.gt(this.VAR8,1.0),4.0),1.0);
        // CDT narrows chaodi to bars where condition2 also holds.
        CDT = OP.and(chaodi,condition2);
        List<Double> VAR52 = MA(lows,2.0);
        List<Double> VAR53 = OP.multiply(VAR52,0.96);
        List<Double> VAR54 = MA(lows,26.0);
        List<Double> VAR55 = OP.multiply(VAR54,0.85);
        // Marks a dip: the previous VAR53 must be under VAR55, under the current VAR53 and under
        // VAR53 two bars back.
        XL3 = OP.and(OP.lt(REF(VAR53,1.0),VAR55),OP.lt(REF(VAR53,1.0),VAR53),OP.lt(REF(VAR53,1.0),REF(VAR53,2.0)));
        List<Double> VAR56 = OP.sum(OP.multiply(3.0,closes),highs,lows,opens);
        List<Double> VAR57 = OP.division(VAR56, 6.0);
        List<Double> VAR58 = EMA(VAR57, 20);
        List<Double> VAR59 = HHV(VAR58, 5.0);
        // Mirrors VAR58 below itself by its gap to VAR59, so VAR5A equals VAR59 only where VAR58
        // equals VAR59.
        List<Double> VAR5A = OP.minus(VAR58, OP.minus(VAR59, VAR58));
        List<Double> conditionB = OP.and(OP.eq(VAR59, VAR5A), OP.gt(REF(VAR59,1.0), REF(VAR5A,1.0)));
        List<Double> VAR5C = BARSCOUNT(closes.size());

        // Also needs BARSLAST of conditionB at most 4, VAR5C at least 10, a close not below the
        // open and volume at least double the previous bar's.
        List<Double> VAR5B = OP.and(OP.and(OP.and(OP.and(OP.eq(VAR59, VAR5A), OP.lt_eq(BARSLAST(conditionB), 4.0)), OP.gt_eq(VAR5C, 10.0)), OP.gt_eq(closes, opens)), OP.gt_eq(vols, OP.multiply(REF(vols, 1.0), 2.0)));
        // Also needs the close more than 3% above the previous close: 10.31 / 10 = 1.031 passes,
        // while 10.30 / 10 = 1.03 does not.
        XA = FILTER(OP.and(VAR5B, OP.gt(OP.division2(closes, REF(closes, 1.0)), 1.03)), 5);
    }
}
