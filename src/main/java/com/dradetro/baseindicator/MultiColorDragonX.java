/*
 * Splits the volume of a window of up to 101 bars ending at each bar by where each bar closed
 * relative to that bar's close, and reports the shares as percentages: floats gets the share
 * inside a ±3% band, profits the share below it, and losses the remainder. ma2 and ma1 are then
 * 8-bar rolling averages of floats and profits, and ma3 is 100 minus both.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 【多色巨龙X】指标
 */
@Indicator(gnid = 29, hwid = 55, index = 30)
public class MultiColorDragonX extends BaseIndicator {
    public List<Double> floats = new ArrayList<>();   //获利盘
    public List<Double> profits = new ArrayList<>();  //套牢盘

    public List<Double> losses = new ArrayList<>();  //程序亏损盘
    public List<Double> ma1 = new ArrayList<>();
    public List<Double> ma2 = new ArrayList<>();
    public List<Double> ma3 = new ArrayList<>();
    /**
     * r1 and r2 are the averaging lengths for ma2 and ma1; r3 is only tested against zero to
     * decide whether ma3 is filled.
     */
    private int r1 = 8;
    private int r2 = 8;
    private int r3 = 8;

    public MultiColorDragonX(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.multi_color_dragonx);
    }

    @Override
    public void compute() {
        floats.clear();
        profits.clear();
        losses.clear();
        ma2.clear();
        ma1.clear();
        ma3.clear();
        List<KlineValue> datas = klineData.getKlineValues();
        if (datas == null || datas.size() == 0) return;
        // Bar 0 is skipped by the loop below and gets zeros, so every list stays aligned with
        // datas.
        floats.add(0.0);
        profits.add(0.0);
        losses.add(0.0);
        for (int i = 1; i < datas.size(); i++) {
            double curCode = datas.get(i).getClose();
            // Example: a close of 50 gives a band of about 48.5 to 51.5; the factors are float
            // literals widened to double.
            double lowPrice = curCode * 0.970f;
            double highPrice = curCode * 1.030f;
            double floatSum = 0;
            double profitSum = 0;
            double lossSum = 0;
            // Walks back from bar i through at most 100 earlier bars, stopping at bar 0.
            for (int j = i; j >= Math.max(0, i - 100); j--) {
                KlineValue data = datas.get(j);
                double vol = data.getVol();
                floatSum += vol;
                if (data.getClose() >= lowPrice && data.getClose() <= highPrice) {
                    profitSum += vol;
                } else if (data.getClose() < lowPrice) {
                    lossSum += vol;
                }
            }
            // A window with zero total volume yields zeros instead of dividing by zero.
            if (floatSum > 0) {
                floats.add(profitSum / floatSum * 100);
                profits.add(lossSum / floatSum * 100);

                losses.add(Math.abs(100f - profitSum / floatSum * 100 - lossSum / floatSum * 100));  //程序亏损算法：非获利盘和非套牢盘都为程序亏损盘。
            } else {

                floats.add(0.0);
                profits.add(0.0);
                losses.add(0.0);
            }
        }
        double sum2 = 0.0f;
        double sum1 = 0.0f;
        for (int j = 0; j < floats.size(); j++) {
            if (0 != r1) {
                // Rolling update: the previous average plus the newest value minus the one r1 bars
                // back, divided by r1; it needs ma2.get(j - 1) from the previous iteration.
                if (j > r1) {
                    double maT2 = ma2.get(j - 1) + ((floats.get(j) - floats.get(j - r1)) / r1);
                    ma2.add(maT2);
                } else if (j == r1) {
                    sum2 += floats.get(j);
                    double maT2 = sum2 / r1;
                    ma2.add(maT2);
                } else if (j < r1) {
                    sum2 += floats.get(j);
                    ma2.add(0.0);
                }
            }

            if (0 != r2) {
                if (j > r2) {
                    double maT1 = ma1.get(j - 1) + ((profits.get(j) - profits.get(j - r2)) / r2);
                    ma1.add(maT1);
                } else if (j == r2) {
                    sum1 += profits.get(j);
                    double maT1 = sum1 / r2;
                    ma1.add(maT1);
                } else if (j < r2) {
                    sum1 += profits.get(j);
                    ma1.add(0.0);
                }
            }

            if (0 != r3) {
                // Uses entry j of ma2 and ma1 appended in this same iteration; example: 60 and 25
                // give 15.
                ma3.add(100.0f - ma2.get(j) - ma1.get(j));
            }

        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
