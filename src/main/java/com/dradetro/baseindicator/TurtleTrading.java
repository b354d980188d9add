/*
 * Computes breakout buy and sell markers from each bar's high, low and close. A smoothed true
 * range is subtracted twice from the highest high to form the band AA. CROSS events of close
 * against the prior highest high and against band lines are then filtered into 0/1 series. Each
 * stage feeds the next: B1 gives bl3, B2 gives bl4, B3 gives bl5 and SS1 gives bl6. The helper
 * calls in compute therefore must keep their order. LHX separately follows runs of higher highs or
 * lower lows. The marker lists are cleared and refilled on each call, and LHX is replaced.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 57)
public class TurtleTrading extends BaseIndicator {

    /**
     * compute uses the static N1 for the breakout window, while getAA reads the instance field
     * params_n1. Changing one does not change the other.
     */
    public static int N1 = 16; //最高价周期
    public static int N2 = 13; //均线周期
    /**
     * computeLhx receives N3 - 1, so with 3 each bar is compared with the two bars before it.
     */
    public static int N3 = 3;
    public int params_n1 = 16;// 最高价周期
    public List<Double> B1 = new ArrayList<>();
    public List<Double> B2 = new ArrayList<>();
    public List<Double> B3 = new ArrayList<>();
    public List<Double> SS1 = new ArrayList<>();
    public List<Double> SS2 = new ArrayList<>();
    public List<Double> SSSS = new ArrayList<>();
    public List<Double> LHX = new ArrayList<>();

    public TurtleTrading(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.turtle_trading);
    }

    @Override
    public void compute() {
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }

        B1.clear();
        B2.clear();
        B3.clear();
        SS1.clear();
        SS2.clear();
        SSSS.clear();
        List<Double> close = new ArrayList<>();
        List<Double> high = new ArrayList<>();
        List<Double> low = new ArrayList<>();
        List<Double> tr = new ArrayList<>();
        for (int i = 0; i < klineValues.size(); i++) {
            KlineValue klineValue = klineValues.get(i);
            double Closei = klineValue.getClose();
            double Highi = klineValue.getHigh();
            double Lowi = klineValue.getLow();
            high.add(Highi);
            close.add(Closei);
            low.add(Lowi);
            double Fmc = 0;
            // The first bar has no predecessor, so its own close serves as the previous close.
            if (i == 0) {
                Fmc = klineValue.getClose();
            } else {
                KlineValue preKlineValue = klineValues.get(i - 1);
                Fmc = preKlineValue.getClose();
            }
            double tr1 = Highi - Lowi;
            double tr2 = Math.max(tr1, Highi - Fmc);
            double tr3 = Math.max(tr2, Fmc - Lowi);
            tr.add(tr3);
        }
        // The true range uses the previous close from REF and is smoothed by SMA(…, 16, 1). High
        // 12, low 10 and previous close 9 give max(2, 3, -1) = 3.
        List<Double> tr1 = getTR1(high, low, REF(close, 1.0));
        List<Double> SMA = SMA(tr1, 16, 1);
        List<Double> AA = getAA(high, SMA);
        List<Double> hhv1 = HHV(high, N1);
        List<Double> hhv2 = REF(hhv1, 1.0);
        List<Double> cross = CROSS(close, hhv2);
        List<Double> sss = getSSS(AA, close);
        // In the gates below, a BARSLASTNEW value acts as the distance to the latest event, and
        // getB1 treats 0 as an event on the current bar.
        List<Double> bl1 = BARSLASTNEW(cross);
        List<Double> bl2 = BARSLASTNEW(sss);
        List<Double> b1 = getB1(bl1, bl2);
        // B1 must be filled before BARSLASTNEW(B1) is taken. B2, B3 and SS1 follow the same
        // pattern.
        B1.addAll(b1);
        List<Double> bl3 = BARSLASTNEW(B1);
        List<Double> b2 = getB2(cross, bl3, bl2);
        B2.addAll(b2);
        List<Double> bl4 = BARSLASTNEW(B2);
        List<Double> b3 = getB3(cross, bl3, bl4, bl2);
        B3.addAll(b3);
        List<Double> bl5 = BARSLASTNEW(B3);
        List<Double> cross1 = getSS(AA, close);
        List<Double> SS = getSS1(cross1, bl3, bl4, bl5, bl2);
        SS1.addAll(SS);
        List<Double> bl6 = BARSLASTNEW(SS1);
        List<Double> ss2 = getSS2(cross1, bl6, bl2, bl4, bl5);
        SS2.addAll(ss2);
        List<Double> ssss = getSSSS(sss, bl2, bl3);
        SSSS.addAll(ssss);
        LHX = computeLhx(high, low, N3 - 1);
    }

    //是否是两根以上的连续走势
    private List<Double> computeLhx(List<Double> high, List<Double> low, int n) {
        List<Double> lhx = new ArrayList<Double>();
        for (int i = 0; i < high.size(); i++) {
            int lowJ = 0;
            int highJ = 0;
            for (int j = i - n; j >= 0 && j < i; j++) {
                if (!Double.isNaN(low.get(i)) && !Double.isNaN(low.get(j)) && low.get(i) < low.get(j)) {
                    lowJ++;
                } else {
                    lowJ = 0;
                }

                if (!Double.isNaN(high.get(i)) && !Double.isNaN(high.get(j)) && high.get(i) > high.get(j)) {
                    highJ++;
                } else {
                    highJ = 0;
                }
            }

            if (highJ == n) {
                lhx.add(high.get(i));
            } else if (lowJ == n) {
                lhx.add(low.get(i));
            } else if (i >= (n - 1) && lhx.get(i - 1) == high.get(i - 1)) {
                lhx.add(high.get(i));
            } else if (i >= (n - 1) && lhx.get(i - 1) == low.get(i - 1)) {
                lhx.add(low.get(i));
            } else {
                lhx.add(Double.NaN);
            }

        }
        return lhx;
    }

    /**
     * AA is the params_n1-bar highest high minus twice the smoothed range. An HHV of 50 and an SMA
     * of 2 give 46.
     */
    private List<Double> getAA(List<Double> high, List<Double> SMA) {
        List<Double> AA = new ArrayList<Double>();
        List<Double> HHV = HHV(high, params_n1);
        for (int i = 0; i < high.size(); i++) {
            AA.add(HHV.get(i) - 2 * SMA.get(i));
        }
        return AA;
    }

    /**
     * Takes the lower of the 13-bar close EMA and AA, then passes that line and close to CROSS to
     * mark a sell-side event.
     */
    private List<Double> getSSS(List<Double> AA, List<Double> close) {
        List<Double> xx = EMA(close, N2);
        List<Double> min = new ArrayList<Double>();
        for (int i = 0; i < xx.size(); i++) {
            double min1 = Math.min(xx.get(i), AA.get(i));
            min.add(min1);
        }
        return CROSS(min, close);
    }

    /**
     * A bar is marked when a breakout happens on it (bl1 == 0) and, one bar earlier, the last sss
     * event was more recent than the last breakout. For example, previous bl2 = 3 and bl1 = 10
     * mark the first breakout after a sell.
     */
    private List<Double> getB1(List<Double> bl1, List<Double> bl2) {
        List<Double> B1 = new ArrayList<Double>();
        List<Double> ref1 = REF(bl2, 1.0);
        List<Double> ref2 = REF(bl1, 1.0);
        for (int i = 0; i < bl1.size(); i++) {
            double bl11 = bl1.get(i);
            double ref11 = ref1.get(i);
            double ref21 = ref2.get(i);
            if (bl11 == 0 && ref11 < ref21) {
                B1.add(1.0);
            } else {
                B1.add(0.0);
            }
        }
        return B1;
    }

    /**
     * Marks a further breakout that comes after the last B1 but not on the same bar (bl3 > 0),
     * with B1 newer than the last sss. Fewer than 3 breakouts may be counted over the bl2 window.
     */
    private List<Double> getB2(List<Double> cross, List<Double> bl3, List<Double> bl2) {
        List<Double> B2 = new ArrayList<Double>();
        List<Double> count = COUNT(cross, bl2);
        for (int i = 0; i < cross.size(); i++) {
            double cross1 = cross.get(i);
            double bl31 = bl3.get(i);
            double bl21 = bl2.get(i);
            double count1 = count.get(i);
            if (cross1 == 1 && bl31 < bl21 && bl31 > 0 && count1 < 3) {
                B2.add(1.0);
            } else {
                B2.add(0.0);
            }
        }
        return B2;
    }

    /**
     * count must lie strictly between 2 and 4, so for whole-number counts only 3 passes. The last
     * B2 must also be newer than the last B1.
     */
    private List<Double> getB3(List<Double> cross, List<Double> bl3, List<Double> bl4, List<Double> bl2) {
        List<Double> B3 = new ArrayList<Double>();
        List<Double> count = COUNT(cross, bl2);
        for (int i = 0; i < cross.size(); i++) {
            double cross1 = cross.get(i);
            double bl31 = bl3.get(i);
            double bl41 = bl4.get(i);
            double count1 = count.get(i);
            if (cross1 == 1 && bl41 < bl31 && count1 < 4 && count1 > 2) {
                B3.add(1.0);
            } else {
                B3.add(0.0);
            }
        }
        return B3;
    }

    /**
     * Uses the higher of AA and the 61-bar close EMA as the line passed to CROSS, so this trigger
     * sits above the one in getSSS.
     */
    private List<Double> getSS(List<Double> AA, List<Double> close) {
        List<Double> max = new ArrayList<Double>();
        List<Double> ema = EMA(close, 61);
        for (int i = 0; i < AA.size(); i++) {
            max.add(Math.max(AA.get(i), ema.get(i)));
        }
        return CROSS(max, close);
    }

    /**
     * Marks a cross where the last B3 is newer than the last B2, or the last B2 is newer than the
     * last B1. The last sss must also be older than the last B1, and fewer than 2 crosses may fall
     * in the bl4 window.
     */
    private List<Double> getSS1(List<Double> cross, List<Double> bl3, List<Double> bl4, List<Double> bl5, List<Double> bl2) {
        List<Double> SS = new ArrayList<Double>();
        List<Double> count = COUNT(cross, bl4);
        for (int i = 0; i < cross.size(); i++) {
            double cross1 = cross.get(i);
            double bl31 = bl3.get(i);
            double bl41 = bl4.get(i);
            double bl51 = bl5.get(i);
            double bl21 = bl2.get(i);
            double count1 = count.get(i);
            if (cross1 == 1 && (bl51 < bl41 || bl41 < bl31) && bl21 > bl31 && count1 < 2) {
                SS.add(1.0);
            } else {
                SS.add(0.0);
            }
        }
        return SS;
    }

    /**
     * Marks a cross after the last SS1 but not on the same bar (bl6 > 0), with SS1 newer than the
     * last sss and B3 newer than B2. Fewer than 3 crosses may fall in the bl4 window.
     */
    private List<Double> getSS2(List<Double> cross, List<Double> bl6, List<Double> bl2, List<Double> bl4, List<Double> bl5) {
        List<Double> SS2 = new ArrayList<Double>();
        List<Double> count = COUNT(cross, bl4);
        for (int i = 0; i < cross.size(); i++) {
            double cross1 = cross.get(i);
            double bl61 = bl6.get(i);
            double bl21 = bl2.get(i);
            double bl41 = bl4.get(i);
            double bl51 = bl5.get(i);
            double count1 = count.get(i);
            if (cross1 == 1 && bl61 < bl21 && bl51 < bl41 && bl61 > 0 && count1 < 3) {
                SS2.add(1.0);
            } else {
                SS2.add(0.0);
            }
        }
        return SS2;
    }

    /**
     * Marks an sss event when, one bar earlier, the last sss was older than the last B1, meaning
     * it is the first sss after a B1.
     */
    private List<Double> getSSSS(List<Double> sss, List<Double> bl2, List<Double> bl3) {
        List<Double> SSSS = new ArrayList<Double>();
        List<Double> ref1 = REF(bl2, 1.0);
        List<Double> ref2 = REF(bl3, 1.0);
        for (int i = 0; i < sss.size(); i++) {
            double sss1 = sss.get(i);
            double ref11 = ref1.get(i);
            double ref21 = ref2.get(i);
            if (sss1 == 1 && ref11 > ref21) {
                SSSS.add(1.0);
            } else {
                SSSS.add(0.0);
            }
        }
        return SSSS;
    }

    /**
     * Computes the true range for each bar, as the largest of the bar's range and the gaps from
     * the previous close to the high and to the low.
     */
    private List<Double> getTR1(List<Double> high, List<Double> low, List<Double> fmc) {
        List<Double> tr1 = new ArrayList<>();
        for (int i = 0; i < high.size(); i++) {
            double Highi = high.get(i);
            double Lowi = low.get(i);
            double Fmc = fmc.get(i);
            double tr11 = Highi - Lowi;
            double tr12 = Math.max(tr11, Highi - Fmc);
            double tr13 = Math.max(tr12, Fmc - Lowi);
            tr1.add(tr13);
        }
        return tr1;
    }


    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
