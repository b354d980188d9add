/*
 * Derives the Dkzj line and per-bar Fmark and Fcolor codes from the open, high, low and close
 * series. Closes pass through five EMAs of periods P[1] to P[5], each followed by an 8-point
 * regression forecast, and these combine into Dkzj. A weighted price is forecast the same way, and
 * the directions of both fill the codes. LSFEMA and LSFFORCAST write in place and loop up to
 * closes.size(), so every list passed in must already hold one entry per close.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 119, index = 105)
public class LongShortFund extends BaseIndicator {
    public LongShortFund(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.long_short_fund);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.longshortfund);
    }

    public int[] P = {0, 3, 5, 8, 13, 21};

    /**
     * These lists are created once and are cleared and refilled in compute().
     */
    public List<Double> Dkzj = new ArrayList<>();
    public List<Double> Fmark = new ArrayList<>();
    public List<Double> Fcolor = new ArrayList<>();

    @Override
    public void compute() {
        Dkzj.clear();
        Fmark.clear();
        Fcolor.clear();
        boolean[][] tmp = new boolean[10][];
        boolean[][] XG = new boolean[9][];

        //KBLT=(C*3+O*2+H+L)/7;;
        double[][] y = new double[6][];
        for (int i = 1; i <= 5; i++) {
            y[i] = new double[closes.size()];
        }
        List<Double> ema_tmp = new ArrayList<>();
        List<Double> ema_dkzj = new ArrayList<>();
        List<Double> ema_mix_kblt = new ArrayList<>();
        List<Double> forcast_tmp = new ArrayList<>();
        List<Double> temp_kblt = new ArrayList<>();
        // The lists are pre-filled with zeros because LSFEMA and LSFFORCAST use set(), which needs
        // every index to exist.
        for (int i = 0; i < closes.size(); i++) {
            ema_dkzj.add(0.0);
            ema_mix_kblt.add(0.0);
            forcast_tmp.add(0.0);
            temp_kblt.add(0.0);
        }
        for (int i = 1; i <= 5; i++) {
            LSFEMA(temp_kblt, closes, P[i]);
            LSFFORCAST(forcast_tmp, temp_kblt, 8);
            for (int j = 0; j <= closes.size() - 1; j++) {
                y[i][j] = forcast_tmp.get(j);
            }
        }
        //用预测值计算多空变化
        for (int i = 0; i <= closes.size() - 1; i++) {
            // This is the sum of the four shorter forecasts minus four times the longest, so it is
            // zero when all five forecasts agree.
            ema_tmp.add(y[1][i] + y[2][i] + y[3][i] + y[4][i] - 4.0 * y[5][i]);
        }
        LSFEMA(ema_dkzj, ema_tmp, 2);
        // Index 0 has no previous bar; each later entry adds the magnitudes of two neighbouring
        // smoothed values, e.g. -1.5 and 2.0 give 3.5.
        Dkzj.add(0.0);
        for (int i = 1; i <= closes.size() - 1; i++) {
            Dkzj.add(Math.abs(ema_dkzj.get(i)) + Math.abs(ema_dkzj.get(i - 1)));
        }

        ema_tmp.clear();
        for (int i = 0; i < closes.size(); i++) {
            // With C 10, O 9, H 12 and L 8 this gives 68/7 ≈ 9.71.
            ema_tmp.add((3 * closes.get(i) + 2 * opens.get(i) + highs.get(i)
                    + lows.get(i)) / 7);
        }
        LSFEMA(temp_kblt, ema_tmp, 16);
        LSFFORCAST(ema_mix_kblt, temp_kblt, 8);
        for (int i = 7; i <= 9; i++) {
            tmp[i] = new boolean[closes.size()];
        }
        for (int i = 1; i <= 4; i++) {
            XG[i] = new boolean[closes.size()];
        }
        // Starting at 1 leaves every flag false at index 0, where there is no previous bar to
        // compare.
        for (int i = 1; i <= closes.size() - 1; i++) {
            tmp[7][i] = ema_mix_kblt.get(i) >= ema_mix_kblt.get(i - 1);
            XG[1][i] = ema_dkzj.get(i) >= ema_dkzj.get(i - 1);
            XG[2][i] = ema_dkzj.get(i) < ema_dkzj.get(i - 1);
            XG[3][i] = XG[2][i] & tmp[7][i];//下跌多头
            tmp[8][i] = ema_dkzj.get(i) > ema_dkzj.get(i - 1);
            tmp[9][i] = ema_mix_kblt.get(i) < ema_mix_kblt.get(i - 1);
            XG[4][i] = tmp[8][i] & tmp[9][i];//上涨空头
        }
        // The first matching flag wins, so the mixed cases XG[3] and XG[4] take priority over
        // plain rising XG[1] or falling XG[2]; index 0 falls through to 0 and 0.
        for (int i = 0; i <= closes.size() - 1; i++) {
            if (XG[3][i]) {
                Fmark.add(0.0);
                Fcolor.add(1.0);
            } else if (XG[4][i]) {
                Fmark.add(0.0);
                Fcolor.add(2.0);
            } else if (XG[1][i]) {
                Fmark.add(1.0);
                Fcolor.add(1.0);
            } else if (XG[2][i]) {
                Fmark.add(1.0);
                Fcolor.add(2.0);
            } else {
                Fmark.add(0.0);
                Fcolor.add(0.0);
            }
        }
    }

    /**
     * Exponential average in place: tt[0] copies c[0], then each entry weights c by 2/(n+1); with
     * n = 2, tt[k] = (2*c[k] + tt[k-1])/3.
     */
    public void LSFEMA(List<Double> tt, List<Double> c, int n) {
        tt.set(0, c.get(0));
        for (int k = 1; k <= closes.size() - 1; k++) {
            tt.set(k, (2 * c.get(k) + (n - 1) * tt.get(k - 1)) / (n + 1));
        }
    }

    /**
     * Fits a least-squares line to each window of n values with x = 0..n-1 and stores the fitted
     * value at the last point of the window, at that point's index. The first n-1 entries stay 0,
     * and with fewer than n closes tmp is left unchanged. With n = 8, average_x is 3.5 and R = 140
     * - 8*3.5² = 42.
     */
    public void LSFFORCAST(List<Double> tmp, List<Double> a, int n) {
        int m;
        double r;
        List<Double> x = new ArrayList<>();
        List<Double> y = new ArrayList<>();
        double sumx, sumy;
        double R, average_x, average_y;

        x.clear();
        y.clear();
        if (closes.size() < n) return;   //非法数据
        for (m = 0; m < n; m++) {
            x.add(0.0);
            y.add(0.0);
        }
        sumx = 0;
        for (m = 0; m <= n - 1; m++) {
            tmp.set(m, 0.0);
            x.set(m, 1.0 * m);
            sumx += x.get(m);
        }
        average_x = 1.0 * sumx / n;
        R = 0;
        for (m = 0; m <= n - 1; m++) {
            R += x.get(m) * x.get(m);
        }
        R = R - n * average_x * average_x;
        for (m = n; m <= closes.size(); m++) {
            for (int k = 0; k <= n - 1; k++) {
                y.set(k, a.get(m - n + k));
            }
            sumy = 0.0;
            for (int k = 0; k <= n - 1; k++)
                sumy += y.get(k);
            average_y = sumy / n;
            double sumxy = 0;
            for (int k = 0; k <= n - 1; k++)
                sumxy += x.get(k) * y.get(k);
            double b = (sumxy - n * average_x * average_y) / R;
            // Intercept plus slope times n-1 is the value of the line at the newest point of the
            // window.
            r = average_y - b * average_x + b * (n - 1);
            tmp.set(m - 1, r);
        }
    }
}
