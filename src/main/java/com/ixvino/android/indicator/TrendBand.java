/*
 * Trend band indicator that derives an oscillator from 27-bar price position and several flag
 * series from moving averages and crossings. compute first builds trend with getTrend, smooths it
 * into trend1, then sets each flag list to a constant when its condition holds on a bar and to 0
 * otherwise. Every output is aligned with the inherited closes list.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 47)
public class TrendBand extends BaseIndicator {

    //------------------------------趋势线----------------------
    public List<Double> trend;
    //趋势附线
    public List<Double> trend1;

    //------------------------------趋势谷----------------------
    //中线
    public List<Double> fengxian;
    //长线
    public List<Double> fengxian1;
    //处底
    public List<Double> chaodi;

    //-----------------------------趋势峰----------------------------
    public List<Double> taoding;
    /**
     * Raw CROSS output of the constant 108 line against trend, kept next to taoding, which maps
     * the same crossing to 1.0 or 0.0.
     */
    public List<Double> tt;


    public TrendBand(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.trend_band);
    }

    @Override
    public void compute() {
        trend = getTrend(closes, lows, highs);

        List<Double> M15 = MA(trend,5.0);
        // trend1 is a 3-period EMA of the 5-bar moving average of trend.
        trend1 = EMA(M15,3);

        // fengxian becomes 30 on a bar where three things hold: the 5-bar close average equals its
        // own 20-bar high, it is above the 20-bar average, and over the last 3 bars the close has
        // beaten the previous close every time. fengxian1 repeats the test with 120-bar windows
        // and the value 60.
        fengxian = IF(OP.and(OP.eq(MA(closes, 5.0), HHV(MA(closes, 5.0), 20.0)), OP.gt(MA(closes, 5.0), MA(closes, 20.0)), OP.eq(COUNT(OP.gt(MA(closes, 1.0), REF(closes, 1.0)), 3.0), OP.toList(3.0, closes.size()))), 30.0, 0.0);
        fengxian1 = IF(OP.and(OP.eq(MA(closes, 5.0), HHV(MA(closes, 5.0), 120.0)), OP.gt(MA(closes, 5.0), MA(closes, 120.0)), OP.eq(COUNT(OP.gt(MA(closes, 1.0), REF(closes, 1.0)), 3.0), OP.toList(3.0, closes.size()))), 60.0, 0.0);
        // A constant series of 5.0 as long as closes, so CROSS can compare trend against a level;
        // chaodi is 60 where trend crosses up through it.
        List<Double> a = OP.toList(5.0, closes.size());
        chaodi = IF(CROSS(trend, a), 60.0, 0.0);

        /**
         * CROSS: CROSS(A,B) 表示当A从下方向上穿过B时返回1，否则返回0。
         *
         */
        List<Double> aa = OP.toList(108.0, closes.size());

        /**
         *108上穿趋势线
         */
        taoding = IF(CROSS(aa, trend), 1.0, 0.0);

        //破rsv和趋势(sell wh)
        tt = CROSS(aa, trend);

    }


    /**
     * Computes rsv = (close - LLV(low,27)) / (HHV(high,27) - LLV(low,27)) * 100, then chains three
     * SMAs into k, d and j. Each output value is 5k - 3d - j; with k 50, d 40 and j 30 that is 250
     * - 120 - 30 = 100.
     */
    private List<Double> getTrend(List<Double>closes,List<Double>lows,List<Double>highs){
        List<Double> n = LLV(lows,27.0);
        List<Double> m = HHV(highs,27.0);
        List<Double> buying = OP.minus(closes,n);
        List<Double> firestop = OP.minus(m,n);
        //收盘偏离
        List<Double> rsv = OP.multiply(OP.division2(new List[]{
                buying,
                firestop
        }),100.0);
        List<Double> k = SMA(rsv, 5, 1);
        List<Double> d = SMA(k, 3, 1);
        List<Double> j = SMA(d, 2, 1);
        List<Double> finallyResult = new ArrayList<>();
        for (int i = 0;i<k.size();i++){
            double item = k.get(i);
            double item2 = d.get(i);
            double item3 = j.get(i);
            item = 5.0f*item;
            item2 = 3.0f*item2;
            finallyResult.add(item-item2-item3);
        }
        return finallyResult;
    }






    @Override
    public Fragment getFragment() {
        return null;
    }

}
