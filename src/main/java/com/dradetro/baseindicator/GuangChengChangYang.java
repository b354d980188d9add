package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(
    index = 181
)
public class GuangChengChangYang extends BaseIndicator {

    /**
     * This is the window for the LL/HH range behind pandeng. It is static, so a change applies to
     * every instance.
     */
    public static int N = 27;
    /**
     * Holds x2*100 where dd holds, else 0; for example x2=0.2 gives 20.
     */
    public List<Double> zhuxian; // WINNER精确条件
    /**
     * Reassigned only when index closes exist. Otherwise it keeps its prior value, which is an
     * empty list before any such run. Its non-zero value is 4.
     */
    public List<Double> saoxiayi = new ArrayList<>(); // 指数条件
    public List<Double> taoyuan; // 个股条件
    /**
     * dd1 and dd2 both need pandeng strictly above jinshan. They split on whether pandeng rose or
     * held against the previous bar, so a bar equal to jinshan falls in neither.
     */
    public List<Double> dd1; // 在线之上且上升
    public List<Double> dd2; // 在线之上且回落
    /**
     * Same test as cc but without jinshan<0, and here pandeng equal to jinshan counts.
     */
    public List<Double> dd6;
    /**
     * True only where cc8 is 8, meaning cc is 1 now and nowhere else in the last 5 bars.
     */
    public List<Double> dd7;
    /**
     * Covers bLine in [-12,-6). For example, bias6=-6, bias12=-9 and bias24=-10 give
     * (-6-18-30)/6=-9 before the 3-bar MA. The three bands do not overlap.
     */
    public List<Double> zhunbei; // 调整区间
    /**
     * Covers bLine in [-18,-12).
     */
    public List<Double> dd8; // 深度调整区间
    /**
     * Covers bLine strictly below -18.
     */
    public List<Double> luohunzhong;
    /**
     * Holds 10 where cc8 is 8 and bLine was below -12 at least once in the last 10 bars, else 0.
     */
    public List<Double> cixiongjian;
    /**
     * 0.618 and 0.382 sum to 1, so the EMA input blends pandeng's previous and current values.
     */
    public List<Double> jinshan;
    /**
     * x4 lies within the bar's low and high, hence within LL..HH. When HH>LL the ratio is 0..100,
     * so pandeng stays within -50..50.
     */
    public List<Double> pandeng;


