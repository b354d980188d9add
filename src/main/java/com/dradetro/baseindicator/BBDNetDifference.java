/*
 * Computes BBD through a chain of steps in compute(). getAL returns the per-bar
 * (close+low+high)/3, and getAO subtracts its 21-bar SMA from its 5-bar SMA. getBBD takes 100
 * times that difference's gap from its own 3-bar SMA. REFBBD is BBD lagged one bar. Both public
 * lists keep their identity and are refilled in place.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:BBD净差
 */
@Indicator(gnid = 35, hwid = 61, index = 34)
public class BBDNetDifference extends BaseIndicator {

    /**
     * BBD
     */
    public List<Double> BBD = new ArrayList<>();
    /**
     * 前一周期的BBD
     */
    public List<Double> REFBBD = new ArrayList<>();

    public BBDNetDifference(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bbd_net_difference);
    }

    @Override
    public void compute() {
        // addAll appends, so without these clears repeated compute() calls would stack old results
        // in front of new ones.
        BBD.clear();
        REFBBD.clear();
        List<Double> al = getAL(closes, lows, highs);
        List<Double> ao = getAO(al);
        List<Double> bbd = getBBD(ao);
        BBD.addAll(bbd);
        // REFBBD must be built after BBD is filled, because it is derived from BBD's contents.
        REFBBD.addAll(REF(BBD, 1));
    }

    private List<Double> getBBD(List<Double> ao) {
        List<Double> result = new ArrayList<>();
        List<Double> sma_ao = SMA(ao, 3, 1);
        // Entries are matched by index, so sma_ao needs at least as many elements as ao.
        for (int i = 0; i < ao.size(); i++) {
            result.add(
                    (ao.get(i) - sma_ao.get(i)) * 100
            );
        }
        return result;
    }

    private List<Double> getAO(List<Double> al) {
        List<Double> result = new ArrayList<>();

        List<Double> sma5 = SMA(al, 5, 1);
        List<Double> sma21 = SMA(al, 21, 1);

        for (int i = 0; i < al.size(); i++) {
            result.add(
                    sma5.get(i) - sma21.get(i)
            );
        }
        return result;
    }

    private List<Double> getAL(List<Double> closes, List<Double> lows, List<Double> highs) {
        List<Double> result = new ArrayList<>();

        // lows and highs need at least as many elements as closes. For example, close 10, low 9
        // and high 11 give 10.
        for (int i = 0; i < closes.size(); i++) {
            result.add(
                    (closes.get(i) + lows.get(i) + highs.get(i)) / 3
            );
        }

        return result;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

}
