/*
 * Computes a main-chart overlay from closing prices: 8- and 20-period EMAs of the closes, and a
 * main line that applies the 20-period EMA a second time to the 20-period EMA. compute() clears
 * all three lists before refilling them, so repeated calls replace the results rather than append
 * to them.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 28,hwid = 54,gnid = 28)
public class DradetroPosition extends BaseIndicator {

    public List<Double> emas8=new ArrayList<>();//8天
    public List<Double> emas20=new ArrayList<>();//20天
    public List<Double> main=new ArrayList<>();//主线

    public DradetroPosition(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.dradetro_position);
    }

    @Override
    public void compute() {
        emas8.clear();
        emas20.clear();
        main.clear();

        emas8.addAll(getEMA(this.closes,8));
        emas20.addAll(getEMA(this.closes,20));

        // main has to be filled after emas20, because it smooths emas20 again. Each of the three
        // lists ends up the same length as closes.
        main.addAll(getEMA(emas20,20));
    }

    /**
     * The EMA is seeded with the first value and uses weight 2/(days+1); for example, days 8 gives
     * (2*v+7*prev)/9. An empty values list gives an empty result.
     */
    private List<Double> getEMA(List<Double> values, int days){
        List<Double> emas=new ArrayList<>();
        if (values.isEmpty()) return emas;
        emas.add(values.get(0));
        for (int i=1;i<values.size();i++){
            double von4=(values.get(i)*2.0+(days-1)*emas.get(i-1))/(days+1);
            emas.add(von4);
        }
        return emas;
    }
}
