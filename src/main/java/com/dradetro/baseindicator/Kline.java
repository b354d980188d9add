/*
 * Exposes the raw open, high, low, close, volume and amount series as the main-chart indicator.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.List;

@Indicator(gnid = 0, hwid = 0, index = 1)
public class Kline extends BaseIndicator {
    public List<Double> open;
    public List<Double> high;
    public List<Double> low;
    public List<Double> close;
    public List<Double> vol;
    public List<Double> amount;

    public Kline(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.kline);
    }

    /**
     * Assigns the inherited list objects, not copies, so these fields hold the old lists if the
     * base series are later replaced, until compute runs again.
     */
    @Override
    public void compute() {
        open = opens;
        high = highs;
        low = lows;
        close = closes;
        vol = vols;
        amount = amounts;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
