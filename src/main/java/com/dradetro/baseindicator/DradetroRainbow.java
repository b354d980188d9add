/*
 * Builds sixteen linearly weighted moving averages of closing prices for a main-chart rainbow, one
 * list per period, all stored in hlcharr. compute() clears hlcharr, returns with it empty when
 * there are no kline values, and otherwise calls calcline once for each period. Because the calls
 * run in the order shown, hlcharr index 0 holds the 10-bar line and index 15 holds the 380-bar
 * line.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 26,hwid = 52,gnid = 26)
public class DradetroRainbow extends BaseIndicator {

    /**
     * 各周期加权均线
     */
    public List<List<Double>> hlcharr=new ArrayList<>();

    public DradetroRainbow(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.dradetro_rainbow);
    }

    @Override
    public void compute() {
        hlcharr.clear();
        List<KlineValue> klineValues=this.klineData.getKlineValues();
        if(klineValues==null||klineValues.size()==0){
            return;
        }
        calcline(10,klineValues);
        calcline(20,klineValues);
        calcline(30,klineValues);
        calcline(40,klineValues);
        calcline(50,klineValues);
        calcline(60,klineValues);
        calcline(70,klineValues);
        calcline(80,klineValues);

        calcline(150,klineValues);
        calcline(160,klineValues);
        calcline(180,klineValues);
        calcline(200,klineValues);

        calcline(300,klineValues);
        calcline(320,klineValues);
        calcline(340,klineValues);
        calcline(380,klineValues);
    }

    /**
     * Weights the bars in the window 1..wDays, with the newest bar heaviest, and divides by the
     * weight total wDays*(wDays+1)/2. For wDays 10 at m 9, bars 0..9 get weights 1..10 and the sum
     * is divided by 55. Every bar gets an entry, either NaN or a value, so each line matches the
     * kline count.
     */
    private void calcline(int wDays,List<KlineValue> klineValues){
        List<Double> xarr=new ArrayList<>();
        for (int m=0;m<klineValues.size();m++){

            if(m==0){
                xarr.add(Double.NaN);
                continue;
            }

            // The first full window ends at m = wDays-1, where the lowest index read, m-wDays+1,
            // is 0. Earlier bars and bar 0 get NaN.
            if(m>=(wDays-1)){
                double wsum=0.0;
                double day_sum=0.0;
                for(int i=1;i<=wDays;i++){
                    day_sum+=i;
                    wsum+=i*klineValues.get(m-wDays+i).getClose();

                }
                double xa=wsum/day_sum;
                xarr.add(xa);
            }else{
                xarr.add(Double.NaN);
            }
        }
        this.hlcharr.add(xarr);
    }
}
