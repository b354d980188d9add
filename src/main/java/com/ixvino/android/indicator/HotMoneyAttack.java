/*
 * Flags bullish (DUO) and bearish (KONG) bars by combining three tests per bar. The first is a
 * CROSS result of 1 on a 9-period RSI against 25 or 75. The second is a 10-bar Williams %R that
 * hit an extreme three or more times in the last 20 bars. The third compares volume with MA of
 * volumes over 10 bars. compute clears both lists and leaves them empty when there is no kline
 * data; otherwise each list gets one 1.0 or 0.0 per CROSS entry.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 36, hwid = 63, gnid = 37)
public class HotMoneyAttack extends BaseIndicator {

    public List<Double> DUO = new ArrayList<>();
    public List<Double> KONG = new ArrayList<>();

    public HotMoneyAttack(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.hot_money_attack);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        DUO.clear();
        KONG.clear();
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) return;
        // getRSI1 subtracts this from closes, so the RSI runs on each close minus REF of closes by
        // one.
        List<Double> ref = REF(closes, 1.0);
        List<Double> rsi = getRSI1(closes, ref, 9);

        List<Double> cross_lt = CROSS(rsi, 25.0);
        double[] wr = getWR(klineValues);
        int[] signal = getSingle(klineValues, wr);
        List<Double> MA = MA(vols, 10.0);
        // A bullish bar needs all three tests: CROSS value 1, %R at or above 95 in three or more
        // of 20 bars, and volume not below its average. signal, vols and MA share index i, so each
        // must be at least as long as cross_lt.
        for (int i = 0; i < cross_lt.size(); i++) {
            double a = cross_lt.get(i);
            int b = signal[i];
            double vol = vols.get(i);
            double VOLMA = MA.get(i);
            if (a == 1 && b == 1 && (vol >= VOLMA)) {
                DUO.add(1.0);
            } else {
                DUO.add(0.0);
            }
        }

        List<Double> cross_ht = CROSS(75.0, rsi);
        int[] signal2 = getSingle2(klineValues, wr);
        for (int i = 0; i < cross_ht.size(); i++) {
            double a = cross_ht.get(i);
            int b = signal2[i];
            double vol = vols.get(i);
            double VOLMA = MA.get(i);
            // The bearish test mirrors this with %R at or below 5 and volume not above the
            // average.
            if (a == 1 && b == 1 && vol <= VOLMA) {
                KONG.add(1.0);
            } else {
                KONG.add(0.0);
            }
        }
    }

    /**
     * 10-bar Williams %R: 0 with the close at the window high, 100 at the low. Bars 0 to 8 have no
     * full window, so they get the neutral 50.
     */
    private double[] getWR(List<KlineValue> klineValues) {
        double[] wr = new double[klineValues.size()];
        for (int i = 0; i < klineValues.size() && i < 9; i++) {
            wr[i] = 50;
        }
        for (int i = 9;i < klineValues.size(); i++) {
            double HHV = -Double.MAX_VALUE,LLV = Double.MAX_VALUE;
            // The pre-increment starts j at i − 9, so exactly ten bars, i − 9 through i, are
            // scanned; for i = 9 that is bars 0 to 9.
            for (int j = i - 10; ++j <= i;) {
                if (HHV < klineValues.get(j).getHigh())
                    HHV = klineValues.get(j).getHigh();
                if (LLV > klineValues.get(j).getLow())
                    LLV = klineValues.get(j).getLow();
            }
            // A flat window would divide by zero, so it gets the neutral 50.
            if (HHV == LLV) {
                wr[i] = 50;
            } else {
                wr[i] = (HHV - klineValues.get(i).getClose()) / (HHV - LLV) * 100;
            }
        }
        return wr;
    }

    private int[] getSingle2(List<KlineValue> klineValues,double wr[]) {
        int[] signal = new int[klineValues.size()];
        // For each bar from 19 on, counts how many of wr[i−19..i] are at or below 5 and sets 1
        // when more than two are. After the break, bars 0–18 keep the array's initial 0.
        for (int i = klineValues.size() - 1; i >= 0; i--) {
            signal[i] = 0;
            if (i < 19) break;
            int n = 0;
            for (int j = 0; j < 20; j++) {
                if (wr[i-j] <= 5) n++;
            }
            if (n > 2) signal[i] = 1;
        }
        return signal;
    }

    private int[] getSingle(List<KlineValue> klineValues,double wr[]) {
        int[] signal = new int[klineValues.size()];
        // Same count as getSingle2, but for values at or above 95.
        for (int i = klineValues.size() - 1; i >= 0; i--) {
            signal[i] = 0;
            if (i < 19) break;
            int n = 0;
            for (int j = 0; j < 20; j++) {
                if (wr[i-j] >= 95) n++;
            }
            if (n > 2) signal[i] = 1;
        }
        return signal;
    }

    private List<Double> getRSI1(List<Double> close1, List<Double> close2, int M) {
        List<Double> rsi = new ArrayList<>();
        List<Double> d = new ArrayList<>();
        for (int i = 0; i < close1.size(); i++) {
            d.add(close1.get(i) - close2.get(i));
        }

        List<Double> _MAX = MAX(d, 0.0);
        List<Double> _ABS = ABS(d);

        List<Double> SMA1 = SMA(_MAX, M, 1);
        List<Double> SMA2 = SMA(_ABS, M, 1);
        // Smoothed gains over smoothed absolute changes, scaled to 0–100; when both are 0 the
        // division yields NaN for that bar.
        for (int i = 0; i < SMA1.size(); i++) {
            rsi.add(SMA1.get(i) / SMA2.get(i) * 100);
        }
        return rsi;
    }
}
