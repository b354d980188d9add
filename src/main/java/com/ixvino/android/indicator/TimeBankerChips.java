/*
 * Derives two bar series from the intraday price list in trend. A smoothed ratio of absolute to
 * upward price moves is kept only at 33-point lows and EMA-smoothed into zl. zlin receives zl
 * where it rises and zlfresh where it falls, both only while a 12-period RSI-style reading stays
 * below 30. This class overrides REF and EMA with its own rules for short history and NaN, and
 * every call here uses them.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 64)
public class TimeBankerChips extends BaseIndicator {
    public List<Double> zlin = new ArrayList<>();//红色柱
    public List<Double> zlfresh = new ArrayList<>();//绿色柱

    public TimeBankerChips(Context context) {
        super(context);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_chips);
    }

    @Override
    public void compute() {
        zlin.clear();
        zlfresh.clear();
        // The output lists are cleared first, so missing or empty price data leaves both empty.
        if (trend == null || trend.data == null || trend.data.prices == null || trend.data.prices.size() == 0) {
            return;
        }
        List<Double> data = trend.data.prices;
        List<Double> base = new ArrayList<>();
        List<Double> diff = new ArrayList<>();
        List<Double> price = new ArrayList<>();
        List<Double> llvData = new ArrayList<>();
        List<Double> alphaData = new ArrayList<>();
        List<Double> rsiPrice = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            double tmp = data.get(i);
            // All four terms are the same price, so base equals the price itself.
            base.add((tmp + tmp + tmp + tmp) / 4);
            price.add(tmp);
            rsiPrice.add(tmp);
        }
        // Lag by one point; under the REF override below, the first entry is the price itself, so
        // diff starts at 0.
        List<Double> baseRef = REF(base, 1);
        for (int i = 0; i < data.size(); i++) {
            diff.add(data.get(i) - baseRef.get(i));
        }

        List<Double> abs = ABS(diff);
        // Smoothed absolute move over 13 points; the next lines smooth only upward moves (MAX with
        // 0) over 10 points, divide them with OP.division2 and smooth the ratio by EMA over 10.
        List<Double> smaABS = SMA(abs, 13, 1);

        List<Double> max = MAX(diff, 0);

        List<Double> smaMax = SMA(max, 10, 1);
        List<Double> tmpAlpha = OP.division2(smaABS, smaMax);
        List<Double> ema = EMA(tmpAlpha, 10);

        List<Double> llv = LLV(price, 33);
        for (int i = 0; i < data.size(); i++) {
            // Keeps the smoothed ratio only where the price is at or below its 33-point low;
            // elsewhere the value is 0.
            llvData.add((price.get(i) <= llv.get(i)) ? ema.get(i) : 0);
        }
        List<Double> zl = EMA(llvData, 3);
        List<Double> refZl = REF(zl, 1);

        List<Double> rsiRef = REF(rsiPrice, 1);
        List<Double> rsi = getRSI1(rsiPrice, rsiRef);
        for (int i = 0; i < data.size(); i++) {
            double in, fresh;
            in = zl.get(i) > refZl.get(i) ? (zl.get(i)) : 0d;
            fresh = zl.get(i) < refZl.get(i) ? (zl.get(i)) : 0d;
            in = rsi.get(i) >= 30 ? 0d : (in);
            fresh = rsi.get(i) >= 30 ? 0d : (fresh);
            zlin.add(in);
            zlfresh.add(fresh);
        }
    }

    /**
     * RSI-style reading on a 0 to 100 scale: SMA (period 12, weight 1) of upward changes over SMA
     * of absolute changes, times 100. ref12 must be data lagged one point and of the same length.
     */
    private List<Double> getRSI1(List<Double> data, List<Double> ref12) {
        List<Double> datal = new ArrayList<>();
        List<Double> datal1 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            datal.add(data.get(i) - ref12.get(i));
        }
        List<Double> max = MAX(datal, 0);
        List<Double> abs = ABS(datal);

        List<Double> smaMax = SMA(max, 12, 1);
        List<Double> smaAbs = SMA(abs, 12, 1);
        return OP.multiply(OP.division2(smaMax, smaAbs), 100);
    }

    @Override
    protected List<Double> REF(List<Double> data, double n) {
        List<Double> re = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (Double.isNaN(n)) {
                re.add(Double.NaN);
            } else if (i < n) {
                re.add(data.get(i));
            } else {
                re.add(data.get(i - (int) n));
            }
        }
        return re;
    }

    @Override
    protected List<Double> EMA(List<Double> data, int n) {
        List<Double> re = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            double d = data.get(i);
            if (Double.isNaN(d)) {
                re.add(Double.NaN);
                continue;
            }
            if (i == 0) {
                re.add(d);
                continue;
            }
            double prev = re.get(i - 1);
            if (Double.isNaN(prev)) {
                re.add(d);
            } else {
                re.add((prev * (n - 1) / (n + 1)) + (d * 2 / (n + 1)));
            }
        }
        return re;
    }
}
