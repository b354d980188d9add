/*
 * Derives six indicator series from the inherited price lists closes, highs, lows and opens, one
 * index per bar. compute clears the public outputs and then runs three chains of private helpers.
 * True range and directional movement, smoothed by the overridden EXPMEMA, give DUODAI and
 * KONGDAI. The close's place in its 12-bar range feeds VAR33, caopan and the 0/1 flags in A1,
 * while a low-change chain builds VAR3 through VAR9. A 39-bar range gives QUSHIXIAN, and a
 * bar-to-bar change gives the 50/0 flags in ZHUZHAOSHUJI.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 58)
public class UltimateShock extends BaseIndicator {

    /**
     * Output series are filled only by compute, through addAll, so they stay empty until compute
     * has run.
     */
    public List<Double> DUODAI = new ArrayList<Double>();
    public List<Double> KONGDAI = new ArrayList<Double>();
    public List<Integer> A1 = new ArrayList<Integer>();
    public List<Double> QUSHIXIAN = new ArrayList<Double>();
    public List<Double> VAR9 = new ArrayList<Double>();
    public List<Integer> ZHUZHAOSHUJI = new ArrayList<Integer>();

    public UltimateShock(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ultimate_shock);
    }

    @Override
    public void compute() {
        // Clearing comes first because results are appended; without it a second compute would
        // keep the old values in front and double each list's length.
        DUODAI.clear();
        KONGDAI.clear();
        A1.clear();
        QUSHIXIAN.clear();
        VAR9.clear();
        ZHUZHAOSHUJI.clear();

        // TTR must exist before PDI and MDI, because both divide by it bar by bar.
        List<Double> TTR = getTTR(closes, highs, lows);
        List<Double> HD = getHD(highs);
        List<Double> LD = getLD(lows);
        List<Double> DMP = getDMP(HD, LD);
        List<Double> DMM = getDMM(HD, LD);
        List<Double> PDI = getPDI(DMP, TTR);
        List<Double> MDI = getMDI(DMM, TTR);
        // DUODAI and KONGDAI come from the same ratio and differ only in the EXPMEMA period, 5
        // versus 6.
        List<Double> dai = getDAI(MDI, PDI, 5);
        DUODAI.addAll(dai);
        List<Double> dai2 = getDAI(MDI, PDI, 6);
        KONGDAI.addAll(dai2);
        // The argument is 100 * (close - 12-bar lowest low) / (12-bar highest high - 12-bar lowest
        // low); the same expression is built again below as KDJK.
        List<Double> VAR33 = getVAR33(OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 12.0)), OP.minus(HHV(highs, 12.0), LLV(lows, 12.0))), 100.0));
        List<Double> EMA = EMA(VAR33, 5);//5日EMA
        List<Double> caopan = getCAOPAN(VAR33, EMA);
        List<Integer> a1 = getA1(caopan, VAR33, closes, opens);
        A1.addAll(a1);
        List<Double> REF = REF(lows, 1.0);//一日前的最低价
        List<Double> VAR3 = getVAR3(lows, REF);
        List<Double> VAR4 = getVAR4(closes, VAR3);
        List<Double> VAR5 = LLV(lows, 69.0);
        List<Double> VAR6 = HHV(VAR4, 11.0);
        List<Double> VAR7 = getVAR7(closes, 58);
        List<Double> VAR8 = getVAR8(lows, VAR4, VAR5, VAR6, VAR7);
        // The local VAR9 hides the field of the same name, hence this.VAR9 on the next line.
        List<Double> VAR9 = getVAR9(VAR8);
        this.VAR9.addAll(VAR9);
        List<Double> qushi = getQUSHIXIAN(closes, highs, lows);
        QUSHIXIAN.addAll(qushi);
        List<Double> KDJK = OP.multiply(OP.division2(OP.minus(closes, LLV(lows, 12.0)), OP.minus(HHV(highs, 12.0), LLV(lows, 12.0))), 100.0);
        List<Double> VAR34 = SMA(KDJK, 3, 1);
        List<Double> DK1 = getDK1(VAR34);
        List<Integer> zhuzhao = getZHUZHAOSHUJI(DK1);
        ZHUZHAOSHUJI.addAll(zhuzhao);
    }

    /**
     * Flags a bar with 1 when CROSS(caopan, VAR33) is positive, VAR33 is below 2.1 and the close
     * is above the open, else 0; the loop runs over caopan's length and reads the other lists at
     * the same index.
     */
    private List<Integer> getA1(List<Double> caopan, List<Double> VAR33, List<Double> closePrices, List<Double> openPrices) {
        List<Integer> data = new ArrayList<Integer>();
        List<Double> cross = CROSS(caopan, VAR33);
        for (int i = 0; i < caopan.size(); i++) {
            double crossValue = cross.get(i);
            double varValue = VAR33.get(i);
            double closeP = closePrices.get(i);
            double openP = openPrices.get(i);

            if (crossValue > 0 && varValue < 2.1 && closeP > openP) {
                data.add(1);
            } else {
                data.add(0);
            }
        }
        return data;
    }


    /**
     * True range per bar is the largest of high - low, |high - previous close| and |previous close
     * - low|, then smoothed by the 14-period EXPMEMA below. Example: high 10, low 8 and previous
     * close 11 give 2, 1 and 3, so the gap to the prior close, 3, is kept.
     */
    private List<Double> getTTR(List<Double> closePrices, List<Double> highPrices, List<Double> lowPrices) {
        List<Double> REF = REF(closePrices, 1.0);
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < closePrices.size(); i++) {
            double highPrice = highPrices.get(i);//最高价
            double lowPrice = lowPrices.get(i);//最低价
            double refClose = REF.get(i);//前一天的收盘价

            double a1 = highPrice - lowPrice;
            double b1 = Math.abs(highPrice - refClose);
            double c1 = Math.abs(refClose - lowPrice);
            result.add(Math.max(Math.max(a1, b1), c1));
        }
        return EXPMEMA(result, 14);
    }

    /**
     * Change of the high from the previous bar, positive when the high rose; the list passes
     * through floatListFormat with 3 before return.
     */
    private List<Double> getHD(List<Double> highPrices) {
        List<Double> result = new ArrayList<Double>();
        List<Double> REF = REF(highPrices, 1.0);
        for (int i = 0; i < highPrices.size(); i++) {
            double highPrice = highPrices.get(i);
            double refValue = REF.get(i);
            result.add(highPrice - refValue);
        }
        return floatListFormat(result, 3);
    }

    /**
     * Sign is reversed against getHD: previous low minus today's low, positive when the low fell.
     */
    private List<Double> getLD(List<Double> lowPrices) {
        List<Double> result = new ArrayList<Double>();
        List<Double> REF = REF(lowPrices, 1.0);
        for (int i = 0; i < lowPrices.size(); i++) {
            double lowPrice = lowPrices.get(i);
            double refValue = REF.get(i);
            result.add(refValue - lowPrice);
        }
        return floatListFormat(result, 3);
    }

    @Override
    protected List<Double> EXPMEMA(List<Double> list, int days) {
        List<Double> result = new ArrayList<Double>();
        List<Double> ma = MA_OLD(list, days);
        int index = 0;//均线前几个NaN数据结束的位置；全为NaN时为列表长度
        for (int i = 0; i < ma.size(); i++) {
            double mad = ma.get(i);
            if (Double.isNaN(mad)) {
                result.add(Double.NaN);
                index = i + 1;
            } else {
                index = i;
                break;
            }
        }
        for (int i = index; i < ma.size(); i++) {
            double mad = ma.get(i);
            double ld = list.get(i);

            if (i == index) {
                result.add(mad);
            } else {
                // result.get(i - 1) is the previous bar because result holds exactly i entries
                // here: one per leading NaN plus one per bar since index.
                result.add((2.0 * ld + (days - 1) * result.get(i - 1)) / (days + 1));
            }
        }
        return result;
    }

    /**
     * Keeps HD only when it is positive and larger than LD, otherwise 0, then smooths over 12
     * bars. Example: HD 0.5 with LD 0.2 keeps 0.5, while HD 0.2 with LD 0.5 gives 0.
     */
    private List<Double> getDMP(List<Double> HD, List<Double> LD) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < HD.size(); i++) {
            double hd = HD.get(i);//以昨天为基准，今天最大值
            double ld = LD.get(i);//以昨天为基准，今天最小值
            if (hd > 0 && hd > ld) {
                result.add(hd);
            } else {
                result.add(0.0);
            }
        }
        return EXPMEMA(result, 12);
    }

    /**
     * Mirror of getDMP that keeps LD when it is positive and beats HD, so on any bar at most one
     * of the two raw values is nonzero.
     */
    private List<Double> getDMM(List<Double> HD, List<Double> LD) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < HD.size(); i++) {
            double hd = HD.get(i);//以昨天为基准，今天最大值
            double ld = LD.get(i);//以昨天为基准，今天最小值
            if (ld > 0 && ld > hd) {
                result.add(ld);
            } else {
                result.add(0.0);
            }
        }
        return EXPMEMA(result, 12);
    }

    /**
     * 100 * DMP / TTR per bar; a zero TTR yields Infinity or NaN under double division rather than
     * an exception.
     */
    private List<Double> getPDI(List<Double> DMP, List<Double> TTR) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < DMP.size(); i++) {
            double DMPn = DMP.get(i);
            double TR = TTR.get(i);
            result.add(DMPn * 100 / TR);
        }
        return result;
    }

    private List<Double> getMDI(List<Double> DMM, List<Double> TTR) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < DMM.size(); i++) {
            double DMMn = DMM.get(i);
            double TR = TTR.get(i);
            result.add(DMMn * 100 / TR);
        }
        return result;
    }

    /**
     * @param N   N=5是多带，N=6是空带
     */
    private List<Double> getDAI(List<Double> MDI, List<Double> PDI, int N) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < MDI.size(); i++) {
            double mdi = MDI.get(i);
            double pdi = PDI.get(i);
            result.add(Math.abs(mdi - pdi) / (mdi + pdi) * 100);
        }
        return EXPMEMA(result, N);
    }

    /**
     * Smooths the input twice with SMA(…, 3, 1) and divides each value by 28.57; the loop uses the
     * input's length, so SMA must return at least that many values.
     */
    private List<Double> getVAR33(List<Double> KDJK) {
        List<Double> result = new ArrayList<Double>();
        List<Double> SMA = SMA(SMA(KDJK, 3, 1), 3, 1);
        for (int i = 0; i < KDJK.size(); i++) {
            double sma = SMA.get(i);
            result.add(sma / 28.57);
        }
        return result;
    }

    /**
     * 3 * VAR33 - 2 * its 5-period EMA per bar; example VAR33 2.0 with EMA 1.5 gives 6.0 - 3.0 =
     * 3.0.
     */
    private List<Double> getCAOPAN(List<Double> VAR33, List<Double> EMA) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < VAR33.size(); i++) {
            double var = VAR33.get(i);
            double va_var = EMA.get(i);

            result.add((var * 3 - va_var * 2));
        }
        return result;
    }

    /**
     * Ratio of the 3-bar SMA of |low - previous low| to the 3-bar SMA of the rise in low (0 when
     * the low fell), times 100; a zero denominator gives NaN instead of a division. Example:
     * smoothed values 0.6 and 0.3 give 200.
     */
    private List<Double> getVAR3(List<Double> lows, List<Double> REF) {
        List<Double> result = new ArrayList<Double>();
        List<Double> a1 = new ArrayList<Double>();
        List<Double> b1 = new ArrayList<Double>();
        for (int i = 0; i < lows.size(); i++) {
            double lowValue = lows.get(i);//最低价
            double refValue = REF.get(i);//前一天最低价
            double a = Math.abs(lowValue - refValue);
            double b = Math.max(lowValue - refValue, 0.0);
            a1.add(a);
            b1.add(b);
        }
        List<Double> getmAa1 = SMA(a1, 3, 1);
        List<Double> getmAb1 = SMA(b1, 3, 1);
        for (int i = 0; i < getmAa1.size(); i++) {
            double aa1 = getmAa1.get(i);
            double ab1 = getmAb1.get(i);
            if (ab1 == 0) {
                result.add(Double.NaN);
            } else {
                result.add((aa1 / ab1 * 100));
            }
        }
        return result;
    }

    /**
     * Multiplies VAR3 by 10 when close * 1.3 is positive, that is when the close is positive, and
     * divides it by 10 otherwise, then takes a 3-period EMA.
     */
    private List<Double> getVAR4(List<Double> closes, List<Double> VAR3) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < closes.size(); i++) {
            double closevalue = closes.get(i);//当日收盘价
            double var3 = VAR3.get(i);
            double a1 = closevalue * 1.3;
            if (a1 > 0.0) {
                result.add(var3 * 10.0);
            } else {
                result.add(var3 / 10.0);
            }
        }
        return EMA(result, 3);
    }

    /**
     * 1.0 where the day-period MA_OLD of closes is positive, 0.0 where not, and NaN where the
     * average is NaN, so multiplying by it in getVAR8 keeps, zeroes or blanks a bar.
     */
    private List<Double> getVAR7(List<Double> closePrices, int day) {
        List<Double> result = new ArrayList<Double>();
        List<Double> ma = MA_OLD(closePrices, day);
        for (int i = 0; i < closePrices.size(); i++) {
            double mad = ma.get(i);
            if (Double.isNaN(mad)) {
                result.add(Double.NaN);
            } else {
                if (mad > 0) {
                    result.add(1.0);
                } else {
                    result.add(0.0);
                }
            }
        }
        return result;
    }


    /**
     * When the low is at or below VAR5, the 69-bar lowest low, the raw value is (VAR4 + 2 * VAR6)
     * / 2, otherwise 0. Example: VAR4 40 and VAR6 50 give 70. After a 3-period EMA, each bar is
     * divided by 618 and multiplied by the VAR7 mask.
     */
    private List<Double> getVAR8(List<Double> lows, List<Double> VAR4,
                                 List<Double> VAR5, List<Double> VAR6, List<Double> VAR7) {
        List<Double> result = new ArrayList<Double>();
        List<Double> VAR8 = new ArrayList<Double>();
        for (int i = 0; i < lows.size(); i++) {
            double lowvalue = lows.get(i);//当日最低价
            double var4 = VAR4.get(i);//VAR4
            double var5 = VAR5.get(i);//VAR5
            double var6 = VAR6.get(i);//VAR6
            if (lowvalue <= var5) {
                VAR8.add((var4 + var6 * 2) / 2.0);
            } else {
                VAR8.add(0.0);
            }
        }
        List<Double> EMA = EMA(VAR8, 3);
        for (int i = 0; i < EMA.size(); i++) {
            double var7 = VAR7.get(i);//VAR7
            result.add((EMA.get(i) / 618.0) * var7);
        }
        return result;
    }

    /**
     * Caps values at 100; NaN passes through unchanged because NaN > 100 is false.
     */
    private List<Double> getVAR9(List<Double> VAR8) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < VAR8.size(); i++) {
            double VAR8value = VAR8.get(i);//VAR8
            if (VAR8value > 100) {
                result.add(100.0);
            } else {
                result.add(VAR8value);
            }
        }
        return result;
    }

    /**
     * Close's position in its 39-bar high-low range as a percentage, smoothed by SMA(5, 1) and
     * again by SMA(3, 1), then 3 * first smoothing - 2 * second.
     */
    private List<Double> getQUSHIXIAN(List<Double> closePrices, List<Double> highPrices, List<Double> lowPrices) {
        List<Double> qushi = new ArrayList<Double>();
        List<Double> die = OP.minus(closePrices, LLV(lowPrices, 39.0));
        List<Double> upper = OP.minus(HHV(highPrices, 39.0), LLV(lowPrices, 39.0));
        List<Double> newdata = OP.multiply(OP.division2(die, upper), 100.0);
        List<Double> SMA = SMA(newdata, 5, 1);
        List<Double> SMA1 = SMA(SMA, 3, 1);
        for (int i = 0; i < SMA.size(); i++) {
            double smavalue = SMA.get(i);
            double sma1value = SMA1.get(i);
            qushi.add(smavalue * 3 - sma1value * 2);
        }
        return qushi;
    }

    private List<Double> getDK1(List<Double> data) {
        List<Double> result = new ArrayList<Double>();
        List<Double> REF = REF(data, 1.0);
        for (int i = 0; i < REF.size(); i++) {
            double dataV = data.get(i);
            double ref = REF.get(i);
            result.add(dataV - ref);
        }
        return result;
    }

    /**
     * Gives 50 on bars where DK1 exceeds 7, the previous DK1 is negative and the jump between them
     * exceeds 9, else 0. Example: previous -3 and current 8 give 50; previous -1 and current 8
     * make a jump of exactly 9, so 0.
     */
    private List<Integer> getZHUZHAOSHUJI(List<Double> DK1) {
        List<Integer> result = new ArrayList<Integer>();
        List<Double> REF = REF(DK1, 1.0);
        for (int i = 0; i < DK1.size(); i++) {
            double data = DK1.get(i);
            double ref = REF.get(i);
            if (data > 7 && ref < 0 && (data - ref) > 9) {
                result.add(50);
            } else {
                result.add(0);
            }
        }
        return result;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
