/*
 * Computes a net-difference line and its previous-bar copy. getAL averages close, low and high per
 * bar, and getAO subtracts SMA(AL, 21, 1) from SMA(AL, 5, 1). getBBD subtracts SMA(AO, 3, 1) from
 * AO and scales the result by 100. compute runs these steps in that order, then fills REFBBD from
 * REF of BBD with 1. Both output lists are cleared and refilled in place, so references held by
 * other code stay valid.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 34, hwid = 61, gnid = 35)
public class BBDNetDifference extends BaseIndicator {
    public List<Double> BBD = new ArrayList<>();  // 多空净差
    public List<Double> REFBBD = new ArrayList<>(); // 多空净差引用数据

    public BBDNetDifference(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bbd_net_difference);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        BBD.clear();
        REFBBD.clear();
        List<Double> al = getAL(closes, lows, highs);
        List<Double> ao = getAO(al);
        List<Double> bbd = getBBD(ao);
        BBD.addAll(bbd);
        // REFBBD is derived from the already filled BBD, so it must come after BBD.addAll.
        REFBBD.addAll(REF(BBD, 1D));
    }

    private List<Double> getBBD(List<Double> ao) {
        List<Double> result = new ArrayList<>();
        List<Double> ma = SMA(ao, 3, 1);
        for (int i = 0; i < ao.size(); i++) {
            // Example: an ao of 0.8 with an SMA of 0.5 gives 0.3 * 100 = 30.
            double sda = ao.get(i) - ma.get(i);
            result.add(sda * 100);
        }
        return result;
    }

    private List<Double> getAO(List<Double> al) {
        List<Double> result = new ArrayList<>();
        List<Double> ma5 = SMA(al, 5, 1);
        List<Double> ma21 = SMA(al, 21, 1);
        // The loop length comes from al, so both SMA lists must have at least al.size() entries.
        for (int i = 0; i < al.size(); i++) {
            result.add(ma5.get(i) - ma21.get(i));
        }
        return result;
    }

    private List<Double> getAL(List<Double> closes, List<Double> lows, List<Double> highs) {
        List<Double> result = new ArrayList<>();
        // closes sets the loop length, so lows and highs must be at least as long. Example: close
        // 10, low 9 and high 11 give 10.
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i); // 收盘价
            double low = lows.get(i); // 最低价
            double high = highs.get(i); // 最高价
            result.add((close + low + high) / 3);
        }
        return result;
    }
}
