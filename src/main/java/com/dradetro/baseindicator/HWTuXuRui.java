/*
 * Builds oscillator and flag series from the bar data. It makes a 27-bar stochastic-derived line
 * scaled to 0–100 and the bar-to-bar change of a 13-bar stochastic pair. It also makes two
 * complementary shares from WINNEREX with their 55-bar EMAs and a combined flag. compute must run
 * before the public lists are read.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 图虚锐
 */
@Indicator(index = 119)
public class HWTuXuRui extends BaseIndicator {

    public List<Double> TGLXS = new ArrayList<>();//图岗
    public List<Double> TGLXSREF = new ArrayList<>();

    public List<Double> ZZLKP = new ArrayList<>();//主力的
    public List<Double> ZZLKPREF = new ArrayList<>();
    public List<Double> ZZLJJ = new ArrayList<>();
    public List<Double> ISZZLKP = new ArrayList<>();
    public List<Double> ZSHJJREF = new ArrayList<>();//散户的

    public List<Double> ZSHTL = new ArrayList<>();
    public List<Double> ZSHJJ = new ArrayList<>();
    public List<Double> ZZLJJREF = new ArrayList<>();

    public List<Double> tuyan = new ArrayList<>();//图盐

    public HWTuXuRui(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.hw_tu_xu_rui);
    }

    @Override
    public void compute() {
        // The lists are filled with addAll, so clearing first keeps one value per bar when compute
        // runs again.
        TGLXS.clear();
        TGLXSREF.clear();

        ZZLKP.clear();
        ZZLKPREF.clear();
        ZZLJJ.clear();
        ISZZLKP.clear();
        ZSHJJREF.clear();

        ZSHTL.clear();
        ZSHJJ.clear();
        tuyan.clear();
        ZZLJJREF.clear();

        // DW is the getLtp value times 100 and is passed unchanged to every WINNEREX call below.
        double DW = klineData.getLtp() * 100.0;

        List<Double> RSVA = (OP.multiply(OP.division2(OP.minus(closes,LLV(lows,27.0)),OP.minus(HHV(highs,27.0),LLV(lows,27.0))),100.0));
        List<Double> RSVB = (SMA((RSVA),5,1));
        List<Double> RSVC = (SMA((RSVB),3,1));
        // 3 * RSVB − 2 * RSVC can leave the 0–100 range, so the next line renormalises it over 27
        // bars.
        List<Double> WRBA = OP.minus((OP.multiply(3.0,(RSVB))),(OP.multiply(2.0,(RSVC))));
        List<Double> WRBB = (OP.multiply(OP.division2(OP.minus((WRBA),LLV(WRBA,27.0)),OP.minus(HHV(WRBA,27.0),LLV(WRBA,27.0))),4.0));
        // WRBB spans 0 to 4 across its 27-bar range, so multiplying by 25 puts tuyan on 0–100.
        tuyan.addAll((OP.multiply(WRBB,25.0)));
        List<Double> WRAA = SMA((OP.multiply(OP.division(OP.minus(closes,LLV(lows,13.0)),OP.minus(HHV(highs,13.0),LLV(lows,13.0))),100.0)),3,1);
        List<Double> WRAB = SMA((WRAA),3,1);
        List<Double> TGLXA = OP.sum(INTPART(WRAA),INTPART(WRAB));
        TGLXS.addAll(OP.minus(TGLXA,REF(TGLXA,1.0)));
        TGLXSREF.addAll(REF(TGLXS,1.0));

        List<Double> ZSHA = EMA((OP.multiply(WINNEREX(closes,DW),70.0)),3);
        List<Double> ZSHB = EMA((OP.multiply(OP.minus((WINNEREX((OP.multiply(closes,1.1)),DW)),(WINNEREX((OP.multiply(closes,0.9)),DW))),80.0)),3);

        // Both shares use the same denominator, so ZSHTL + ZZLKP is 100 where ZSHA + ZSHB is
        // nonzero; ZSHA = 30 and ZSHB = 10 give ZZLKP 75 and ZSHTL 25.
        ZSHTL.addAll(OP.multiply(OP.division2(ZSHB,OP.sum(ZSHA,ZSHB)),100.0));
        ZZLKP.addAll(OP.multiply(OP.division2(ZSHA,OP.sum(ZSHA,ZSHB)),100.0));

        ZSHJJ.addAll(EMA(ZSHTL,55));
        ZSHJJREF.addAll(REF(ZSHJJ,1.0));

        ZZLJJ.addAll(EMA(ZZLKP,55));
        ZZLKPREF.addAll(REF(ZZLKP,1.0));
        ZZLJJREF.addAll(REF(ZZLJJ,1.0));

        // Set where ZZLKP is above 50 and above its 55-bar EMA while that EMA is below 50 and
        // higher than on the previous bar.
        ISZZLKP.addAll(OP.and((OP.gt(ZZLKP,ZZLJJ)),OP.lt(ZZLJJ,50.0),OP.gt(ZZLKP,50.0),OP.gt(ZZLJJ,REF(ZZLJJ,1.0))));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

}