    public GuangChengChangYang(Context context){
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.guangchengchangyang);
    }

    @Override
    public void compute() {
        // The same divisor serves WINNER and the volume ratio x3. x3<=0.04 means volume is at most
        // 4% of it.
        double winnerPrice = klineData.getLtp() * 100D;
        /*
        * x2=WINNER(C)-WINNER(O);
        * 收盘价与开盘价的获利盘之差*/
        List<Double> x2 = OP.minus(WINNER(closes, winnerPrice), WINNER(opens, winnerPrice));
        /*
        * x3=V/winnerPrice;*/
        List<Double> x3 = OP.division(vols, winnerPrice);
        /*
        * dd=x2>=0.15 AND x3<=0.04;*/
        List<Double> dd = OP.and(OP.gt_eq(x2, 0.15), OP.lt_eq(x3, 0.04));
        /*
        * zhuxian=IF(dd,(WINNER(C)-WINNER(O))*100,0);*/
        zhuxian = IF(dd, OP.multiply(OP.minus(WINNER(closes, winnerPrice), WINNER(opens, winnerPrice)), 100D), 0.0);

        /*
        * rr=(C-REF(C,1))/REF(C,1);
        * 收盘 - 当前k线基础上x线前的收盘 / 当前k线基础上x线前的收盘*/
        List<Double> rr = OP.division2(OP.minus(closes, REF(closes, 1D)), REF(closes, 1D));
        /*
        * k1=SMA((C-LLV(L,125))/(HHV(H,125)-LLV(L,125))*100,72,1);
        * SMA(收盘 - 当前k线基础上x线前的周期中最小值 / 当前k线基础上x线前的中最大值 - 当前k线基础上x线前的周期中最小值 * 100, 72, 1)*/
        List<Double> k1 = SMA(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 125d)), OP.minus(HHV(highs, 125d), LLV(lows, 125d))), 100D), 72, 1);
        /*
        * d1=SMA(k1,34,1);
        * SMA(k1, 34, 1)*/
        List<Double> d1 = SMA(k1, 34, 1);
        /*
        * j1=3*K1-2*D1;
        * 3 * k1 - 2 * d1*/
        List<Double> j1 = OP.minus(OP.multiply(3D, k1), OP.multiply(2D, d1));
        /*
        * j2=(j1-REF(j1,1)>=0);
        * (j1 - 当前k线基础上x线前的j1) >= 0*/
        List<Double> j2 = OP.gt_eq(OP.minus(j1, REF(j1, 1D)), 0D);
        /*
        * rr5=(MA(C,5)-REF(MA(C,5),1))>=0;
        * (MA(收盘, 5) - 当前k线基础上x线前的MA(收盘, 5)) >= 0*/
        List<Double> rr5 = OP.gt_eq(OP.minus(MA(closes, 5D), REF(MA(closes, 5D), 1D)), 0D);
        /*
        * rr10=(MA(C,10)-REF(MA(C,10),1))>=0;
        * (MA(收盘, 10) - 当前k线基础上x线前的MA(收盘, 10)) >= 0*/
        List<Double> rr10 = OP.gt_eq(OP.minus(MA(closes, 10D), REF(MA(closes, 10D), 1D)), 0D);
        /*
        * TS1=rr10 AND rr5 AND j2;*/
        taoyuan = OP.and(rr5, rr10, j2);

        // The index series feeds the relative-strength term, which is skipped when there are no
        // index closes.
        if (indexCloses.size() != 0){
            /*
             * rr10 AND rr5 AND j2 AND (EMA(SUM(个股涨幅,20),5)-EMA(SUM(指数涨幅,20),5)>=0)*/
            saoxiayi = IF(OP.and(rr5, rr10, j2, OP.gt_eq(OP.minus(EMA(SUM(rr, 20), 5), EMA(SUM(OP.division2(OP.minus(indexCloses, REF(indexCloses, 1D)), REF(indexCloses, 1D)), 20), 5)), 0d)), 4D, 0D);
        }
        /*
        * x4=(2*C+H+L)/4;
        * (2 * 收盘 + 最高价 + 最低价) / 4*/
        List<Double> x4 = OP.division(OP.sum(OP.multiply(2D, closes), highs, lows), 4D);
        /*
        * LL=LLV(L,N);
        * LLV(最低价, n)*/
        List<Double> ll = LLV(lows, N);
        /*
        * HH=HHV(H,N);
        * HHV(最高价, n)*/
        List<Double> hh = HHV(highs, N);
        /*
        * pandeng=EMA((x4-LL)/(HH-LL)*100,13)-50;
        * EMA((x4 - ll) / (hh - ll) * 100, 13) - 50 红线*/
        pandeng = OP.get(EMA(OP.multiply(OP.division2(OP.minus(x4, ll), OP.minus(hh, ll)), 100D), 13), 50D, OP.WHICH.MINUS);
        /*
        * jinshan=EMA(0.618*REF(pandeng,1)+0.382*pandeng,3);
        * EMA(0.618 * REF(pandeng, 1) + 0.382 * pandeng, 3) 金线*/
        jinshan = EMA(OP.sum(OP.multiply(0.618, REF(pandeng, 1D)), OP.multiply(0.382, pandeng)), 3);
        /*
        * cp1=pandeng>jinshan AND COLORRED>=0;
        * 红线 在 金线之上 AND 红线当期值>=上期值*/
        dd1 = OP.and(OP.gt(pandeng, jinshan), OP.gt_eq(pandeng, REF(pandeng, 1D)));
        /*
        * cp2=pandeng>jinshan AND COLORRED<0;*/
        dd2 = OP.and(OP.gt(pandeng, jinshan), OP.lt(pandeng, REF(pandeng, 1D)));
        /*
        * 红线不低于金线 AND rr5 AND rr10 AND j2*/
        dd6 = OP.and(OP.gt_eq(pandeng, jinshan), rr5, rr10, j2);
        /*
        * cc=IF(pandeng>=jinshan AND rr5 AND rr10 AND j2 AND jinshan<0,1,0);*/
        List<Double> cc = IF(OP.and(OP.gt_eq(pandeng, jinshan), rr5, rr10, j2, OP.lt(jinshan, 0D)), 1D, 0D);
        /*
        * cc8=IF(cc=1 AND COUNT(cc=1,5)=1,8,0);*/
        List<Double> cc8 = IF(OP.and(OP.eq(cc, 1D), OP.eq(COUNT(OP.eq(cc, 1D), 5D), 1D)), 8D, 0D);
        /*
        * cc8=8*/
        dd7 = OP.eq(cc8, 8D);
        /*
        * BIAS6:(C-MA(C,6))/MA(C,6)*100;
        * (收盘价-MA(收盘价,6))/MA(收盘价,6)*100*/
        List<Double> bias6 = OP.multiply(OP.division2(OP.minus(closes, MA(closes, 6D)), MA(closes, 6D)), 100D);
        /*
        * BIAS12:(C-MA(C,12))/MA(C,12)*100;*/
        List<Double> bias12 = OP.multiply(OP.division2(OP.minus(closes, MA(closes, 12D)), MA(closes, 12D)), 100D);
        /*
        * BIAS24:(C-MA(C,24))/MA(C,24)*100;*/
        List<Double> bias24 = OP.multiply(OP.division2(OP.minus(closes, MA(closes, 24D)), MA(closes, 24D)), 100D);
        /*
        * BLineB: MA((BIAS6+BIAS12*2+BIAS24*3)/6,3);*/
        List<Double> bLine = MA(OP.division(OP.sum(bias6, OP.multiply(2D, bias12), OP.multiply(3D, bias24)), 6D), 3D);
        /*
        * 调整区间: bline < -6 AND bline >= -12*/
        zhunbei = OP.and(OP.lt(bLine, -6D), OP.gt_eq(bLine, -12D));
        /*
        * 深调区间: bline < -12 AND bline >= -18*/
        dd8 = OP.and(OP.lt(bLine, -12D), OP.gt_eq(bLine, -18D));
        /*
        * bline < -18*/
        luohunzhong = OP.lt(bLine, -18D);

        /*
        * B10:IF(cc8=8 AND COUNT(BLINE<-12,10)>=1,10,0);*/
        cixiongjian = IF(OP.and(OP.eq(cc8, 8D), OP.gt_eq(COUNT(OP.lt(bLine, -12D), 10D), 1D)), 10D, 0D);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
