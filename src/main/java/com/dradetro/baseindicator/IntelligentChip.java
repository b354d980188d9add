/*
 * Builds a volume-by-price chip distribution for each of the most recent bars and derives three
 * cost prices from it. getIntelligentChips is the entry point, since compute does nothing: it
 * gathers the last num bars to find their highest and lowest close, then calls getChips once per
 * bar, walking backwards from the newest. Each getChips call takes up to 200 bars ending at its
 * index and spreads their volume over 100 equal price buckets. It then prepends a new
 * IntelligentChip holding the bucket list and the three prices to intelligentChips. Both
 * intelligentChips and chips get new lists on every run, so results from an earlier call survive
 * only in the list that call returned.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Indicator(gnid = 992, hwid = 992, index = 48)
public class IntelligentChip extends BaseIndicator {
    /**
     * Volume-weighted mean of the bucket midpoints over the whole distribution, or the range
     * midpoint when that mean lands exactly on the low; 0 when not finite.
     */
    public double allCostPrice;
    /**
     * Cost from the buckets up to the one holding the latest close, with the fallbacks and cap
     * applied in getChips; 0 when not finite.
     */
    public double bankerCostPrice;
    /**
     * Close weighted by adjusted volume times the squared bar position over the later half of the
     * window; 0 when not finite.
     */
    public double profitCostPrice;

    /**
     * Filled by getIntelligentChips in ascending bar order, so the last element belongs to the
     * newest bar.
     */
    public LinkedList<IntelligentChip> intelligentChips;
    /**
     * The last num bars, oldest first; getChips does not read it because its local list of the
     * same name shadows it.
     */
    public LinkedList<KlineValue> klineValues;

    public IntelligentChip(Context context) {
        super(context);
    }

    /**
     * One price bucket: min and max are its edges, and all and banker are volume shares scaled so
     * that 1E4 stands for the window's total volume.
     */
    public static class Chip {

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

    /**
     * Bucket list of the latest getChips call, highest bucket first because buckets are prepended
     * in ascending order.
     */
    public LinkedList<Chip> chips;

    @Override
    public String getName() {
        return mContext.getString(R.string.intelligent_chip);
    }

    @Override
    public void compute() {
        //这个指标与其他指标有区别，因为它是单独计算的。
    }

    /**
     * When num is zero, negative or larger than the bar count, the size checks never match, so
     * every bar is used in both loops.
     */
    public List<IntelligentChip> getIntelligentChips(int num) {
        intelligentChips = new LinkedList<>();
        klineValues = new LinkedList<>();
        if (klineData == null) {
            return intelligentChips;
        }
        List<KlineValue> rawKlineValues = klineData.getKlineValues();
        if (rawKlineValues == null || rawKlineValues.size() == 0) {
            return intelligentChips;
        }
        int size = rawKlineValues.size();

        // Extremes of the close over the same num bars, so every window's price range covers at
        // least these closes.
        double maxClose = Double.MIN_VALUE;
        double minClose = Double.MAX_VALUE;
        for (int i = size - 1; i >= 0; i--) {
            KlineValue klineValue = rawKlineValues.get(i);
            klineValues.addFirst(klineValue);

            if (klineValue.getClose() > maxClose) {
                maxClose = klineValue.getClose();
            }
            if (klineValue.getClose() < minClose) {
                minClose = klineValue.getClose();
            }
            if (klineValues.size() == num) {
                break;
            }
        }

        // Walks from the newest bar backwards; each getChips call prepends, so the list ends in
        // ascending index order.
        for (int i = rawKlineValues.size() - 1; i >= 0; i--) {
            getChips(i, maxClose, minClose);
            if (intelligentChips.size() == num) {
                break;
            }
        }

        return intelligentChips;
    }


    /**
     * @param index    intelligent Chip生成的索引
     * @param maxClose highest close of the displayed range
     * @param minClose lowest close of the displayed range
     */
    private void getChips(int index, double maxClose, double minClose) {
        if (klineData == null) {
            return;
        }
        List<KlineValue> rawKlineValues = klineData.getKlineValues();
        if (rawKlineValues == null || rawKlineValues.size() == 0) {
            return;
        }

        // Window of up to 200 bars ending at index, oldest first.
        LinkedList<KlineValue> klineValues = new LinkedList<>();
        LinkedList<Double> lows = new LinkedList<>();
        LinkedList<Double> highs = new LinkedList<>();
        LinkedList<Double> vols = new LinkedList<>();
        LinkedList<Double> closes = new LinkedList<>();
        for (int i = index; i >= 0; i--) {
            KlineValue klineValue = rawKlineValues.get(i);
            klineValues.addFirst(klineValue);
            lows.addFirst(klineValue.getLow());
            highs.addFirst(klineValue.getHigh());
            vols.addFirst(klineValue.getVol());
            closes.addFirst(klineValue.getClose());
            if (klineValues.size() == 200) {
                break;
            }
        }

        if (klineValues.size() == 0) {
            return;
        }

        double highRaw = Double.MIN_VALUE;
        double lowRaw = Double.MAX_VALUE;
        for (int i = 0; i < klineValues.size(); i++) {
            KlineValue klineValue = klineValues.get(i);
            if (klineValue.getHigh() > highRaw) {
                highRaw = klineValue.getHigh();
            }
            if (klineValue.getLow() < lowRaw) {
                lowRaw = klineValue.getLow();
            }
        }
        double high = Math.max(highRaw, maxClose);
        double low = Math.min(lowRaw, minClose);

        //需要代码结束后添加到intelligentChips

        chips = new LinkedList<>();
        double[] chipAllValues = new double[100];
        double[] chipBankerValues = new double[100];
        List<Double> passValues = new ArrayList<>();

        // Flat window: every bucket collapses to the single price and gets the full 1E4 share, and
        // all three costs equal that price.
        if (high == low) {
            double[] chipPartValues = new double[101];
            for (int i = 0; i < chipPartValues.length; i++) {
                chipPartValues[i] = low;
            }
            passValues.add(low);
            for (int i = 0; i < 100; i++) {
                chipAllValues[i] = 1E4;
                chipBankerValues[i] = 1E4;
                Chip chip = new Chip();
                chip.max = low;
                chip.min = low;
                chip.all = chipAllValues[i];
                chip.banker = chipBankerValues[i];
                chips.addFirst(chip);
            }
            IntelligentChip intelligentChip = new IntelligentChip(mContext);
            intelligentChip.chips = chips;
            intelligentChip.allCostPrice = low;
            intelligentChip.bankerCostPrice = low;
            intelligentChip.profitCostPrice = low;
            intelligentChips.addFirst(intelligentChip);
            return;
        }

        // Splits the range into 100 buckets with 101 edges; for low 10 and high 20, k is 0.1 and
        // bucket j spans about 10+0.1j to 10+0.1(j+1).
        double k = (high - low) / 100;
        double rangePrice = low;
        double[] chipPartValues = new double[101];
        chipPartValues[0] = low;
        for (int i = 1; i < chipPartValues.length; i++) {
            rangePrice += k;
            chipPartValues[i] = rangePrice;
        }

        List<Integer> indexLists = new ArrayList<>();
        List<Integer> bankerIndexLists = new ArrayList<>();
        double D2 = 0.0;
        double D3 = 0.0;
        for (int i = 0; i < lows.size(); i++) {

            // H holds the bar's low and L its high, which is how the bucket tests below read them.
            double H = lows.get(i);
            double L = highs.get(i);
            double V = vols.get(i);
            double C = closes.get(i);
            //每天价格平均分配
            for (int j = 0; j < 100; j++) {
                double chipLeft = chipPartValues[j];
                double chipRight = chipPartValues[j + 1];
                // The first bucket whose half-open span holds the low starts the run (for a flat
                // bar, the first bucket touching the price ends it at once); later buckets join
                // while the high is above their right edge, and the bucket holding the high ends
                // the run. With the low in bucket 3 and the high in bucket 5, buckets 3, 4 and 5
                // each receive V/3.
                if (indexLists.size() == 0) {
                    if (H == L) {
                        if (H >= chipLeft && L <= chipRight) {
                            indexLists.add(j);
                            break;
                        }
                    } else {
                        if (H >= chipLeft && H < chipRight) {
                            indexLists.add(j);
                        }
                    }
                } else if (L >= chipLeft && L > chipRight) {
                    indexLists.add(j);
                } else if (L > chipLeft && L <= chipRight) {
                    indexLists.add(j);
                    break;
                }
            }
            // Volume is split evenly over the matched buckets, and the list is cleared for the
            // next bar.
            if (indexLists.size() != 0) {
                double value = V / indexLists.size();
                for (int j = 0; j < indexLists.size(); j++) {
                    chipAllValues[indexLists.get(j)] += value;
                }
                indexLists.clear();
            }

            //以收盘价为准,平均分配，80%的数量
            for (int j = 0; j < 100; j++) {
                double chipLeft = chipPartValues[j];
                double chipRight = chipPartValues[j + 1];
                // The run starts at the bucket holding the low but, unlike the loop above, ends at
                // the bucket whose half-open span holds the close.
                if (bankerIndexLists.size() == 0) {
                    if (H >= chipLeft && H < chipRight) {
                        bankerIndexLists.add(j);
                    }
                } else if (C >= chipLeft && C > chipRight) {
                    bankerIndexLists.add(j);
                } else if (C >= chipLeft && C < chipRight) {
                    bankerIndexLists.add(j);
                    break;
                }
            }
            if (bankerIndexLists.size() != 0) {
                int count = bankerIndexLists.size();
                double value;
                // The banker share is 80% of the volume scaled by where the close sits in the bar:
                // low 10, high 12, close 11 and V 1000 over 3 buckets gives 0.5*1000*0.8/3, about
                // 133.3 each; a close at the low gives 0, and a flat bar gives the full 80%.
                if (L != H && C == H) {
                    value = 0.0;
                } else if (L != H && C != H) {
                    value = (C - H) / (L - H) * V * 0.8 / count;
                } else {
                    value = 0.8 * V / count;
                }
                for (int j = 0; j < bankerIndexLists.size(); j++) {
                    chipBankerValues[bankerIndexLists.get(j)] += value;
                }
                bankerIndexLists.clear();
            }

            // Only the later half of the window feeds D4, each bar weighted by its adjusted volume
            // times i squared, so with 200 bars the bar at i 199 weighs 39601V against 10000V at i
            // 100. Volume is scaled by the close's position as above, and a flat bar counts only
            // when i is above 1 and its price is at or above the previous bar's high.
            if (i >= (int) (0.5 * lows.size())) {
                if (L != H && C == H) {
                    V = 0.0;
                } else if (L != H && C != H) {
                    V *= (C - H) / (L - H);
                } else if (L == H && (i <= 1 || highs.get(i - 1) > L)) {
                    V = 0.0;
                }

                double value = C * V * i * i;
                double weight = V * i * i;

                D2 += value;
                D3 += weight;
            }

        }

        // When every weight is zero this is 0/0, giving NaN, which is reset to 0 further down.
        double D4 = D2 / D3;


        passValues.add(D4);


        // Total window volume, the base for scaling buckets to a share of 1E4; the all values sum
        // to 1E4 when every bar's volume landed in some bucket.
        double allSum = 0.0;
        for (int j = 0; j < vols.size(); j++) {
            double val = vols.get(j);
            allSum += val;
        }

        for (int i = 0; i < 100; i++) {
            chipAllValues[i] = chipAllValues[i] / allSum * 1E4;
            chipBankerValues[i] = chipBankerValues[i] / allSum * 1E4;
            Chip chip = new Chip();
            chip.max = chipPartValues[i + 1];
            chip.min = chipPartValues[i];
            chip.all = chipAllValues[i];
            chip.banker = chipBankerValues[i];
            chips.addFirst(chip);
        }

        // Latest close, read from the inherited closes list at the same index as the kline list;
        // nowIndex ends as the last bucket whose closed span holds it, so a price on an edge picks
        // the upper bucket, and it stays 0 if none matches.
        double lastC = this.closes.get(index);
        int nowIndex = 0;
        for (int i = 0; i < 100; i++) {
            double left = chipPartValues[i];
            double right = chipPartValues[i + 1];
            if (lastC >= left && lastC <= right) {
                nowIndex = i;
            }
        }


        double allProfitCostPrice = 0.0;
        double allProfitCostVolValue = 0.0;
        // Volume-weighted mean of the bucket midpoints across all 100 buckets.
        for (int i = 1; i < chipPartValues.length; i++) {
            double mp = (chipPartValues[i] + chipPartValues[i - 1]) * 0.5;
            double mv = chipAllValues[i - 1];
            allProfitCostVolValue += mv;
            allProfitCostPrice += mp * mv;
        }
        allProfitCostPrice /= allProfitCostVolValue;
        // 开盘首日allPrice、allBankerPrice都===min？？
        if (allProfitCostPrice == low && allProfitCostPrice < high) {
            allProfitCostPrice = (low + high) * 0.5;
        }


        double bankerCostPrice;
        double priceCost;

        // Price and volume sums both cover buckets 0..nowIndex.
        if (nowIndex > 0) {
            double sumPrice = 0.0;
            double sumVol = 0.0;
            for (int i = 1; i <= nowIndex; i++) {
                double mp = (chipPartValues[i] + chipPartValues[i - 1]) * 0.5;
                double mv = chipAllValues[i - 1];
                sumVol += mv;
                sumPrice += mp * mv;
            }
            sumVol += chipAllValues[nowIndex];
            sumPrice += (chipPartValues[nowIndex] + chipPartValues[nowIndex + 1]) * 0.5 * chipAllValues[nowIndex];

            // Any zero, NaN or infinite sum switches to the fallback used in the other two places:
            // the mean of the high and close at index when highs reaches that index, else the
            // close alone.
            if (Double.isNaN(sumVol) || sumVol == 0.0 || Double.isInfinite(sumVol) || Double.isNaN(sumPrice) || Double.isInfinite(sumPrice) || sumPrice == 0.0) {
                priceCost = this.highs.size() - index > 0 ? (this.highs.get(index) + lastC) * 0.5 : lastC;
            } else {
                priceCost = sumPrice / sumVol;
            }

        } else {
            priceCost = this.highs.size() - index > 0 ? (this.highs.get(index) + lastC) * 0.5 : lastC;
        }

        // A cost below the window's low is replaced by the same fallback.
        if (priceCost < low) {
            priceCost = this.highs.size() - index > 0 ? (this.highs.get(index) + lastC) * 0.5 : lastC;
        }

        // Capped at allProfitCostPrice only when above it and not below D4: with
        // allProfitCostPrice 14 and D4 13, a cost of 15 becomes 14, but with D4 16 it stays 15.
        if (priceCost > allProfitCostPrice && priceCost >= D4) {
            priceCost = allProfitCostPrice;
        }

        bankerCostPrice = priceCost;
        // Non-finite results are stored as 0, after D4 has already been used in the cap above.
        if (Double.isInfinite(allProfitCostPrice) || Double.isNaN(allProfitCostPrice)) {
            allProfitCostPrice = 0;
        }

        if (Double.isInfinite(bankerCostPrice) || Double.isNaN(bankerCostPrice)) {
            bankerCostPrice = 0;
        }

        if (Double.isInfinite(D4) || Double.isNaN(D4)) {
            D4 = 0;
        }

        // A fresh instance carries this bar's results together with its own bucket list.
        IntelligentChip intelligentChip = new IntelligentChip(mContext);
        intelligentChip.chips = chips;
        intelligentChip.allCostPrice = allProfitCostPrice;
        intelligentChip.bankerCostPrice = bankerCostPrice;
        intelligentChip.profitCostPrice = D4;
        intelligentChips.addFirst(intelligentChip);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
