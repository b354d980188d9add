/*
 * Derives per-bar lines and flag series from the stock's prices and an index series. These include
 * smoothed stochastic, %R and RSI lines, and a long weighted average with a 1.5% band. It also
 * builds Bollinger-band reversal signals, bias-based top warnings and trend flags. Each series is
 * recomputed in compute and appended to the cleared public lists, so callers read them only after
 * compute.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 沐声指标
 */
@Indicator(index = 118)
public class HWMuShengMan extends BaseIndicator {

    public List<Double> hsjb = new ArrayList<>();
    public List<Double> hsjbValue = new ArrayList<>();

    public List<Double> maichuA = new ArrayList<>();
    public List<Double> jiaweixian = new ArrayList<>();

    public List<Double> VTDTJ = new ArrayList<>();

    public List<Double> ZOUSHI = new ArrayList<>();

    public List<Double> B1A = new ArrayList<>();

    public List<Double> B2A = new ArrayList<>();

    public List<Double> genshengu = new ArrayList<>();//跟盛股
    public List<Double> difengsheng = new ArrayList<>();//低风升

    public List<Double> DXQC = new ArrayList<>();
    public List<Double> DXCT = new ArrayList<>();

    public List<Double> GGQYDP = new ArrayList<>();
    public List<Double> DPR = new ArrayList<>();
    public List<Double> GGRYDP = new ArrayList<>();

    public List<Double> CGDZ = new ArrayList<>();public List<Double> XDJC = new ArrayList<>();public List<Double> PZJD = new ArrayList<>();
    public List<Double> KBHQ = new ArrayList<>();

