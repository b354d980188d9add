/*
 * Builds several output series from the inherited price lists. D1 is a smoothed-stochastic
 * crossing signal. MACD2 is a 13/27/6 MACD-style histogram, split into four sign-and-direction
 * flags. sumjia, the mean spread of short moving averages over a 40-bar average, feeds VAR1, VAR2,
 * xmx and jxx. A slower MACD-style line feeds MACDD, MARDD and ywx. Each compute() call reassigns
 * every public list from the current data.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 129, index = 176)
public class AIAgencyFund extends BaseIndicator {

    /**
     * Set when CROSS of 3·rsi6n − 2·rsi3n against rsi6n fires, rsi6n is under 2.1 and the bar
     * closes above its open.
     */
    public List<Double> D1 = new ArrayList<>();

    /**
     * dd1–dd4 sort bars by MACD2's sign and by its move against the previous bar. dd1 is
     * non-negative and not falling (an unchanged value counts here), dd2 non-negative and falling,
     * dd3 negative and not rising, dd4 negative and rising.
     */
    public List<Double> dd1 = new ArrayList<>(); // sxd
    public List<Double> dd2 = new ArrayList<>(); // fsxd
    public List<Double> dd3 = new ArrayList<>(); //xsd
    public List<Double> dd4 = new ArrayList<>(); // fxsd
    public List<Double> MACD2 = new ArrayList<>();
    public List<Double> VAR1 = new ArrayList<>();// sumjia
    public List<Double> VAR2 = new ArrayList<>(); // REF(sumjia, 1)
    public List<Double> xmx = new ArrayList<>();//xmx
    public List<Double> jxx = new ArrayList<>(); // jxx
    public List<Double> ywx = new ArrayList<>(); // ywx
    public List<Double> MACDD = new ArrayList<>();
    public List<Double> MARDD = new ArrayList<>();//SMA(MACDD, 2, 1)



    public AIAgencyFund(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ai_agency_fund);
    }

    @Override
    public void compute() {
        // rsi6n:SMA(SMA((C-LLV(L,20))/(HHV(H,20)-LLV(L,20))*100,3,1),3,1)/28.57;
        List<Double> rsi6n = OP.division(
                SMA(SMA(
                        OP.multiply(
                                OP.division2(
                                        OP.minus(closes, LLV(lows, 20.0)),
                                        OP.minus(HHV(highs, 20.0), LLV(lows, 20.0))),
                                100.0),
                        3, 1),
                        3, 1),
                28.57
        );
        // rsi3n := EMA(rsi6n,5);

        List<Double> rsi3n = EMA(rsi6n, 5);
        // rsi6n divides a 0–100 stochastic by 28.57, so its range tops out near 3.5. The 2.1 limit
        // equals 2.1 × 28.57 ≈ 60 on the original scale.
        D1 = OP.and(
                CROSS(OP.minus(OP.multiply(3.0, rsi6n), OP.multiply(2.0, rsi3n)), rsi6n),
                OP.lt(rsi6n, 2.1),
                OP.gt(closes, opens)
        );

        // (EMA(C,13) - EMA(C,27) - EMA(EMA(C,13) - EMA(C,27), 6)) * 2
        List<Double> macdOrigin = OP.minus(
                EMA(closes, 13),
                EMA(closes, 27)
        );
        List<Double> dea = EMA(macdOrigin, 6);//dea
        // MACD2 = 2 × (DIFF − EMA(DIFF, 6)), with DIFF = EMA13 − EMA27.
        MACD2 = OP.multiply(OP.minus(macdOrigin, dea), 2.0);
        // m1dxmacd flags bars where MACD2 fell against the prior bar; dd1 takes its negation,
        // while dd2 repeats the comparison directly.
        List<Double> m1dxmacd = OP.lt(MACD2, REF(MACD2, 1.0));
        dd1 = OP.and(OP.gt_eq(MACD2, 0.0), OP.eq(m1dxmacd, 0.0));//sxd
        dd2 = OP.and(OP.gt_eq(MACD2, 0.0), OP.lt(MACD2, REF(MACD2, 1.0)));//fsxd
        dd3 = OP.and(OP.lt(MACD2, 0.0), OP.eq(OP.gt(MACD2, REF(MACD2, 1.0)), 0.0));//xsd
        dd4 = OP.and(OP.lt(MACD2, 0.0), OP.gt(MACD2, REF(MACD2, 1.0))); // fxsd


        // sumjia: average of (MA(weightedPrice, n) - ma40) for n = 6..20

        List<Double> weightedPrice = OP.division(
                OP.sum(
                        OP.multiply(7.0, closes),
                        lows,
                        opens,
                        highs),
                10.0);

        // weightedPrice = (7·C + L + O + H) / 10 leans on the close: C = 10, L = 9, O = 9.5 and H
        // = 11 give 9.95. ma40 is the shared baseline subtracted from every shorter average below.
        List<Double> ma40 = MA(weightedPrice, 40.0);

        // Sums the fifteen spreads MA(n) − ma40 for n = 6 through 20 and divides by 15, so sumjia
        // is their mean.
        List<Double> sumjia = OP.division(
                OP.sum(
                        OP.minus(MA(weightedPrice, 6.0), ma40),
                        OP.minus(MA(weightedPrice, 7.0), ma40),
                        OP.minus(MA(weightedPrice, 8.0), ma40),
                        OP.minus(MA(weightedPrice, 9.0), ma40),
                        OP.minus(MA(weightedPrice, 10.0), ma40),
                        OP.minus(MA(weightedPrice, 11.0), ma40),
                        OP.minus(MA(weightedPrice, 12.0), ma40),
                        OP.minus(MA(weightedPrice, 13.0), ma40),
                        OP.minus(MA(weightedPrice, 14.0), ma40),
                        OP.minus(MA(weightedPrice, 15.0), ma40),
                        OP.minus(MA(weightedPrice, 16.0), ma40),
                        OP.minus(MA(weightedPrice, 17.0), ma40),
                        OP.minus(MA(weightedPrice, 18.0), ma40),
                        OP.minus(MA(weightedPrice, 19.0), ma40),
                        OP.minus(MA(weightedPrice, 20.0), ma40)
                ),
                15.0);


        VAR1 = sumjia;
        // VAR2 is sumjia shifted back one bar, for comparing each value with the previous one.
        VAR2 = REF(sumjia, 1.0);

        // (EMA(C,27) - EMA(C,38) - EMA(EMA(C,27) - EMA(C,38), 16)) * 8
        List<Double> zhu = OP.multiply(
                OP.minus(
                        OP.minus(
                                EMA(closes, 27),
                                EMA(closes, 38)
                        ),
                        EMA(
                                OP.minus(
                                        EMA(closes, 27),
                                        EMA(closes, 38)
                                ),
                                16
                        )
                ),
                8.0
        );

        // zhu = 8 × (DIFF − EMA(DIFF, 16)) with DIFF = EMA27 − EMA38; MARDD is its 2-period SMA.
        MACDD = zhu;
        MARDD = SMA(zhu, 2, 1);

        // xmx and jxx are 3- and 6-period EMAs of sumjia, while ywx is a 6-period EMA of MARDD.
        xmx = EMA(sumjia, 3);//xmx
        jxx = EMA(sumjia, 6);// jxx
        ywx = EMA(MARDD, 6);// ywx
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }


}
