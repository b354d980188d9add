/*
 * Estimates a volume-by-price chip distribution for each of the latest effectCount bars and
 * returns the results oldest first. getIntelligentChips walks backward from the last bar and calls
 * getChips for each one. getChips takes up to 200 bars ending there and spreads their volume over
 * 100 equal price buckets into two histograms. It then derives three cost prices and prepends a
 * new IntelligentChip holding them. intelligentChips, klineValues and chips are rebuilt on every
 * call.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.model.KlineValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 高级筹码分布
 * 双筹码峰
 *
 */
@Indicator(index = 48)
public class IntelligentChip extends BaseIndicator {

    public LinkedList<IntelligentChip> intelligentChips;
    public LinkedList<Chip> chips;
    public LinkedList<KlineValue> klineValues;
    public double allCostPrice;//平均成本
    public double profitCostPrice;//加权平均成本价
    public double bankerCostPrice;//庄家平均成本价


    public IntelligentChip(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.intelligent_chip);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Collects the latest effectCount bars into this.klineValues in time order and tracks their
     * highest and lowest close, which widen getChips' price range. Each getChips call prepends one
     * entry, so the second loop stops after effectCount bars with the list ordered oldest to
     * newest. With effectCount of 0 or less, neither break fires and every bar is processed.
     */
    public List<IntelligentChip> getIntelligentChips(int effectCount) {
        intelligentChips = new LinkedList<>();

        klineValues = new LinkedList<>();
        if (klineData == null) return intelligentChips;
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) return intelligentChips;
        double max = Double.MIN_VALUE, min = Double.MAX_VALUE;
        for (int i = klineValues.size() - 1; i >= 0; i--) {
            KlineValue klinevalue = klineValues.get(i);
            this.klineValues.addFirst(klinevalue);
            if (klinevalue.getClose() > max) {
                max = klinevalue.getClose();
            }
            if (klinevalue.getClose() < min) {
                min = klinevalue.getClose();
            }
            if (this.klineValues.size() == effectCount) {
                break;
            }
        }
        for (int i = klineValues.size() - 1; i >= 0; i--) {
            getChips(i, max, min);
            if (intelligentChips.size() == effectCount) {
                break;
            }
        }
        return intelligentChips;
    }

    private void getChips(int location, double max, double min) {
        if (klineData == null) return;
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) return;

        //klineValues
        LinkedList<KlineValue> Lklinevalues = new LinkedList<>();

        //low
        LinkedList<Double> Llows = new LinkedList<>();
        //high
        LinkedList<Double> Lhighs = new LinkedList<>();
        //vol
        LinkedList<Double> Lvols = new LinkedList<>();
        //close
        LinkedList<Double> Lclose = new LinkedList<>();


        // Gathers up to 200 bars ending at location; addFirst keeps them in time order.
        for (int i = location; i >= 0; i--) {
            KlineValue klinevalue = klineValues.get(i);
            Lklinevalues.addFirst(klinevalue);
            Llows.addFirst(klinevalue.getLow());
            Lhighs.addFirst(klinevalue.getHigh());
            Lvols.addFirst(klinevalue.getVol());
            Lclose.addFirst(klinevalue.getClose());

            if (Lklinevalues.size() == 200) {
                break;
            }
        }
        if (Lklinevalues.size() == 0) return;

        double xmax = Double.MAX_VALUE;
        double amin = Double.MIN_VALUE;
        // amin ends as the highest high and xmax as the lowest low of the window; the range is
        // then widened by the caller's close extremes.
        for (int i = 0; i < Lklinevalues.size(); i++) {
            KlineValue klinevalue = Lklinevalues.get(i);
            if (klinevalue.getHigh() > amin) {
                amin = klinevalue.getHigh();
            }
            if (klinevalue.getLow() < xmax) {
                xmax = klinevalue.getLow();
            }
        }
        double _max = Math.max(amin, max);
        double _min = Math.min(xmax, min);


        chips = new LinkedList<>();
        double[] X = new double[100];
        double[] C = new double[100];
        double[] A = new double[101];

        double aMax = _max, xMin = _min;

        List<Double> VAVGTemp = new ArrayList<Double>();

        // A flat range cannot be split into buckets, so every bucket gets 10000 in both histograms
        // and all three cost prices equal that one price.
        if (aMax == xMin) {
            for (int i = 0; i <= 100; i++) {
                A[i] = xMin;
            }
            VAVGTemp.add(xMin);

            for (int i = 0; i < X.length; i++) {
                X[i] = 10000;
                C[i] = 10000;
                Chip chip = new Chip();

                chip.max = xMin;
                chip.min = xMin;
                chip.all = X[i];
                chip.banker = C[i];
                chips.addFirst(chip);
            }

            IntelligentChip intelligentChip = new IntelligentChip(mContext);
            intelligentChip.chips = chips;
            intelligentChip.allCostPrice = xMin;
            intelligentChip.bankerCostPrice = xMin;
            intelligentChip.profitCostPrice = xMin;
            intelligentChips.addFirst(intelligentChip);
            return;
        }


        // 101 evenly spaced edges make 100 buckets: for a range of 10 to 20 the step is 0.1, and
        // bucket j spans 10 + 0.1j to 10 + 0.1(j + 1).
        double aVar = (aMax - xMin) / 100;
        A[0] = xMin;
        double bVar = xMin;
        for (int i = 1; i <= 100; i++) {
            bVar += aVar;
            A[i] = bVar;
        }

        List<Integer> indexList = new ArrayList<Integer>();

        List<Integer> cIndexList = new ArrayList<Integer>();

        //加权平均成本价
        double avgf = 0;
        double sumf = 0;

        double sumf2 = 0;

        for (int i = 0; i < Llows.size(); i++) {
            double s = Llows.get(i);
            double p = Lhighs.get(i);
            double vol = Lvols.get(i);
            double close = Lclose.get(i);

            // Spreads the bar's volume evenly from the low's bucket up to the high's bucket; a
            // one-price bar fills a single bucket. With edges 10, 10.1, 10.2 and 10.3, low 10.05
            // and high 10.25 select buckets 0, 1 and 2, each getting vol/3.
            for (int j = 0; j < A.length - 1; j++) {
                double a = A[j];
                double b = A[j + 1];
                if (indexList.size() == 0)   //-----如果((P最小，按当日最低价位成交)，(P相等，全部成交))在区间以内
                {
                    if (s == p && s >= a && s <= b) {
                        indexList.add(j);
                        break;
                    } else if (s >= a && s < b) {
                        indexList.add(j);
                    }
                } else  //-----区间在最低价以上
                {
                    if (p >= a && p > b) {
                        indexList.add(j);
                    } else if (p > a && p <= b) {
                        indexList.add(j);
                        break;
                    }
                }
            }

            if (indexList.size() != 0) {
                double vol10 = vol / indexList.size();
                for (int z = 0; z < indexList.size(); z++) {
                    X[indexList.get(z)] = X[indexList.get(z)] + vol10;

                }
                indexList.clear();
            }

            //===========the second CAPITAL  CHIP =============
            for (int j = 0; j < A.length - 1; j++) {
                double a = A[j];
                double b = A[j + 1];

                if (cIndexList.size() == 0)   //-----如果((P最小，按当日最低价位成交)，(P相等，全部成交))在区间以内
                {
                    if (s >= a && s < b) {
                        cIndexList.add(j);
                    }
                } else if (close >= a && close > b) {
                    cIndexList.add(j);
                } else if (close >= a && close < b) {
                    cIndexList.add(j);
                    break;
                }
            }
            if (cIndexList.size() != 0) {
                double volc = 0;
                // Counts 80% of the volume, scaled by where the close sits in the bar's range: low
                // 10, high 12, close 11 and vol 1000 give 0.5 × 1000 × 0.8 = 400. A one-price bar
                // counts its full 80%, and a close at the low of a wider bar counts nothing.
                if (p == s || close != s) {
                    if (p != s && close != s) {
                        volc = ((close - s) / (p - s)) * vol * 0.8;
                    } else {
                        volc = vol * 0.8;
                    }
                } else {
                    volc = 0;
                }

                double cvol10 = volc / cIndexList.size();
                for (int z = 0; z < cIndexList.size(); z++) {
                    C[cIndexList.get(z)] = C[cIndexList.get(z)] + cvol10;
                }

                cIndexList.clear();
            }


            // Only bars from index size/2 (rounded down) onward feed the weighted cost, for
            // example 100 to 199 in a 200-bar window.
            int sublen = 0;
            sublen = (int) (Llows.size() * 0.5);   //只统计后半段
            if (i >= sublen) {

                // vol is reassigned only after both histograms were updated, so this scaling
                // affects avgf alone. A one-price bar is dropped when it is among the first two
                // bars or when the previous high is above it.
                if (p == s || close != s) {
                    if (p != s && close != s) {
                        vol = ((close - s) / (p - s)) * vol;
                    } else if (p == s) {
                        if (i > 1 ? (Lhighs.get(i - 1) > p ? true : false) : true) {
                            vol = 0;
                        }
                    }

                } else {
                    vol = 0;
                }

                //处理加权平均成本价格----
                sumf += Lclose.get(i) * vol * i * i;
                sumf2 += vol * i * i;
            }

        }
        // When no volume survived, this is 0/0, giving NaN, which is reset to 0 further down.
        avgf = sumf / sumf2;

        VAVGTemp.add(avgf);

        double Call = 0;
        for (int i = 0; i < Lvols.size(); i++) {
            Call += Lvols.get(i);
        }

        // Turns both histograms into parts per ten thousand of the window's total volume. addFirst
        // leaves the highest bucket at the front of chips.
        for (int i = 0; i < X.length; i++) {
            X[i] = (X[i] / Call) * 10000;
            C[i] = (C[i] / Call) * 10000;
            Chip chip = new Chip();

            chip.max = A[i + 1];
            chip.min = A[i];
            chip.all = X[i];
            chip.banker = C[i];
            chips.addFirst(chip);

        }

        //重要处理办法，筹码集中度
        double nowprice = closes.get(location);
        int currentclose = 0;
        // Finds the bucket that holds the latest close. Both ends are inclusive, so a price on an
        // edge lands in the higher bucket because later matches overwrite earlier ones; no match
        // leaves 0.
        for (int i = 0; i < A.length - 1; i++) {
            double a = A[i];
            double b = A[i + 1];
            if (nowprice >= a && nowprice <= b) {
                currentclose = i;
            }
        }

        double vol_X = 0;
        double vol_close = 0;

        // Volume-weighted mean of bucket midpoints under the first histogram.
        for (int i = 1; i < A.length; i++) {
            vol_X += (A[i] + A[i - 1]) * 0.5 * X[i - 1];
            vol_close += X[i - 1];
        }
        double ChipsActive = (vol_X / vol_close);

        //当均价等于最低价时取区间中点
        if (ChipsActive == xMin && xMin < aMax) {
            ChipsActive = (xMin + aMax) * 0.5;
        }

        double currentVolClose = 0;
        double currentVolX = 0;
        double BankerCost = 0;
        // Sums midpoint × volume over buckets 0 to currentclose − 2 and divides by their volume
        // plus the close bucket's volume. A zero, NaN or infinite part falls back to the midpoint
        // of the bar's high and close.
        if (currentclose > 0) {
            for (int i = 1; i < currentclose; i++) {
                currentVolX += (A[i] + A[i - 1]) * 0.5 * X[i - 1];
                currentVolClose += X[i - 1];
            }
            double free3 = currentVolClose + X[currentclose];
            if (Double.isNaN(free3) || free3 == 0 || Double.isInfinite(free3) || Double.isNaN(currentVolX) || Double.isInfinite(currentVolX) || currentVolX == 0) {

                if (highs.size() - location > 0)
                    BankerCost = (highs.get(location) + nowprice) * 0.5;
                else
                    BankerCost = nowprice;

            } else {
                BankerCost = currentVolX / free3;
            }

        } else {
            if (highs.size() - location > 0)
                BankerCost = (highs.get(location) + nowprice) * 0.5;
            else
                BankerCost = nowprice;
        }

        // A result below the range floor uses the same fallback.
        if (BankerCost < xMin) {
            if (highs.size() - location > 0)
                BankerCost = (highs.get(location) + nowprice) * 0.5;
            else
                BankerCost = nowprice;
        }

        // Caps the banker cost at ChipsActive when it exceeds it and is at least avgf.
        if (BankerCost > ChipsActive && BankerCost >= avgf) {

            BankerCost = ChipsActive;
        }

        // Non-finite results are published as 0, so the stored prices are always finite.
        if (Double.isInfinite(ChipsActive) || Double.isNaN(ChipsActive)) ChipsActive = 0;
        if (Double.isInfinite(BankerCost) || Double.isNaN(BankerCost)) BankerCost = 0;
        if (Double.isInfinite(avgf) || Double.isNaN(avgf)) avgf = 0;


        // A fresh IntelligentChip acts as the holder for this bar's buckets and three prices.
        IntelligentChip intelligentChip = new IntelligentChip(mContext);
        intelligentChip.chips = chips;
        intelligentChip.allCostPrice = ChipsActive;
        intelligentChip.bankerCostPrice = BankerCost;
        intelligentChip.profitCostPrice = avgf;
        intelligentChips.addFirst(intelligentChip);
    }

    /**
     * Left empty; results come from getIntelligentChips.
     */
    @Override
    public void compute() {
    }

    /**
     * 筹码
     */
    public static class Chip {
        /**
         * max and min are the bucket's edges. all and banker are its shares in the two histograms,
         * in parts per ten thousand of window volume, or 10000 each when the range is flat.
         */
        public double max;
        public double min;
        public double all;
        public double banker;

        @Override
        public String toString() {
            return "Chip{" +
                    "max=" + max +
                    ", min=" + min +
                    ", all=" + all +
                    ", banker=" + banker +
                    '}';
        }
    }

}
