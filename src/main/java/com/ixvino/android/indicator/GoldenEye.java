/*
 * Derives an oscillator QSX from where the close sits in its 39-bar high-low range, and turns its
 * moves around 90 and 10 into four 0/1 signal series, plus a 60-period EMA of closes in CPX.
 * compute clears and refills the public lists, so a caller holding a list reference sees the new
 * values.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 黄金眼
 */
@Indicator(index=66)
public class GoldenEye extends BaseIndicator implements Serializable {

    public List<Double> a1 = new ArrayList<>();//顶部反转信号
    public List<Double> a2 = new ArrayList<>(); //超买卖出信号
    public List<Double> a3 = new ArrayList<>();//底部反转信号
    public List<Double> a4 = new ArrayList<>(); //超卖买入
    public List<Double> CPX = new ArrayList<>();


    public GoldenEye(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void compute() {
        // Without clearing, each recompute would append a second series after the old one.
        a1.clear();
        a2.clear();
        a3.clear();
        a4.clear();
        CPX.clear();
        List<Double> QSX = getQSX();
        a1.addAll(getA1(QSX));
        a2.addAll(getA2(QSX));
        a3.addAll(getA3(QSX));
        a4.addAll(getA4(QSX));
        CPX.addAll(EMA(closes, 60));
    }

    private List<Double> getA4(List<Double> QSX) {
        List<Double> a4 = new ArrayList<>();

        List<Double> REF_QSX_1 = REF(QSX, 1.0, false);
        for (int i = 0; i < QSX.size(); i++) {
            // 1 where QSX crosses up through 10: at or below 10 on the previous bar, above it now.
            if (QSX.get(i) > 10 && REF_QSX_1.get(i) <= 10) {
                a4.add(1.0);
            }else {
                a4.add(0.0);
            }

        }
        return a4;
    }

    private List<Double> getA3(List<Double> QSX) {
        List<Double> a3 = new ArrayList<>();

        List<Double> REF_QSX_1 = REF(QSX, 1.0, false);
        List<Double> REF_QSX_2 = REF(QSX, 2.0, false);
        for (int i = 0; i < QSX.size(); i++) {
            // Marks a trough below 10: the previous bar is lower than both the bar before it and
            // the current bar.
            if (QSX.get(i) < 10 && REF_QSX_1.get(i) < QSX.get(i) && REF_QSX_2.get(i) > REF_QSX_1.get(i)) {
                a3.add(1.0);
            }else {
                a3.add(0.0);
            }
        }
        return a3;
    }

    private List<Double> getA2(List<Double> QSX) {
        List<Double> a2 = new ArrayList<>();
        List<Double> REF_QSX_1 = REF(QSX, 1.0, false);
        for (int i = 0; i < QSX.size(); i++) {
            // 1 where QSX crosses down through 90: at or above 90 on the previous bar, below it
            // now.
            if (QSX.get(i) < 90 && REF_QSX_1.get(i) >= 90) {
                a2.add(1.0);
            }else {
                a2.add(0.0);
            }
        }
        return a2;
    }

    private List<Double> getA1(List<Double> QSX) {
        List<Double> a1 = new ArrayList<>();
        List<Double> REF_QSX_1 = REF(QSX, 1.0, false);
        List<Double> REF_QSX_2 = REF(QSX, 2.0, false);
        for (int i = 0; i < QSX.size(); i++) {
            // Marks a peak above 90: the previous bar is higher than both the bar before it and
            // the current bar.
            if (QSX.get(i) > 90 && REF_QSX_1.get(i) > QSX.get(i) && REF_QSX_2.get(i) < REF_QSX_1.get(i)) {
                a1.add(1.0);
            }else {
                a1.add(0.0);
            }
        }
        return a1;
    }

    private List<Double> getQSX() {
        List<Double> HHVh39 = HHV(highs, 39.0);
        List<Double> LLVl39 = LLV(lows, 39.0);
        // Stochastic position: (close - lowest low) / (highest high - lowest low) * 100 over 39
        // bars, e.g. close 105 in a 100 to 110 range gives 50, then smoothed by SMA(5, 1).
        List<Double> qsxSMA1 = SMA(OP.multiply(OP.division(new List[]{OP.minus(closes, LLVl39), OP.minus(HHVh39, LLVl39)}),100.0),5,1);
        List<Double> qsxSMA2 = SMA(qsxSMA1,3,1);
        // QSX = 3 * S - 2 * SMA(S, 3, 1), which reacts faster than S itself and can go above 100
        // or below 0.
        List<Double> QSX = OP.minus(OP.multiply(3.0, qsxSMA1), OP.multiply(2.0, SMA(qsxSMA1, 3, 1)));
        return QSX;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
