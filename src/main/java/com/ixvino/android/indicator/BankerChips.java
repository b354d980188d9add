/*
 * Computes two per-bar series, zlin and zlfresh, from the kline data held by the base class.
 * compute averages the four prices into XA, subtracts the previous XA from the low, and smooths
 * the result into A1. It keeps A1 only on bars that set the 33-bar low and smooths that into B1.
 * It then marks B1 where it rose or fell against the previous bar, provided getRSI1 is below 30.
 * The overridden REF, SMA, MAX, EMA and LLV each turn a list into a new list of equal length, and
 * compute and getRSI1 chain them. Both outputs are cleared first, so each call replaces the
 * earlier results.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.model.KlineValue;
import com.ixvino.android.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 31, hwid = 57, index = 31)
public class BankerChips extends BaseIndicator {

    /**
     * One value per bar: B1 where B1 beats the previous bar's B1 and RSI1 is below 30, otherwise 0
     * rather than NaN.
     */
    public List<Double> zlin = new ArrayList<>();// 庄码筹
    /**
     * Holds B1 where B1 fell against the previous bar, under the same RSI1 condition, otherwise 0;
     * if B1 is unchanged, both lists hold 0.
     */
    public List<Double> zlfresh = new ArrayList<>();// 庄码吐

    public BankerChips(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_chips); //庄码筹
    }

    @Override
    public void compute() {
        zlin.clear();
        zlfresh.clear();
        //原型：
        //XA:(LOW+OPEN+CLOSE+HIGH)/4;
        //RSI:REF(XA,1),NODRAW;
        //A:LOW-RSI;
        //A1:EMA(SMA(ABS(A),13,1)/SMA(MAX(A,0),10,1),10);
        //B1:EMA(FILTER(A1,LOW<=LLV(LOW,33)),3);
        //B2:REF(B1,1),NODRAW;
        //B3:REF(B1,2),NODRAW;
        //RSI1:SMA(MAX(CLOSE-REF(CLOSE,1),0),12,1)/SMA(ABS(CLOSE-REF(CLOSE,1)),12,1)*100;
        //筹码:IF(B1>B2 AND RSI1<30,B1,DRAWNULL),COLORBLUE;
        //吐筹码:IF(B1<B2 AND RSI1<30,B1,DRAWNULL),COLORYELLOW;
        List<KlineValue> values = klineData.getKlineValues();
        // With no bars, both output lists stay empty after the clears above.
        if (values == null || values.size() == 0) {
            return;
        }
        List<Double> xaList = new ArrayList<>(); //XA
        List<Double> arr = null; //A
        List<Double> a1List = null;
        List<Double> maxList = null;
        List<Double> b2List = null;
        //till:compute XA
        List<Double> Lows = new ArrayList<>();
        List<Double> Closes = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            KlineValue kv = values.get(i);
            // Low 10, open 12, close 14 and high 16 give an XA of 13.
            double xa = (kv.getLow() + kv.getOpen() + kv.getClose() + kv.getHigh()) / 4;
            xaList.add(xa);

            Lows.add(kv.getLow());
            Closes.add(kv.getClose());
        }
        // till:compute REF
        List<Double> xaRefs = REF(xaList, 1);
        //till:compute A
        arr = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // REF with n = 1 returns the bar itself at index 0, so on the first bar the low is
            // compared with that same bar's XA.
            double a = values.get(i).getLow() - xaRefs.get(i);
            arr.add(a);
        }
        //till:compute A1 A1:EMA(SMA(ABS(A),13,1)/SMA(MAX(A,0),10,1),10);
        List<Double> smaLists = SMA(ABS(arr), 13, 1);
        maxList = MAX(arr, 0);
        List<Double> smaLists1 = SMA(maxList, 10, 1);

        smaLists = OP.division2(smaLists, smaLists1);
        a1List = EMA(smaLists, 10);
        //till:compute B1:EMA(FILTER(A1,LOW<=LLV(LOW,33)),3);
        List<Double> llvs = LLV(Lows, 33);
        List<Double> b1FndList = new ArrayList<>();
        // LLV counts the current bar in its 33-bar window, so this test holds only when this low
        // equals the window minimum. Other bars store 0 instead of dropping out, so the 3-bar EMA
        // decays toward 0 between such lows.
        for (int i = 0; i < Lows.size(); i++) {
            double b1 = 0;
            if (Lows.get(i) <= llvs.get(i)) {
                b1 = a1List.get(i);
            }
            b1FndList.add(b1);
        }

        //compute RSI
        List<Double> rsi = getRSI1(Closes, REF(Closes, 1));

        //compute B1 and B2
        List<Double> b1List = EMA(b1FndList, 3);
        // On bar 0, REF returns B1 itself, so neither output can mark the first bar.
        b2List = REF(b1List, 1);

        //complete compute zlin zlfresh
        for (int i = 0; i < values.size(); i++) {
            double cb = 0, tb = 0;
            if (b1List.get(i) > b2List.get(i)) {
                cb = b1List.get(i);
            }

            if (b1List.get(i) < b2List.get(i)) {
                tb = b1List.get(i);
            }

            // The RSI1 gate runs after the direction tests and clears both marks; B1 4.2 over B2
            // 3.9 gives a zlin of 4.2 only when RSI1 is below 30.
            if (rsi.get(i) >= 30) {
                cb = 0;
                tb = 0;
            }

            zlin.add(cb);
            zlfresh.add(tb);
        }
    }

    /**
     * The numerator is the 12-bar smoothed upward close change and the denominator the 12-bar
     * smoothed absolute change. Since max(d, 0) lies between 0 and |d| and both go through the
     * same smoothing, the numerator never exceeds the denominator.
     */
    private List<Double> getRSI1(List<Double> closes, List<Double> refCloses) {
        List<Double> rsi = new ArrayList<>();
        List<Double> aList = new ArrayList<>();
        List<Double> a1List = null;
        List<Double> a2List = null;
        for (int i = 0; i < closes.size(); i++) {
            double a = closes.get(i) - refCloses.get(i);
            aList.add(a);
        }
        a1List = MAX(aList, 0);
        a1List = SMA(a1List, 12, 1);
        a2List = ABS(aList);
        a2List = SMA(a2List, 12, 1);

        rsi = OP.division2(a1List, a2List);
        rsi = OP.multiply(rsi, 100);
        return rsi;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * 移动计算
     *
     * @param values
     * @param n
     * @return
     */
    @Override
    protected List<Double> REF(List<Double> values, final double n) {
        List<Double> refs = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // A NaN shift turns every element into NaN.
            if (Double.isNaN(n)) {
                refs.add(Double.NaN);
            } else {
                // The first n elements are copied unshifted, so the input length is kept; with n =
                // 1, [a, b, c] becomes [a, a, b].
                if (i < n) {
                    refs.add(values.get(i));
                } else {
                    refs.add(values.get(i - (int) n));
                }
            }
        }
        return refs;
    }

    /**
     * 检测所得的值
     *
     * @param values
     * @param n
     * @param m
     * @return
     */
    @Override
    protected List<Double> SMA(List<Double> values, int n, int m) {
        // Leading NaN values pass through until the first real value seeds the average.
        boolean flag = false;
        List<Double> smaValues = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double value = values.get(i);
            if (Double.isNaN(value)) {
                smaValues.add(Double.NaN);
            } else {
                if (!flag) {
                    smaValues.add(value);
                    flag = true;
                } else {
                    // The new value gets m parts and the previous result n - m parts; n = 13, m =
                    // 1, previous 2.6 and value 0 give 2.4. A NaN after seeding is stored, and the
                    // next step reads it, so NaN then carries forward.
                    smaValues.add((m * value + (n - m) * smaValues.get(i - 1)) / n);
                }
            }
        }
        return smaValues;
    }

    /**
     * 大者
     *
     * @param values
     * @param n
     * @return
     */
    @Override
    protected List<Double> MAX(List<Double> values, double n) {
        List<Double> lists = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double value = values.get(i);
            double max = Math.max(value, n);
            lists.add(max);
        }
        return lists;
    }

    /**
     * EMA
     *
     * @param values
     * @param n
     * @return
     */
    @Override
    protected List<Double> EMA(List<Double> values, int n) {
        List<Double> emas = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double value = values.get(i);
            // A NaN input stays NaN, and the first value after a NaN, like element 0, restarts the
            // series from the raw value.
            if (Double.isNaN(value)) {
                emas.add(Double.NaN);
            } else if (i == 0) {
                emas.add(value);
            } else {
                double last = emas.get(i - 1);
                if (Double.isNaN(last)) {
                    emas.add(value);
                } else {
                    // This is (2 * value + (n - 1) * last) / (n + 1); n = 3, last 4 and value 8
                    // give 6.
                    double ema = (n - 1) * last / (n + 1) + 2 * value / (n + 1); //计算EMA
                    emas.add(ema); //EMA集合
                }
            }
        }
        return emas;
    }

    /**
     * n周期最小值
     *
     * @param values
     * @param n
     * @return
     */
    @Override
    protected List<Double> LLV(List<Double> values, double n) {
        List<Double> llvs = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            double value = values.get(i);
            double min = value;
            if (Double.isNaN(value)) {
                llvs.add(value);
            } else {
                // With n = 0 the scan runs back to the first bar, a running minimum over all bars
                // so far.
                if (n == 0) { //all to min!
                    for (int j = i; j >= 0; j--) {
                        double lowPrice = values.get(j);
                        if (lowPrice < min) {
                            min = lowPrice;
                        }
                    }
                } else {
                    // ko counts the bars visited, so the window is the current bar and the n - 1
                    // before it; with n = 3, values [5, 3, 4, 6] give 3 at index 3. NaN entries
                    // never compare lower, so they are skipped.
                    int ko = 0;
                    for (int j = i; j >= 0; j--) {
                        if (ko >= n) {
                            break;
                        }
                        double lowPrice = values.get(j);
                        if (lowPrice < min) {
                            min = lowPrice;
                        }
                        ko++;
                    }
                }
                llvs.add(min);
            }
        }
        return llvs;
    }
}
