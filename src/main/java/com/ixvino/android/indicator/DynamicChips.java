/*
 * Keeps the latest kline list and offers two calculations over it. The first counts chip density
 * into price buckets (cm1, maxzb). The second computes three smoothed series (a, b, c) from the
 * high-low range over N bars. compute only stores values that are non-empty; otherwise data keeps
 * whatever it held before. Either calc reads data, so compute must have stored a list first.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.model.KlineValue;

import java.util.List;

/**
 * 动态筹码
 */
@Indicator(gnid = 33,hwid = 59,index = 33)
public class DynamicChips extends BaseIndicator {

    public DynamicChips(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.dynamic_chips);
    }

    public double[] a;
    public double[] b;
    public double[] c;
    public double[] cm1;
    public double minzb;
    public double maxzb;
    private List<KlineValue> data;

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        List<KlineValue> values = klineData.getKlineValues();
        if (values != null && values.size() != 0) {
            data = values;
        }
    }

    /**
     * 计算筹码密集
     * intervalNum 分多少份计算
     * lastItem    结束位置
     * span        从结束位置向前统计的根数
     * chipMax     高位
     * chipMin     低位
     */
    public void calc(int intervalNum, int lastItem, int span, double chipMax, double chipMin) {
        double interval = (chipMax - chipMin) / intervalNum;
        // interval is at most 0 when chipMax is not above chipMin, and then nothing is computed.
        if (interval <= 0)
            return;
        int i, j, iHigh, iLow;

        cm1 = new double[100];

        //计算区间内的筹码密集情况
        for (i = lastItem - span; i <= lastItem; i++) {
            // Bar 0 is never counted.
            if (i < 1) {
                continue;
            }
            // Each bar's price span is rounded to bucket numbers and clamped to 1..intervalNum.
            // With chipMin=10, chipMax=20 and intervalNum=10, the interval is 1. A high of 15.4
            // gives bucket 5 and a low of 12.6 gives bucket 3, so cm1[2] to cm1[4] each gain 1.
            iHigh = (int) Math.round((data.get(i).getHigh() - chipMin) / interval);
            iLow = (int) Math.round((data.get(i).getLow() - chipMin) / interval);
            if (iLow <= 0) {
                iLow = 1;
            }
            if (iHigh > intervalNum) {
                iHigh = intervalNum;
            }
            for (j = iLow; j <= iHigh; j++) {
                cm1[j - 1] = cm1[j - 1] + 1;
            }
        }
        maxzb = 0;
        for (i = 1; i <= intervalNum - 1; i++) {
            if (maxzb < cm1[i - 1]) {
                maxzb = cm1[i - 1];
            }
        }
    }


    public void calc(int N, int maxIntervals, int randomSize, int randomMinDiff) {
        a = new double[data.size()];
        b = new double[data.size()];
        c = new double[data.size()];
        if (N <= 0) {
            N = 1;
        }
        int i, j;
        double max, min, RSV;

        for (i = 1; i <= data.size() - 1; i++) {
            // At i=N−1 both branches run, so the 50s set here are overwritten. Index 0 stays at 0,
            // so with N=1 the smoothing starts from 0.
            if (i <= N - 1) {
                a[i] = 50;
                b[i] = 50;
                c[i] = 50;
            }

            if (i >= N - 1) {
                max = data.get(i).getHigh();
                min = data.get(i).getLow();

                for (j = i - (N - 1); j <= i; j++) {
                    if (max < data.get(j).getHigh()) {
                        max = data.get(j).getHigh();
                    }
                    if (min > data.get(j).getLow()) {
                        min = data.get(j).getLow();
                    }
                }

                // RSV defaults to 100 when the window's high equals its low.
                RSV = 100;
                if (max != min) {
                    RSV = 100 * ((data.get(i).getClose() - min) / (max - min));
                }

                // Starting from a=50 and b=50, an RSV of 80 gives a=60, b≈53.33 and c≈73.33.
                a[i] = 2 * a[i - 1] / 3 + RSV / 3;
                b[i] = 2 * b[i - 1] / 3 + a[i] / 3;
                c[i] = 3 * a[i] - 2 * b[i];
            }
        }
    }

    /**
     * 计算最大/最小值
     */
    private void maxmin() {
        double halfValue, mid;
        mid = 50;
        // Centres the range on 50 with the larger half-width. For example, maxzb=80 and minzb=30
        // become 80 and 20.
        halfValue = Math.max(Math.abs(maxzb - 50), Math.abs(minzb - 50));
        maxzb = mid + halfValue;
        minzb = mid - halfValue;
    }


    public static class Interval {
        public double up, down;
        public int count;
    }
}