    public HWMuShengMan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.hw_mu_sheng_man);
    }

    @Override
    public void compute() {
        hsjb.clear();        hsjbValue.clear();
        jiaweixian.clear();
        maichuA.clear();
        VTDTJ.clear();
        B1A.clear();        B2A.clear();
        genshengu.clear();        difengsheng.clear();
        DXQC.clear();        DXCT.clear();
        GGQYDP.clear();        DPR.clear();        GGRYDP.clear();
        CGDZ.clear();        XDJC.clear();        PZJD.clear();        KBHQ.clear();
        ZOUSHI.clear();

        // Lows smoothed over 1 bar and highs and closes over 2 bars stand in for raw prices in
        // most lines below, though some still use raw closes, opens and highs.
        List<Double> maLows = MA_NEW(lows,1.0);
        List<Double> maHighs = MA_NEW(highs,2.0);
        List<Double> maCloses = MA_NEW(this.closes,2.0);
        // A 9-bar stochastic of the smoothed prices, smoothed three times by SMA(3,1).
        List<Double> kdjA = SMA((SMA((SMA(OP.multiply(OP.division2(OP.minus(maCloses,LLV(maLows,9.0)),OP.minus(HHV(maHighs,9.0),LLV(maLows,9.0))),100.0),3,1)),3,1)),3,1);

        // %R style: 100 when the smoothed close sits at the 9-bar low, 0 at the 9-bar high.
        List<Double> wrA = (OP.multiply(OP.division(OP.minus(HHV(maHighs,9.0),maCloses),OP.minus(HHV(maHighs,9.0),LLV(maLows,9.0))),100.0));

        List<Double> smaA = SMA((MAX(OP.minus(maCloses,REF(maCloses,1.0)),0.0)),13,1);
        List<Double> smaB = SMA(ABS(OP.minus(maCloses,REF(maCloses,1.0))),13,1);
        // A 13-bar RSI of smoothed closes, average gain over average absolute change, e.g. 0.6 /
        // 1.0 * 100 = 60.
        List<Double> rsi = (OP.multiply(OP.division2(smaA,smaB),100.0));

        List<Double> maA = OP.multiply(MA_NEW(indexCloses,3.0),100.0);
        List<Double> maB = MA_NEW(indexCloses,10.0);
        List<Double> maC = OP.division2(maA,maB);
        // Percent by which the 3-bar index average exceeds the 10-bar one, e.g. 105 * 100 / 100 −
        // 100 = 5.
        List<Double> maIndexDiff = OP.get(maC,100.0, OP.WHICH.MINUS);

        List<Double> maxA = IF((OP.gt(maIndexDiff,10.0)),10.0,maIndexDiff);
        // Clamped to [−10, 10]: 14 becomes 10 and −12 becomes −10.
        List<Double> maxB = IF((OP.lt(maxA,-10.0)),-10.0,maxA);

        List<Double> refMAIndexDiff = (REF(maIndexDiff,1.0));//指数差异的上一个差异值

        List<Double> closeChange = OP.division2(OP.multiply((OP.minus(maCloses,REF(maCloses,1.0))),100.0),REF(maCloses,1.0));//收盘价的变化百分比
        List<Double> indexChange = OP.division2(OP.multiply((OP.minus(indexCloses,REF(indexCloses,1.0))),100.0),indexCloses);//指数价格的变化百分比

        List<Double> maCloseChangeA = MA_NEW(closeChange,3.0);//收盘价变化百分比的3日平均线
        List<Double> maIndexChangeA = MA_NEW(indexChange,3.0);//指数价格变化百分比的3日平均线

        // 3 * raw close + smoothed low + open + high, divided by 6 on the next line.
        List<Double> mEMA20A = OP.get(OP.WHICH.PLUS,OP.multiply(this.closes,3.0), maLows,opens,highs);

        List<Double> emaW1A = OP.division(mEMA20A,6.0);

        // Weights 20 down to 2 cover the current bar and 18 earlier ones, plus weight 1 on the bar
        // 20 back; together they add up to the divisor 210.
        List<Double> smaEMAA = OP.division(OP.sum(OP.multiply(emaW1A,20.0),OP.multiply(REF(emaW1A,1.0),19.0),OP.multiply(REF(emaW1A,2.0),18.0),OP.multiply(REF(emaW1A,3.0),17.0)
        ,OP.multiply(REF(emaW1A,4.0),16.0),OP.multiply(REF(emaW1A,5.0),15.0),OP.multiply(REF(emaW1A,6.0),14.0),OP.multiply(REF(emaW1A,7.0),13.0)
        ,OP.multiply(REF(emaW1A,8.0),12.0),OP.multiply(REF(emaW1A,9.0),11.0),OP.multiply(REF(emaW1A,10.0),10.0),OP.multiply(REF(emaW1A,11.0),9.0)
        ,OP.multiply(REF(emaW1A,12.0),8.0),OP.multiply(REF(emaW1A,13.0),7.0),OP.multiply(REF(emaW1A,14.0),6.0),OP.multiply(REF(emaW1A,15.0),5.0)
        ,OP.multiply(REF(emaW1A,16.0),4.0),OP.multiply(REF(emaW1A,17.0),3.0),OP.multiply(REF(emaW1A,18.0),2.0),REF(emaW1A,20.0)),210.0);

        List<Double> emaB = MA_NEW(smaEMAA,12.0);
        List<Double> emaDiff = ABS(OP.minus(smaEMAA,emaB));

        // 1.5% of the previous smoothed close; a gap between the weighted line and its 12-bar
        // average above this feeds CGDZ and XDJC, a gap at or below it sets PZJD.
        List<Double> closeMul = OP.multiply(REF(maCloses,1.0),0.015);

        List<Double> indexRefClose1 = REF(indexCloses,1.0);

        List<Double> emaAll10 = EMA(closes,10);
        List<Double> gtEmaAll10 = (OP.gt(emaAll10,REF(EMA(closes,10),1.0)));//判断EMA10 有没有大于上一个EMA10
        List<Double> gtEmaAll10B = OP.gt(REF(EMA(closes,10),1.0),REF(EMA(closes,10),2.0));//判断上一个EMA10 有没有大于再前一个EMA10
        // AA holds where the 10-bar EMA of closes rose on each of the last two bars; BB below
        // holds where it fell on both.
        List<Double> AA = (OP.and(gtEmaAll10,gtEmaAll10B));

        List<Double> ltEmaAll10 = (OP.lt(EMA(closes,10),REF(EMA(closes,10),1.0)));//判断EMA10 有没有小于上1个EMA10
        List<Double> ltEmaAll10B = OP.lt(REF(EMA(closes,10),1.0),REF(EMA(closes,10),2.0));//判断上一个EMA10 有没有小于再前一个EMA10
        List<Double> BB = (OP.and(ltEmaAll10,ltEmaAll10B));

        List<Double> maCloses26= (MA_NEW(closes,26.0));//得到26日均线

        // Bands are the 26-bar average of raw closes plus or minus twice the 26-bar STD of
        // smoothed closes.
        List<Double> dianA = (OP.sum(maCloses26,OP.multiply(2.0, STD(maCloses, 26))));//26日均线 + 标准差*2
        List<Double> dianB = (OP.minus(maCloses26,OP.multiply(2.0, STD(maCloses, 26))));//26日均线 - 标准差*2

        List<Double> CCA = (OP.and(AA,(OP.lt(maLows,dianB))));//EMA10连续上升且低点低于下轨

        List<Double> DDC = (OP.and(OP.multiply(BB,maLows),(OP.gt(maHighs,dianA))));

        // 0: 无信号, 1: CCA 成立, 2: DDC 成立（优先）
        List<Double> signalA = IF(CCA,1.0,0.0);
        List<Double> signal = IF(DDC,2.0,signalA);
        // level is 80 where signal is 1, 0 where it is 2 and 45 otherwise, so the later tests
        // level > 45 and level < 45 pick CCA-only and DDC bars.
        List<Double> levelA = IF(OP.eq(signal,1.0),80.0,45.0);
        List<Double> level = IF(OP.eq(signal,2.0),0.0,levelA);

        List<Double> wsda = ((SMA((MAX(OP.minus(closes,REF(closes,1.0)),0.0)),6,1)));
        List<Double> wsdb = ((SMA((ABS(OP.minus(closes,REF(closes,1.0)))),6,1)));
        List<Double> wsdc = (OP.multiply(OP.division2(wsda,wsdb),100.0));
                // A 6-bar RSI of raw closes; maichuA is 1.5 on bars flagged by CROSS(80.0, wsdc)
                // and 0 elsewhere.
                maichuA.addAll(IF(CROSS(80.0,wsdc),1.5,0.0));

        // Mean of the close's bias percentages against its 6-, 24- and 32-bar averages; biases of
        // 10, 5 and 0 give 5.
        List<Double> ZCA = OP.division(OP.sum(OP.multiply(OP.division(OP.minus(closes,MA(closes,6.0)),MA(closes,6.0)),100.0),
                OP.multiply(OP.division(OP.minus(closes,MA(closes,24.0)),MA(closes,24.0)),100.0),OP.multiply(OP.division(OP.minus(closes,MA(closes,32.0)),MA(closes,32.0)),100.0)),
                3.0);

        List<Double> ZD = OP.get(OP.gt(ZCA,9.0), FILTER((OP.lt(ZCA, REF(ZCA,1.0))),5), OP.WHICH.AND);
        List<Double> ZDB = OP.get(OP.gt(ZCA,20.0), FILTER((OP.lt(ZCA, REF(ZCA,1.0))),5), OP.WHICH.AND);
        List<Double> ZDC = OP.gt(ZCA,20.0);
        // HHV over 10 bars of the ZCA > 20 flag is nonzero if that flag held on any of the last 10
        // bars.
        List<Double> ZDF = (HHV(ZDC,10.0));
        // Midpoint of the previous bar's high and low, checked by CROSS against the 20-bar upper
        // Bollinger band.
        List<Double> CDL = (CROSS(OP.division(OP.sum(REF(highs,1.0),REF(lows,1.0)),2.0),OP.sum(MA(closes,20.0),OP.multiply(STD(closes,20),2.0))));
        List<Double> REFCD = (OP.get(ZDF,CDL, OP.WHICH.AND));
        hsjb.addAll((OP.and(ZDF,FILTER((OP.lt(ZCA, REF(ZCA,1.0))),6),(CROSS(MA(closes,5.0),MA(closes,2.0))))));

        List<Double> HSBL = (OP.get(ZCA,6.0, OP.WHICH.PLUS));
        hsjbValue.addAll(HSBL);
        VTDTJ.addAll(OP.and(ZD,ZDB,REFCD));

        List<Double> WZA = (LLV(lows,10.0));
        List<Double> WZB = (HHV(highs,25.0));
        // Close position between the 10-bar low and 25-bar high; both windows include the current
        // bar, so the value stays within 0–4.
        List<Double> WZC = (OP.multiply(OP.division(OP.minus(closes,WZA),OP.minus(WZB,WZA)),4.0));
        List<Double> WZD = (EMA(WZC,4));
        List<Double> CCC = (CROSS(WZD,0.3));
        jiaweixian.addAll(CCC);
        List<Double> XCB = (OP.get(OP.multiply(OP.division2(OP.minus(HHV(highs,21.0),closes),OP.minus(HHV(highs,21.0),LLV(lows,21.0))),100.0),10.0, OP.WHICH.MINUS));
        List<Double> XCC = (SMA((OP.multiply(OP.division2(OP.minus(closes,LLV(lows,21.0)),OP.minus(HHV(highs,21.0),LLV(lows,21.0))),100.0)),13,8));
        List<Double> XCD = (SMA(XCB,21,8));
        List<Double> XCE = (SMA(XCC,13,8));
        List<Double> XCF = (CEILING(XCE));
        // Flags bars where the ceiling of the twice-smoothed 21-bar stochastic exceeds the
        // smoothed %R line, shifted down by 10, by more than 85.
        ZOUSHI.addAll(OP.gt(OP.minus(XCF,XCD),85.0));
        List<Double> DSG = (OP.division(OP.sum(OP.multiply(2.0,closes),highs,lows),4.0));
        List<Double> ZXCC = (LLV(lows,34.0));
        List<Double> ZHJH = (HHV(highs,34.0));
        // (2 * close + high + low) / 4 placed within the 34-bar low–high range as a percentage.
        List<Double> HHJDJHJB = (OP.multiply((OP.division(OP.minus(DSG,ZXCC),OP.minus(ZHJH,ZXCC))),100.0));
        List<Double> FYAB = (OP.multiply((OP.division2(SMA((MAX(OP.minus(maCloses,REF(maCloses,1.0)),0.0)),5,1),SMA((ABS(OP.minus(maCloses,REF(maCloses,1.0)))),5,1))),100.0));

        B1A.addAll(EMA(HHJDJHJB,8));

        B2A.addAll(EMA(B1A,5));
        genshengu.addAll(SMA(wrA,3,1));
        difengsheng.addAll(FYAB);
        List<Double> b5 = (SMA(genshengu,3,1));
        // Combined with OR, so level > 45 alone sets DXQC, and level < 45 alone sets DXCT.
        DXQC.addAll((OP.get(CROSS(difengsheng,b5),OP.gt(level,45.0), OP.WHICH.OR)));
        DXCT.addAll((OP.get(CROSS(kdjA,difengsheng),OP.lt(level,45.0), OP.WHICH.OR)));

        // Every list in this block, including CGDZ, XDJC and PZJD, is filled only when indexCloses
        // is non-empty; otherwise it stays empty after the clears.
        if(indexCloses.size() != 0){
            GGQYDP.addAll(OP.gt(maCloseChangeA,maIndexChangeA));
            DPR.addAll((OP.gt(refMAIndexDiff,maxB)));
            GGRYDP.addAll(OP.gt_eq(maIndexChangeA,maCloseChangeA));
            CGDZ.addAll((OP.and(OP.gt(smaEMAA,emaB),OP.gt(emaDiff,closeMul),NOT(CROSS(75.0,rsi)))));
            XDJC.addAll((OP.and(OP.lt(smaEMAA,emaB),OP.gt(emaDiff,closeMul),NOT(CROSS(FYAB,20.0)))));
            PZJD.addAll(OP.lt_eq(emaDiff,closeMul));
            // Index rose more than 3.5% on the bar; going from 100 to 104 gives 0.04.
            KBHQ.addAll(OP.gt(OP.division(OP.minus(indexCloses,indexRefClose1),indexRefClose1),0.035));
        }
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

}
