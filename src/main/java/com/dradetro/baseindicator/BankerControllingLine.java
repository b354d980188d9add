/*
 * Builds a main-chart indicator from the loaded bars: three smoothed median-price lines shifted
 * forward (DATA1–DATA3), and two series, VBA and MAI2, that hold 1.0 on signal bars and 0.0
 * elsewhere. compute() clears all five public lists, then rebuilds them from klineData and the
 * inherited highs, lows and closes lists. Each private getX helper turns one formula line into a
 * per-bar list using base-class series functions such as MA, REF, CROSS, EMA and COUNT. The
 * helpers are chained: AAW feeds AAX, AAX1, MAI and then VBA, while closes feed VB2 and MAC3 into
 * MAI2.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 庄家控盘线。
 */

@Indicator(hwid = 60, index = 37)
public class BankerControllingLine extends BaseIndicator {

    /**
     * Per-bar output series, filled by compute(). DATA1–DATA3 are NaN until their start bar.
     */
    public List<Double> DATA1 = new ArrayList<>();
    public List<Double> DATA2 = new ArrayList<>();
    public List<Double> DATA3 = new ArrayList<>();
    public List<Double> VBA = new ArrayList<>();
    public List<Double> MAI2 = new ArrayList<>();

    public BankerControllingLine(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_controlling_line);
    }

    @Override
    public void compute() {
        // Clearing first means an early return on empty data leaves all five series empty rather
        // than holding the previous run's values.
        DATA1.clear();
        DATA2.clear();
        DATA3.clear();
        VBA.clear();
        MAI2.clear();
        List<KlineValue> values = klineData.getKlineValues();
        if (values == null || values.size() == 0)
            return;

        // Column i uses smoothing period K[i], start bar L[i] and shift M[i]. L[i]-M[i] equals
        // K[i] in every column (8-3=5, 13-5=8, 21-8=13), so the earliest value shifted is the
        // first one smoothed recursively.
        int[] K = new int[]{5, 8, 13};
        int[] L = new int[]{8, 13, 21};
        int[] M = new int[]{3, 5, 8};
        double P = 3;
        int count = values.size();

        // Rows are bars and columns are periods. High(K)+1 gives four columns, of which columns
        // 0–2 hold the three periods. NaN marks a bar that has no value.
        double[][] AAE = new double[values.size()][High(K) + 1];
        for (int i = 0; i < AAE.length; i++) {
            for (int j = 0; j < AAE[i].length; j++) {
                AAE[i][j] = Double.NaN;
            }
        }
        double[][] AAF = new double[values.size()][High(K) + 1];
        for (int i = 0; i < AAF.length; i++) {
            for (int j = 0; j < AAF[i].length; j++) {
                AAF[i][j] = Double.NaN;
            }
        }

        // Smoothed average of the median price (HIGH+LOW)/2 for each period in K
        for (int i = 0; i < High(K); i++) {
            if (count >= K[i]) {
                double AAA = 0;
                double sum = 0;
                for (int j = 0; j < K[i]; j++) {
                    // Bars before K[i]-1 are left at 0 rather than NaN; the shift step never reads
                    // them.
                    AAE[j][i] = 0;
                    AAA = (values.get(j).getHigh() + values.get(j).getLow()) / 2;
                    sum += AAA;
                }
                // Seed value, with AAA holding the median of bar K[i]-1 after the loop. For K=5, a
                // median sum of 50 and a last median of 12: (50 - 10 + 12)/5 = 10.4.
                AAE[K[i] - 1][i] = (sum - sum / K[i] + AAA) / K[i];
                for (int k = K[i]; k < count; k++) {
                    AAA = (values.get(k).getHigh() + values.get(k).getLow()) / 2;
                    // Recursive smoothing. With K=5, a previous value of 10.4 and a median of 11:
                    // (41.6 + 11)/5 = 10.52.
                    AAE[k][i] = (AAE[k - 1][i] * (K[i] - 1) + AAA) / K[i];
                }
            }
        }

        // Shift each smoothed line forward by M[i] bars, starting at L[i]
        for (int i = 0; i <= 2; i++) {
            if (count >= L[i]) {
                for (int j = L[i]; j < count; j++) {
                    // Each bar takes the smoothed value from M[i] bars earlier, so DATA1 at bar 8
                    // is AAE[5]. Bars before L[i] stay NaN, and a column is entirely NaN when
                    // count < L[i].
                    AAF[j][i] = AAE[j - M[i]][i];
                }
            }
        }
        for (int i = 0; i < count; i++) {
            DATA1.add(AAF[i][0]);
            DATA2.add(AAF[i][1]);
            DATA3.add(AAF[i][2]);
        }
        List<Double> AAW = getKC(highs, lows, closes);
        List<Double> AAX = getAAX(AAW);
        // AAY is passed to getAAX1 both as the per-bar EMA period and as the multiplier.
        List<Double> AAY = MIN(EXIST(AAW, 55), 9);
        List<Double> AAX1 = getAAX1(AAX, AAY);
        List<Double> maxa3 = MA(AAX1, 3.0);
        List<Double> maxa5 = MA(AAX1, 5.0);
        List<Double> MAI = getMAI(AAX1, maxa3, maxa5);
        // getVBA repeats MAI's tests and also requires FILTER(MAI,5) to equal 1.
        List<Double> VBA1 = getVBA(AAX1, maxa3, maxa5, MAI);
        VBA.addAll(VBA1);

        List<Double> VB2 = getVB2(closes);
        List<Double> VB3 = getVB3(VB2);
        List<Double> MAC3 = getMAC3(closes);
        // MAC3MA averages MAC3 over P=3 bars. PLOYLINE is built from CROSS(MAC3, MAC3MA), and
        // ployLine from the swapped CROSS(MAC3MA, MAC3).
        List<Double> MAC3MA = MA(MAC3, P);
        List<Double> AC3 = CROSS(MAC3, MAC3MA);
        List<Double> PLOYLINE = PLOYLINE(AC3, MAC3MA);
        List<Double> cross = CROSS(MAC3MA, MAC3);
        List<Double> ployLine = PLOYLINE(cross, MAC3);

        // The local MAI2 shadows the field, so this.MAI2 is needed to fill the public list.
        List<Double> MAI2 = getMAI2(MAC3, MAC3MA, PLOYLINE, ployLine, VB2);
        this.MAI2.addAll(MAI2);
    }

    /**
     * Returns the array length (3 for K), which bounds the period loop and sizes the work arrays.
     */
    private int High(int[] K) {
        return K.length;
    }


    /**
     * MAI2:IF(COUNT(CROSS(MAC3,MAC3MA),PLOYLINE1<REF(PLOYLINE1,3).AND.PLOYLINE2>REF(PLOYLINE2,3))=1
     * .AND.LLV(VB2,3)=LLV(VB2,11).AND.COUNT(VB2<0,2)>0.AND.CROSS(VB2,MA(VB2,2)),1,0)
     */
    private List<Double> getMAI2(List<Double> MAC3, List<Double> MAC3MA, List<Double> PLOYLINE1, List<Double> PLOYLINE2, List<Double> VB2) {
        // list marks bars where PLOYLINE1 is below its value 3 bars back and PLOYLINE2 is above
        // its value 3 bars back. COUNT then combines that list with AC3.
        List<Double> AC3 = CROSS(MAC3, MAC3MA);
        List<Double> REF3 = REF(PLOYLINE1, 3.0);
        List<Double> ref33 = REF(PLOYLINE2, 3.0);
        List<Double> list1 = new ArrayList<>();
        List<Double> list2 = new ArrayList<>();
        for (int i = 0; i < MAC3.size(); i++) {
            // A comparison with a NaN operand is false, so such bars get 0.
            if (PLOYLINE1.get(i) < REF3.get(i)) {
                list1.add(1.0);
            } else {
                list1.add(0.0);
            }
            if (PLOYLINE2.get(i) > ref33.get(i)) {
                list2.add(1.0);
            } else {
                list2.add(0.0);
            }
        }
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < MAC3.size(); i++) {
            if (list1.get(i) == 1.0 && list2.get(i) == 1.0) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        List<Double> COUNT = COUNT(AC3, list);


        List<Double> LL3 = LLV(VB2, 3.0);
        List<Double> LL11 = LLV(VB2, 11.0);

        List<Double> list3 = new ArrayList<>();
        for (int i = 0; i < VB2.size(); i++) {
            if (VB2.get(i) < 0.0) {
                list3.add(1.0);
            } else {
                list3.add(0.0);
            }
        }

        List<Double> COUNT2 = COUNT(list3, 2.0);
        List<Double> MA2 = MA(VB2, 2.0);
        List<Double> CROSS = CROSS(VB2, MA2);
        List<Double> list4 = new ArrayList<>();
        // The same test as getVB3: VB2's 3-bar low equals its 11-bar low, the 2-bar COUNT of
        // negative VB2 is positive, and CROSS(VB2, MA2) is 1.
        for (int i = 0; i < LL3.size(); i++) {
            double l1 = LL3.get(i);
            double l2 = LL11.get(i);
            double c2 = COUNT2.get(i);
            double c = CROSS.get(i);
            if (l1 == l2 && c2 > 0 && c == 1.0) {
                list4.add(1.0);
            } else {
                list4.add(0.0);
            }
        }

        List<Double> MAI2 = new ArrayList<>();
        for (int i = 0; i < COUNT.size(); i++) {
            double s = COUNT.get(i);
            double s2 = list4.get(i);
            // A bar signals only when COUNT is exactly 1 and the VB2 test also holds.
            if (s == 1.0 && s2 == 1.0) {
                MAI2.add(1.0);
            } else {
                MAI2.add(0.0);
            }
        }
        return MAI2;
    }

    /**
     * MAC3:ATAN((MA(CLOSE,3)/REF(MA(CLOSE,3),1)-1)*100)*180/3.1411593;
     */
    private List<Double> getMAC3(List<Double> closes) {
        List<Double> MAC3List = new ArrayList<>();
        // AAAList holds the percent change of the 3-bar close average; 10.2 after 10.0 gives 2.0.
        // Its ATAN is then scaled by 180 over the formula's constant.
        List<Double> maClose3 = MA(closes, 3.0);
        List<Double> ref = REF(maClose3, 1.0);
        List<Double> AAAList = new ArrayList<>();
        for (int i = 0; i < maClose3.size(); i++) {
            double MAClose3 = maClose3.get(i);
            double refClose3 = ref.get(i);
            AAAList.add((MAClose3 / refClose3 - 1) * 100);
        }
        List<Double> atan = ATAN(AAAList);
        for (int i = 0; i < atan.size(); i++) {
            MAC3List.add(atan.get(i) * 180 / 3.1411593f);
        }
        return MAC3List;
    }

    /**
     * VB3:LLV(VB2,3)=LLV(VB2,11).AND.COUNT(VB2<0,2)>0.AND.CROSS(VB2,MA(VB2,2))
     */
    private List<Double> getVB3(List<Double> VB2List) {
        List<Double> list = new ArrayList<>();
        List<Double> LL3 = LLV(VB2List, 3.0);
        List<Double> LL11 = LLV(VB2List, 11.0);

        List<Double> list3 = new ArrayList<>();
        for (int i = 0; i < VB2List.size(); i++) {
            if (VB2List.get(i) < 0.0) {
                list3.add(1.0);
            } else {
                list3.add(0.0);
            }
        }

        List<Double> COUNT3 = COUNT(list3, 2.0);
        List<Double> MA2 = MA(VB2List, 2.0);
        List<Double> CROSS = CROSS(VB2List, MA2);
        for (int i = 0; i < LL3.size(); i++) {
            double l1 = LL3.get(i);
            double l2 = LL11.get(i);
            double c3 = COUNT3.get(i);
            double c = CROSS.get(i);
            // The result is 1.0 only on bars where all three tests hold.
            if (l1 == l2 && c3 > 0 && c == 1.0) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * VB2:(EMA(EMA(CLOSE-REF(CLOSE,1),6),6)/EMA(EMA(ABS(CLOSE-REF(CLOSE,1)),6),6))*100;
     */
    private List<Double> getVB2(List<Double> closes) {
        List<Double> VB2 = new ArrayList<>();
        // list holds the bar-to-bar change in close. A double-smooths that change and B
        // double-smooths its absolute value, so A/B*100 weighs net movement against total
        // movement.
        List<Double> ref = REF(closes, 1.0);
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double r = ref.get(i);
            list.add(close - r);
        }
        List<Double> A = EMA(EMA(list, 6), 6);
        List<Double> B = EMA(EMA(ABS(list), 6), 6);
        for (int i = 0; i < A.size(); i++) {
            // Where B is 0 (a flat stretch), 0/0 gives NaN in Java double arithmetic.
            VB2.add(A.get(i) / B.get(i) * 100);
        }
        return VB2;
    }

    /**
     * VBA:IF(MA5>3.AND.AAX1<REF(AAX1,1).AND.CROSS(MA3,AAX1).AND.FILTER(MAI,5)=1,1,0),
     */
    private List<Double> getVBA(List<Double> AAX1, List<Double> MA3, List<Double> MA5, List<Double> MAI) {
        // Iteration follows MA5's length, and every input list is read at the same index.
        List<Double> ref1AAX1 = REF(AAX1, 1.0);
        List<Double> cross1 = CROSS(MA3, AAX1);
        List<Double> filter = FILTER(MAI, 5);
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < MA5.size(); i++) {
            double m5 = MA5.get(i);
            double ax1 = AAX1.get(i);
            double refAax1 = ref1AAX1.get(i);
            double cross = cross1.get(i);
            double f = filter.get(i);
            if (m5 > 3 && ax1 < refAax1 && cross == 1.0 && f == 1.0) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * MAI:IF(MA5>3&&AAX1<REF(AAX1,1)&&CROSS(MA3,AAX1),1,0),
     */
    private List<Double> getMAI(List<Double> AAX1, List<Double> MA3, List<Double> MA5) {
        List<Double> ref1 = REF(AAX1, 1.0);
        List<Double> cross = CROSS(MA3, AAX1);
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < AAX1.size(); i++) {
            double ax1 = AAX1.get(i);
            double m5 = MA5.get(i);
            double refAax1 = ref1.get(i);
            double c = cross.get(i);
            // A bar gets 1.0 only when MA5 > 3, AAX1 has dropped below its previous value, and
            // CROSS(MA3, AAX1) is 1.
            if (m5 > 3 && ax1 < refAax1 && c == 1.0) {
                list.add(1.0);
            } else {
                list.add(0.0);
            }
        }
        return list;
    }

    /**
     * 计算AAX1:=EMA(AAX,AAY)*AAY
     */
    private List<Double> getAAX1(List<Double> AAX, List<Double> AAY) {
        // AAY supplies the EMA period for each bar, and then multiplies that bar's EMA value.
        List<Double> emaAAX = EMA(AAX, AAY);
        List<Double> AAX1 = new ArrayList<>();
        for (int i = 0; i < emaAAX.size(); i++) {
            AAX1.add(emaAAX.get(i) * AAY.get(i));
        }
        return AAX1;
    }

    /**
     * 计算AAX:=(AAW-MA(AAW,9))/MA(AAW,9)*100
     */
    private List<Double> getAAX(List<Double> AAW) {
        List<Double> MA9 = MA(AAW, 9.0);
        List<Double> AAX = new ArrayList<>();
        for (int i = 0; i < AAW.size(); i++) {
            double aaw = AAW.get(i);
            double ma = MA9.get(i);
            // Percent deviation from the 9-bar average: AAW 110 with an average of 100 gives 10. A
            // zero average gives an infinite or NaN value.
            AAX.add((aaw - ma) / ma * 100);
        }
        return AAX;
    }

    /**
     * 计算AAW:=FORCAST((H+L+2*C)/4*0.6180+C*0.3820,3)
     */
    private List<Double> getKC(List<Double> highs, List<Double> lows, List<Double> closes) {
        List<Double> AAW = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double C = closes.get(i);
            double H = highs.get(i);
            double L = lows.get(i);
            // Weighted price: with H=12, L=8 and C=10 it is 10*0.618 + 3.82, about 10.0; the float
            // literals add small rounding. FORCAST then projects this series over 3 bars.
            AAW.add((2 * C + H + L) / 4 * 0.618f + C * 0.382f);
        }
        return FORCAST(AAW, 3);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
