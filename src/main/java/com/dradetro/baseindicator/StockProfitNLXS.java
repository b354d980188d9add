/*
 * Computes VAR15 with its smoothing SS and previous-bar copy RV15, the date switch VAR13, and MBW,
 * which is 50 where four conditions hold together and 0 otherwise. compute splits each date string
 * into year, month and day numbers. It then builds the 30-bar oscillator VAR14, VAREE (VAR14's
 * place in its own 4-bar range), and VAR15 from the gap between EMAs of odd- and even-period close
 * averages. MBW ANDs a VAR14 cross of 90, VAREE equal to 100, a rising VAR15 and VAR13 equal to 1.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 152)
public class StockProfitNLXS extends BaseIndicator {

    //VAR10:=YEAR;
    //VAR11:=MONTH;
    //VAR12:=DAY;
    //VAR13:=IF(VAR10>=2005 AND VAR11>=11 AND VAR12>=1,0,1);
    //VAR14:EMA((CLOSE-LLV(LOW,30))/(HHV(HIGH,30)-LLV(LOW,30))*4,4)*25;
    //VAR15:EMA(MAX(EMA((MA(CLOSE,1)+MA(CLOSE,3)+MA(CLOSE,5)+MA(CLOSE,7)+MA(CLOSE,9))/5,2)-EMA((MA(CLOSE,2)+MA(CLOSE,4)+MA(CLOSE,6)+MA(CLOSE,8)+MA(CLOSE,10))/5,5),0)*300,23);
    //SS:EMA(VAR15,2);
    //VAR16:=REF(VAR15,1);
    //VAR17:LLV(VAR14,4);
    //VAR18:HHV(VAR14,4);
    //VAREE:(VAR14-VAR17)/(VAR18-VAR17)*4*25;
    //MBW:IF(CROSS(VAR14,90) AND VAREE=100 AND VAR15>VAR16 AND VAR13=1,50,0);
    public List<Double> VAR13 = new ArrayList<>();
    public List<Double> VAR15 = new ArrayList<>();
    public List<Double> RV15 = new ArrayList<>();
    public List<Double> SS = new ArrayList<>();
    public List<Double> MBW = new ArrayList<>();


    public StockProfitNLXS(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_nlxs);
    }

    @Override
    public void compute() {
        //VAR10:=YEAR;
        //VAR11:=MONTH;
        //VAR12:=DAY;
        List<Double> year = getYEAR(dates);
        List<Double> month = getMONTH(dates);
        List<Double> day = getDAY(dates);

        //VAR14:EMA((CLOSE-LLV(LOW,30))/(HHV(HIGH,30)-LLV(LOW,30))*4,4)*25;
        List<Double> LLV30 = LLV(lows, 30.0);
        List<Double> HHV30 = HHV(highs, 30.0);
        // The close's place in its 30-bar range is multiplied by 4, smoothed by a 4-bar EMA, then
        // multiplied by 25. A close of 11 in a range of 8–12 gives 0.75*4 = 3 before the EMA,
        // which is 75 after the final scaling.
        List<Double> VAR14 = OP.get(EMA(OP.get(OP.get(OP.get(closes, LLV30, OP.WHICH.MINUS), OP.get(HHV30, LLV30, OP.WHICH.MINUS), OP.WHICH.DIVISION), 4.0, OP.WHICH.MULTIPLY), 4), 25.0, OP.WHICH.MULTIPLY);

        List<Double> VAREE = getVAREE(VAR14);

        //VAR13:=IF(VAR10>=2005 AND VAR11>=11 AND VAR12>=1,0,1);
        VAR13 = IF(OP.and(OP.get(year, 2005.0, OP.WHICH.GT_EQUAL), OP.get(month, 11.0, OP.WHICH.GT_EQUAL), OP.get(day, 1.0, OP.WHICH.GT_EQUAL)), 0.0, 1.0);

        //VAR15:EMA(MAX(EMA((MA(CLOSE,1)+MA(CLOSE,3)+MA(CLOSE,5)+MA(CLOSE,7)+MA(CLOSE,9))/5,2)-EMA((MA(CLOSE,2)+MA(CLOSE,4)+MA(CLOSE,6)+MA(CLOSE,8)+MA(CLOSE,10))/5,5),0)*300,23);
        //SS:EMA(VAR15,2);
        List<Double> MA1 = MA(closes, 1.0);
        List<Double> MA3 = MA(closes, 3.0);
        List<Double> MA5 = MA(closes, 5.0);
        List<Double> MA7 = MA(closes, 7.0);
        List<Double> MA9 = MA(closes, 9.0);
        // Mean of the five odd-period close MAs; evenAverage does the same for periods 2 to 10.
        List<Double> oddAverage = OP.get(OP.sum(MA1, MA3, MA5, MA7, MA9), 5.0, OP.WHICH.DIVISION);
        List<Double> MA2 = MA(closes, 2.0);
        List<Double> MA4 = MA(closes, 4.0);
        List<Double> MA6 = MA(closes, 6.0);
        List<Double> MA8 = MA(closes, 8.0);
        List<Double> MA10 = MA(closes, 10.0);
        List<Double> evenAverage = OP.get(OP.sum(MA2, MA4, MA6, MA8, MA10), 5.0, OP.WHICH.DIVISION);
        List<Double> evenEma = EMA(evenAverage, 5);
        List<Double> sub1 = OP.get(EMA(oddAverage, 2), evenEma, OP.WHICH.MINUS);
        // Negative gaps are clipped to 0 before the ×300 scaling and the 23-bar EMA.
        List<Double> MAX0 = MAX(sub1, 0.0);
        VAR15 = EMA(OP.get(MAX0, 300.0, OP.WHICH.MULTIPLY), 23);
        SS = EMA(VAR15, 2);

        //VAR16:=REF(VAR15,1);
        RV15 = REF(VAR15, 1.0);

        //MBW:IF(CROSS(VAR14,90) AND VAREE=100 AND VAR15>VAR16 AND VAR13=1,50,0);
        List<Double> CROSS_LIST = CROSS(VAR14, 90.0);
        // tmp1 to tmp3 AND the MBW conditions in formula order. VAREE must be exactly 100, which
        // happens when VAR14 is its 4-bar high and the window is not flat.
        List<Double> tmp1 = OP.get(CROSS_LIST, OP.get(VAREE, 100.0, OP.WHICH.EQ), OP.WHICH.AND);
        List<Double> tmp2 = OP.get(tmp1, OP.get(VAR15, REF(VAR15, 1.0), OP.WHICH.GT), OP.WHICH.AND);
        List<Double> tmp3 = OP.get(tmp2, OP.get(VAR13, 1.0, OP.WHICH.EQ), OP.WHICH.AND);
        MBW = IF(tmp3, 50.0, 0.0);
    }

    /**
     * Characters 0–3 give the year; a non-numeric slice makes Double.valueOf throw
     * NumberFormatException.
     */
    private List<Double> getYEAR(List<String> dates) {
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            ret.add(Double.valueOf(dates.get(i).substring(0, 4)));
        }
        return ret;
    }

    /**
     * Characters 4–5 give the month, so a one-digit month must be zero-padded.
     */
    private List<Double> getMONTH(List<String> dates) {
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            ret.add(Double.valueOf(dates.get(i).substring(4, 6)));
        }
        return ret;
    }

    /**
     * Everything from character 6 to the end gives the day.
     */
    private List<Double> getDAY(List<String> dates) {
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            ret.add(Double.valueOf(dates.get(i).substring(6)));
        }
        return ret;
    }

    /**
     * VAR14 of 92 in a 4-bar window with low 80 and high 92 gives 100. If all four values are
     * equal, the division is 0/0 and gives NaN.
     */
    private List<Double> getVAREE(List<Double> var14) {
        List<Double> VAR17 = LLV(var14, 4.0);
        List<Double> VAR18 = HHV(var14, 4.0);

        //VAREE:(VAR14-VAR17)/(VAR18-VAR17)*4*25;
        List<Double> VAREE = new ArrayList<>();
        for (int i = 0; i < var14.size(); i++) {
            double var17 = VAR17.get(i);
            double v14 = var14.get(i);
            double var18 = VAR18.get(i);
            double res = (v14 - var17) / (var18 - var17) * 4 * 25;
            VAREE.add(res);
        }
        return VAREE;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
