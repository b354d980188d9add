/*
 * Derives a per-bar volume-weighted candle balance (DDX) and builds further series on it. These
 * are the smoothed lines DDX1, DDX2 and DDX3, a 6-bar summed flow (Njingliuru) and a stochastic
 * trigger (hkdm). Peak and trough divergence flags (dingbeili, dibeili) compare the close with
 * that flow, and dd2 and dd3 hold lines drawn through the flow at those turning points. yujing is
 * a warning flag. Statements in compute() depend on series built earlier in it, and the static N
 * sets the turning-point windows.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 128, index = 175)
public class AIAgencySortie extends BaseIndicator {

    public List<Double> hkdm = new ArrayList<>();
    public List<Double> dingbeili = new ArrayList<>();//顶背离

    public List<Double> dibeili = new ArrayList<>();//底背离

    public List<Double> DDX = new ArrayList<>();  //动点线

    public List<Double> dd2 = new ArrayList<>(); //顶连线
    /**
     * Being static, N is shared by every instance. It sets the window for the extreme test to 2N+1
     * bars and the current-bar check to N+1; with N = 5 the peak test compares the value 5 bars
     * back against the highest of the last 11.
     */
    public static int N = 5;
    public List<Double> dd3 = new ArrayList<>(); //底连线
    public List<Double> DDX1 = new ArrayList<>();// SMA(MA(DDX,5)*20, 3, 1)
    public List<Double> DDX2 = new ArrayList<>();// SMA(DDX1, 3, 1)
    /**
     * The weights are 5, 4, 3, 2 and 1 for the current and four previous DDX2 values, divided by
     * their sum 15; a constant DDX2 of 3 stays 3.
     */
    public List<Double> DDX3 = new ArrayList<>(); // weighted average of DDX2 over 5 bars
    /**
     * Set where DDX is positive, the 5-bar volume average sits above its own 5-bar average, and
     * CROSS of DDX1 against DDX2 fires.
     */
    public List<Double> yujing = new ArrayList<>(); // 预警
    public List<Double> Njingliuru = new ArrayList<>(); //n流入


    public AIAgencySortie(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ai_agency_sortie);
    }

    @Override
    public void compute() {
        // DDX below reduces to K1 · (2Q − H − L), since LL + MM = H − Q and Y + ZZ = Q − L. A flat
        // bar uses distances of 1 and K1 = V/4, which gives 0.
        List<Double> q = OP.division(OP.sum(highs, lows, closes), 3.0);
        //LL:=IF( h=L,1,h- MAX(O,C));
        List<Double> ll = IF(
                OP.eq(highs, lows),
                1.0,
                OP.minus(highs, MAX(opens, closes)));

        //MM:=IF( h=L,1,MAX(C,O)- q);
        List<Double> mm = IF(
                OP.eq(highs, lows),
                1.0,
                OP.minus(MAX(closes, opens), q));

        //Y:=IF( h=L,1,MIN(O,C)-L);
        List<Double> y = IF(
                OP.eq(highs, lows),
                1.0,
                OP.minus(MIN(opens, closes), lows));

        //ZZ:=IF( H=L,1,Q -MIN(O,C));
        List<Double> zz = IF(
                OP.eq(highs, lows),
                1.0,
                OP.minus(q, MIN(closes, opens))
        );

        //K1:=V/IF( H=L,4,H-L);
        List<Double> k1 = OP.division2(
                vols,
                IF(
                        OP.eq(highs, lows),
                        4.0,
                        OP.minus(highs, lows))
        );
        //D:=LL*K1;
        List<Double> d = OP.multiply(ll, k1);
        //H:=MM*K1;
        List<Double> h = OP.multiply(mm, k1);
        //K:=Y*K1;
        List<Double> k = OP.multiply(y, k1);
        //T:=ZZ*K1;

        List<Double> t = OP.multiply(zz, k1);
        //DDX:= (T+K)-(D+H);

        DDX = OP.minus(
                OP.sum(t, k),
                OP.sum(d, h)
        );

        // n1 is 20 times the 5-bar mean of DDX and is the input to the DDX1/DDX2 smoothing chain.
        List<Double> n1 = OP.multiply(
                MA(DDX, 5.0),
                20.0);

        // 净流入: SUM(DDX,6)*3
        Njingliuru = OP.multiply(SUM(DDX, 6), 3.0);

        // The chained assignment makes n and DDX1 the same list object, so hkdm's test on n reads
        // DDX1.
        List<Double> n = DDX1 = SMA(n1, 3, 1);
        List<Double> n2 = SMA(n, 3, 1);
        DDX2 = n2;

        // rsv2 is the close's position in the 6-bar low/high range, from 0 to 100.
        List<Double> rsv2 = OP.multiply(
                OP.division2(
                        OP.minus(closes, LLV(lows, 6.0)),
                        OP.minus(HHV(highs, 6.0), LLV(lows, 6.0))),
                100.0
        );
        // rsv3 = (s⁵/10⁸ + s⁵/10¹⁰) / 2, with s = SMA(rsv2, 2, 1). s = 40 gives (1.024 + 0.01024)
        // / 2 ≈ 0.517 and s = 50 gives ≈ 1.578, so the level 1.0 tested next sits near s ≈ 45.7.
        List<Double> rsv3 = OP.division(
                OP.sum(
                        OP.division(
                                POW(SMA(rsv2, 2, 1), 5),
                                Math.pow(10.0, 8.0)),
                        OP.division(
                                POW(SMA(rsv2, 2, 1), 5),
                                Math.pow(10.0, 10.0))
                ), 2.0);

        // hkdm needs the CROSS of rsv3 with 1.0 (mapped to 1 or 0 by IF), and also n higher than
        // on the previous bar.
        hkdm = OP.and(
                IF(
                        CROSS(rsv3, 1.0),
                        1.0,
                        0.0
                ),
                OP.gt(n, REF(n, 1.0)));

        // 顶背离
        List<Double> djudds = OP.and(
                FILTER(BACKSET(OP.eq(REF(Njingliuru, N), HHV(Njingliuru, N * 2 + 1)), (N + 1)), N),
                OP.eq(Njingliuru, HHV(Njingliuru, N + 1))
        );

        // BARSLAST of the prior bar's peak flags, plus 1, gives the distance back to the previous
        // peak, and REF uses it to read the close and the flow there. dingbeili is assigned inside
        // the argument list, before DRAWLINEVALUENEW runs. It marks a current peak whose close is
        // higher but whose flow is lower.
        List<Double> nbarslast = BARSLAST(REF(djudds, 1.0));
        dd2 = DRAWLINEVALUENEW(djudds
                , Njingliuru
                , FILTER(OP.gt(dingbeili = OP.and(OP.lt(REF(closes, OP.get(nbarslast, 1.0, OP.WHICH.PLUS)), closes)
                        , OP.gt(REF(Njingliuru, OP.get(nbarslast, 1.0, OP.WHICH.PLUS)), Njingliuru), djudds), 0.0), 5)
                , Njingliuru, 0);



        // 底背离
        List<Double> dxuangu = OP.and(
                FILTER(BACKSET(OP.eq(REF(Njingliuru, N), LLV(Njingliuru, N * 2 + 1)), N + 1), N),
                OP.eq(Njingliuru, LLV(Njingliuru, N + 1))
        );

        // Mirrors the peak case: dibeili marks a current trough whose close is lower than at the
        // previous trough while its flow is higher.
        List<Double> barslast = BARSLAST(REF(dxuangu, 1.0));
        dd3 = DRAWLINEVALUENEW(dxuangu
                , Njingliuru
                , FILTER(OP.gt(dibeili = OP.and(OP.gt(REF(closes, OP.get(barslast, 1.0, OP.WHICH.PLUS)), closes), OP.lt(REF(Njingliuru, OP.get(barslast, 1.0, OP.WHICH.PLUS)), Njingliuru), dxuangu), 0.0), 5)
                , Njingliuru, 0);

        // (5*DDX2 + 4*REF(DDX2,1) + 3*REF(DDX2,2) + 2*REF(DDX2,3) + REF(DDX2,4)) / 15
        DDX3 = OP.division(
                OP.sum(
                        OP.multiply(5.0, DDX2),
                        OP.multiply(4.0, REF(DDX2, 1.0)),
                        OP.multiply(3.0, REF(DDX2, 2.0)),
                        OP.multiply(2.0, REF(DDX2, 3.0)),
                        REF(DDX2, 4.0)),
                15.0);

        //预警
        yujing = OP.and(
                OP.gt(DDX, 0.0), // ddx > 0
                OP.gt(MA(vols, 5.0), MA(MA(vols, 5.0), 5.0)), //MA(VOL, 5) > MA(MA(VOL, 5), 5)
                CROSS(DDX1, DDX2));
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
