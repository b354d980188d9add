/*
 * Computes three delayed moving-average lines and two 0/1 signal series from the base class's
 * kline data and its inherited highs, lows and closes lists. compute first clears all five public
 * lists. It then smooths the bar midpoint (high + low) / 2 over 5, 8 and 13 bars into cptData,
 * copies each line forward by 3, 5 and 8 bars into outData, and unpacks the columns into DATA1 to
 * DATA3. Next it chains getKC, getAAX, getAAX1, getMAI and getVBA to fill VBA. Finally it feeds
 * getVB2, getMAC3, CROSS and PLOYLINE into getMAI2 to fill MAI2.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 34, hwid = 60, index = 37)
public class BankerControllingLine extends BaseIndicator {

    /**
     * The five-bar midpoint line, shifted by 3 bars and filled from bar 8; earlier bars hold NaN.
     */
    public List<Double> DATA1 = new ArrayList<>();//默认为0日均线
    /**
     * The eight-bar line, shifted by 5 bars and filled from bar 13, with NaN before that.
     */
    public List<Double> DATA2 = new ArrayList<>();//默认为1日均线
    /**
     * The thirteen-bar line, shifted by 8 bars and filled from bar 21, with NaN before that.
     */
    public List<Double> DATA3 = new ArrayList<>();// 默认为2日均线

    /**
     * Holds 1 on bars where every getVBA condition holds, otherwise 0.
     */
    public List<Double> VBA = new ArrayList<>(); //黄金坑
    /**
     * Holds 1 on bars where getMAI2 finds both its cross-count condition and its VB2 condition,
     * otherwise 0.
     */
    public List<Double> MAI2 = new ArrayList<>(); // 大坑

    public BankerControllingLine(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_controlling_line);
    }

    @Override
    public void compute() {
        DATA1.clear();
        DATA2.clear();
        DATA3.clear();

        VBA.clear();
        MAI2.clear();

        //主图指标
        //{动态均线}
        //MAPARAM(0):5,LINETHICK2,COLORWHITE,CIRCLEDOT;
        //MAPARAM(1):8,LINETHICK2,COLORGREEN;
        //MAPARAM(2):13,LINETHICK2,COLORMAGENTA;
        //N1:8,NODRAW;
        //N2:13,NODRAW;;
        //N3:21,NODRAW;
        //M1:3,NODRAW;
        //M2:5,NODRAW;
        //M3:8,NODRAW;
        //动压:(HIGH+LOW)/2;
        //DATA[I]:IF(I0>=MAPARAM[I],MA(动压,MAPARAM[I]),(IF(I0>=1,450,0)));
        //DATA[I+3]:IF(I0>=N[1+I],REF(DATA[I],M[1+I]),(IF(I0>=N[1+I],0,0)));
        //DATA[I]:,LINETHICK2;
        int[] mapParams = {5, 8, 13};
        // Index i pairs the period mapParams[i] with the first filled bar ns[i] and the delay
        // ms[i].
        int[] ns = {8, 13, 21};
        int[] ms = {3, 5, 8};
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }
        // High returns 3, so each row has four columns, though only the first three are written;
        // NaN marks bars a line never reaches.
        double[][] cptData = new double[klineValues.size()][High(mapParams) + 1];
        for (int i = 0; i < cptData.length; i++) { //init data
            for (int j = 0; j < cptData[i].length; j++) {
                cptData[i][j] = Double.NaN;
            }
        }
        //初始化输出数据
        double[][] outData = new double[klineValues.size()][High(mapParams) + 1];
        for (int i = 0; i < outData.length; i++) { //init data
            for (int j = 0; j < outData[i].length; j++) {
                outData[i][j] = Double.NaN;
            }
        }
        int index = klineValues.size();
        //计算各日均线
        for (int i = 0; i < High(mapParams); i++) {
            int mapParam = mapParams[i];
            // With fewer bars than the period, the column stays NaN. The copy step skips it as
            // well, because every ns value is larger than its period.
            if (index < mapParam) {
                continue;
            }
            double dyp = 0;
            double sum = 0; //周期和
            for (int k = 0; k < mapParam; k++) {
                // The first period rows get 0 as placeholders. The seed row is overwritten next,
                // and the copy step reads nothing before row period - 1 (its earliest reads are
                // rows 5, 8 and 13).
                cptData[k][i] = 0;
                KlineValue klineValue = klineValues.get(k);
                dyp = (klineValue.getHigh() + klineValue.getLow()) / 2;
                sum += dyp;
            }
            // dyp still holds the midpoint of bar period - 1. With period 5 and midpoints 1 to 5,
            // the sum is 15 and the seed is (15 - 3 + 5) / 5 = 3.4.
            cptData[mapParam - 1][i] = (sum - sum / mapParam + dyp) / mapParam;
            for (int j = mapParam; j < index; j++) {
                KlineValue klineValue = klineValues.get(j);
                dyp = (klineValue.getHigh() + klineValue.getLow()) / 2;
                double lastData = cptData[j - 1][i];
                // Each later bar moves the previous value by one period-th of the gap to the new
                // midpoint; previous 3.4 and midpoint 6 with period 5 give (13.6 + 6) / 5 = 3.92.
                double cptData_ = (lastData * (mapParam - 1) + dyp) / mapParam;
                cptData[j][i] = cptData_;
            }
        }

        for (int i = 0; i <= 2; i++) {
            int n = ns[i];
            int m = ms[i];//M
            if (index < n) {
                continue;
            }
            for (int j = n; j < index; j++) {
                // Bar j shows the line's value from m bars earlier; for DATA1, bar 8 receives the
                // five-bar value of bar 5.
                outData[j][i] = cptData[j - m][i];
            }
        }

        //出完数据之后，填到对应的变量中
        for (int i = 0; i < index; i++) {
            // All three lists get one entry per bar, NaN wherever outData was never filled.
            DATA1.add(outData[i][0]);
            DATA2.add(outData[i][1]);
            DATA3.add(outData[i][2]);
        }

        //副图指标

        //KC:=FORCAST((CLOSE*2+HIGH+LOW)/4*0.618+CLOSE*0.382,3),NODRAW;
        List<Double> kcs = getKC(highs, lows, closes); //KC

        //AAX:(KC-MA(KC,9))/MA(KC,9)*100;
        //AAX1:EMA(AAX,MIN(EXIST(KC,55),9))*MIN(EXIST(KC,55),9),NODRAW;
        List<Double> minList = MIN(EXIST(kcs, 55), 9);
        // AAX is the percentage gap of KC above its 9-bar MA; a KC of 10.5 against an MA of 10
        // gives 5.
        List<Double> aax = getAAX(kcs);

        // The per-bar values in minList serve both as EMA periods and as the multiplier, as the
        // AAX1 formula requires.
        List<Double> aax1List = getAAX1(aax, minList);
        List<Double> ma3List = MA(aax1List, 3);
        List<Double> ma5List = MA(aax1List, 5);

        //MAI:IF(MA(AAX1,5)>3 AND AAX1<REF(AAX1,1) AND CROSS(MA(AAX1,3),AAX1),1,0);
        List<Double> mai = getMAI(aax1List, ma3List, ma5List);


        //VBA:IF(MA(AAX1,5)>3 AND AAX1<REF(AAX1,1) AND CROSS(MA(AAX1,3),AAX1) AND FILTER(MAI,5),1,0);
        List<Double> vbaValues = getVBA(aax1List, ma3List, ma5List, mai);
        // VBA adds the FILTER(MAI, 5) term to the MAI conditions.
        VBA.addAll(vbaValues);

        //VB2:EMA(EMA(CLOSE-REF(CLOSE,1),6),6)/EMA(EMA(ABS(CLOSE-REF(CLOSE,1)),6),6)*100;
        //VB3:IF(LLV(VB2,3)=LLV(VB2,11) AND COUNT(VB2<0,2)>0 AND CROSS(VB2,MA(VB2,2)),1,0);
        List<Double> vb2List = getVB2(closes);
        getVB3(vb2List);


        //MAIB3_R:MA(CLOSE,3)/REF(MA(CLOSE,3),1)-1,NODRAW;
        //MAC3:ATAN(MAIB3_R*100)*180/3.1411592960357666,NODRAW,COLORSTICK,COLORYELLOW;
        List<Double> mac3 = getMAC3(closes);
        //C1:CROSS(MAC3,MA(MAC3,3)), NODRAW;
        //C2:CROSS(MA(MAC3,3),MAC3), NODRAW;
        List<Double> ma3Closes = MA(mac3, 3);
        // C1 and C2 are the two directions of MAC3 crossing its 3-bar MA. They go to PLOYLINE
        // paired with the MA and with MAC3 respectively, as in the formula comments.
        List<Double> c1 = CROSS(mac3, ma3Closes);
        List<Double> c2 = CROSS(ma3Closes, mac3);
        //SGPHLT1C1:=PLOYLINE(C1,MA(MAC3,3)), NODRAW,COLORGOLD;
        //SGPHLT1C2:=PLOYLINE(C2,MAC3), NODRAW,COLORGREEN;
        List<Double> sgphltc1List = PLOYLINE(c1, ma3Closes);
        List<Double> sgphltc2List = PLOYLINE(c2, mac3);
        //MAI2:IF(COUNT(CROSS(MAC3,MA(MAC3,3)),SGPHLT1C1<REF(SGPHLT1C1,3) AND SGPHLT1C2>REF(SGPHLT1C2,3))=1 AND LLV(VB2,3)=LLV(VB2,11) AND COUNT(VB2<0,2)>0 AND CROSS(VB2,MA(VB2,2)), 1, 0),NODRAW;
        List<Double> mai2List = getMAI2(mac3, ma3Closes, sgphltc1List, sgphltc2List, vb2List);
        MAI2.addAll(mai2List);
    }

    private List<Double> getMAI2(List<Double> mac3, List<Double> ma3Closes, List<Double> sgphltc1List, List<Double> sgphltc2List, List<Double> vb2List) {
        List<Double> crossLs = CROSS(mac3, ma3Closes);
        List<Double> refSghpRef3sList = REF(sgphltc1List, 3);
        List<Double> refSghpRec2Ref3List = REF(sgphltc2List, 3);
        List<Double> aList = new ArrayList<>();
        List<Double> bList = new ArrayList<>();
        for (int i = 0; i < mac3.size(); i++) {
            double da = 0, db = 0;
            // da flags SGPHLT1C1 below its value three bars back, and db flags SGPHLT1C2 above its
            // own; the count condition needs both.
            if (sgphltc1List.get(i) < refSghpRef3sList.get(i)) {
                da = 1;
            }
            if (sgphltc2List.get(i) > refSghpRec2Ref3List.get(i)) {
                db = 1;
            }
            aList.add(da);
            bList.add(db);
        }

        List<Double> cmList = new ArrayList<>();
        for (int i = 0; i < mac3.size(); i++) {
            double a = aList.get(i);
            double b = bList.get(i);
            double c = 0;
            if (a == 1 && b == 1) {
                c = 1;
            }
            cmList.add(c);
        }

        // This mirrors the COUNT term of the MAI2 formula; the mai2 step below accepts only a
        // result of exactly 1.
        cmList = COUNT(crossLs, cmList);


        List<Double> llvVb23List = LLV(vb2List, 3);
        List<Double> llvVb211List = LLV(vb2List, 11);
        List<Double> cmList1 = new ArrayList<>();//COUNT(VB2<0,2)
        for (int i = 0; i < vb2List.size(); i++) {
            double vb2 = vb2List.get(i);
            // Each negative VB2 becomes 1; the ternary widens 0 to double too.
            cmList1.add(vb2 < 0 ? 1d : 0);
        }

        cmList1 = COUNT(cmList1, 2);
        List<Double> mavb2 = MA(vb2List, 2);
        List<Double> crossList = CROSS(vb2List, mavb2);

        List<Double> gsList = new ArrayList<>();
        for (int i = 0; i < llvVb23List.size(); i++) {
            double a = llvVb23List.get(i);
            double b = llvVb211List.get(i);
            double c = cmList1.get(i);
            double d = crossList.get(i);
            double g = 0;
            // This is the VB3 test: the 3-bar low of VB2 equals its 11-bar low, the COUNT(VB2<0,2)
            // value is above 0, and VB2 crosses its 2-bar MA.
            if (a == b && c > 0 && d == 1) {
                g = 1;
            }
            gsList.add(g);
        }
        List<Double> mai2List = new ArrayList<>();
        for (int i = 0; i < cmList.size(); i++) {
            double a = cmList.get(i);
            double b = gsList.get(i);
            double mai2 = 0;
            // Both conditions must hold on the same bar.
            if (a == 1 && b == 1) {
                mai2 = 1;
            }
            mai2List.add(mai2);
        }
        return mai2List;
    }

    private List<Double> getMAC3(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> ma3 = MA(closes, 3);
        List<Double> maIb3List_r = REF(ma3, 1);
        List<Double> temps = new ArrayList<>();
        for (int i = 0; i < ma3.size(); i++) {
            // This is the percentage change of the 3-bar close average against its previous value;
            // 101 over 100 gives 1.
            double ma = ma3.get(i) / maIb3List_r.get(i) - 1;
            ma = ma * 100;
            temps.add(ma);
        }
        temps = ATAN(temps);
        for (int i = 0; i < temps.size(); i++) {
            // The ATAN result is scaled by 180 and divided by the constant written in the MAC3
            // formula comment.
            temps.set(i, temps.get(i) * 180 / 3.1411592960357666);
            list.add(temps.get(i));
        }
        return list;
    }

    /**
     * Evaluates VB3 as one 0/1 flag per bar, using the same VB2 conditions that getMAI2 applies.
     */
    private List<Double> getVB3(List<Double> vb2List) {
        List<Double> list = new ArrayList<>();
        List<Double> llvVb23List = LLV(vb2List, 3);
        List<Double> llvVb211List = LLV(vb2List, 11);
        List<Double> cmList = new ArrayList<>();//COUNT(VB2<0,2)
        for (int i = 0; i < vb2List.size(); i++) {
            double vb2 = vb2List.get(i);
            cmList.add(vb2 < 0 ? 1d : 0);
        }

        cmList = COUNT(cmList, 2);
        List<Double> mavb2 = MA(vb2List, 2);
        List<Double> crossList = CROSS(vb2List, mavb2);

        for (int i = 0; i < llvVb23List.size(); i++) {
            double a = llvVb23List.get(i);
            double b = llvVb211List.get(i);
            double c = cmList.get(i);
            double d = crossList.get(i);
            double mai2 = 0;
            if (a == b && c > 0 && d == 1) {
                mai2 = 1;
            }
            list.add(mai2);
        }

        return list;
    }

    private List<Double> getVB2(List<Double> closes) {
        List<Double> list = new ArrayList<>();
        List<Double> refCloseList = REF(closes, 1);
        List<Double> aList = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double a = closes.get(i) - refCloseList.get(i);
            aList.add(a);
        }
        // VB2 divides the twice-smoothed close change by the twice-smoothed absolute change, then
        // multiplies by 100; the numerator keeps the sign of the changes.
        List<Double> a6 = EMA(aList, 6);
        a6 = EMA(a6, 6);
        List<Double> a7 = ABS(aList);
        a7 = EMA(a7, 6);
        a7 = EMA(a7, 6);

        for (int i = 0; i < a6.size(); i++) {
            double vb2 = a6.get(i) / a7.get(i) * 100;
            list.add(vb2);
        }
        return list;
    }

    private List<Double> getVBA(List<Double> aax1List, List<Double> ma3List, List<Double> ma5List, List<Double> mai) {
        List<Double> list = new ArrayList<>();
        List<Double> refAax1List = REF(aax1List, 1);
        List<Double> crossList = CROSS(ma3List, aax1List);
        List<Double> mai_jin = FILTER(mai, 5);
        for (int i = 0; i < ma5List.size(); i++) {
            double ma5 = ma5List.get(i);
            double aax1 = aax1List.get(i);
            double refAax1 = refAax1List.get(i);
            double cross = crossList.get(i);
            double mai_ = mai_jin.get(i);
            double vba = 0;
            // All four terms must hold on the same bar: the 5-bar MA of AAX1 above 3, AAX1 below
            // its previous bar, the 3-bar MA crossing AAX1, and FILTER(MAI, 5) equal to 1.
            if (ma5 > 3 && aax1 < refAax1 && cross == 1 && mai_ == 1) {
                vba = 1;
            }
            list.add(vba);
        }
        return list;
    }

    private List<Double> getMAI(List<Double> aax1List, List<Double> ma3List, List<Double> ma5List) {
        List<Double> list = new ArrayList<>();
        List<Double> refAax1List = REF(aax1List, 1);
        List<Double> crossList = CROSS(ma3List, aax1List);
        for (int i = 0; i < aax1List.size(); i++) {
            double aax_jie = aax1List.get(i);
            double ma5 = ma5List.get(i);
            double refAax = refAax1List.get(i);
            double ma_ai = crossList.get(i);
            double mai_;
            // This is the VBA test without the FILTER term.
            if (ma5 > 3 && aax_jie < refAax && ma_ai == 1) {
                mai_ = 1;
            } else {
                mai_ = 0;
            }
            list.add(mai_);
        }
        return list;
    }

    private List<Double> getAAX1(List<Double> aax, List<Double> min) {
        List<Double> allList = EMA(aax, min);
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++) {
            double alli = allList.get(i);
            double minIndex = min.get(i);
            // minIndex is the period used for this bar, so the EMA value is scaled by that same
            // number.
            list.add(alli * minIndex);
        }
        return list;
    }

    private List<Double> getAAX(List<Double> kcs) {
        List<Double> list = new ArrayList<>();
        List<Double> mas = MA(kcs, 9);
        for (int i = 0; i < kcs.size(); i++) {
            double kcIndex = kcs.get(i);
            double maIndex = mas.get(i);
            // A 9-bar MA of 0 makes this entry infinite or NaN under double division.
            list.add((kcIndex - maIndex) / maIndex * 100);
        }
        return list;
    }

    private List<Double> getKC(List<Double> highs, List<Double> lows, List<Double> closes) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double closei = closes.get(i);
            double v = 2 * closei + highs.get(i) + lows.get(i);
            // This weights (2C + H + L) / 4 by 0.618 and the close by 0.382; close 10, high 11 and
            // low 9 give about 10 before FORCAST over 3 bars.
            v = v / 4 * 0.618f + closei * 0.382f;
            list.add(v);
        }
        list = FORCAST(list, 3);
        return list;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }


    /**
     * Returns the array length; for mapParams that is 3, the number of lines computed.
     */
    private int High(int[] data) {
        return data.length;
    }
}
