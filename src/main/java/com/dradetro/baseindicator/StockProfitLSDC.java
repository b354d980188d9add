/*
 * Computes the offset lines MAICHU and MAIRU from weighted averages of the four-price mean, their
 * percent gap FUDU, close crossings of each line, a one-bar-lagged drop flag JHLL, and the
 * KDJ-style pair BB1/BB2 with their crossing JINCHA. compute runs in dependency order: VAR1 feeds
 * both lines, the lines feed FUDU, CMC and CMR, and RSV2 feeds K2, which feeds D2 and then BB1.
 * The periods and offsets are static fields shared by every instance.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 127)
public class StockProfitLSDC extends BaseIndicator {

    //VAR1:(CLOSE+HIGH+OPEN+LOW)/4;
    //MAICHU:WMA(VAR1,N)*(1+P1/1000);

    //MAIRU:WMA(VAR1,M)*(1-P2/1000);
    public List<Double> MAICHU = new ArrayList<>();
    public List<Double> MAIRU = new ArrayList<>();

    //FUDU:(MAICHU-MAIRU)*100/MAIRU;
    public List<Double> FUDU = new ArrayList<>();

    //CMC:CROSS(CLOSE,MAICHU);
    //JHLL: REF(IF((MA(CLOSE,5)-CLOSE)/CLOSE>0.04 AND (MA(CLOSE,10)-MA(CLOSE,5))/MA(CLOSE,5)>0.04,30,0),1);
    public List<Double> CMC = new ArrayList<>();
    public List<Double> JHLL = new ArrayList<>();

    //RSV2:=(CLOSE-LLV(LOW,9))/(HHV(HIGH,9)-LLV(LOW,9))*100;
    //K2:=REF(MA(RSV2,3),1)+(RSV2-REF(MA(RSV2,3),1))/3;
    //D2:=REF(MA(K2,3),1)+(K2-REF(MA(K2,3),1))/3;
    //BB1:EMA(3*K2-2*D2,5);
    //BB2:REF(BB1,1);
    //JINCHA:CROSS(BB1,BB2);
    public List<Double> BB1 = new ArrayList<>();
    public List<Double> BB2 = new ArrayList<>();
    public List<Double> JINCHA = new ArrayList<>();

    //REFO2:REF(OPEN,2);
    //CMR:CROSS(CLOSE,MAIRU);
    public List<Double> CMR = new ArrayList<>();
    public List<Double> REFO2 = new ArrayList<>();

    /**
     * M and N are the WMA periods for MAIRU and MAICHU. P1 and P2 are divided by 1000, so 84
     * scales MAICHU by 1.084 and 152 scales MAIRU by 0.848.
     */
    public static int M = 19; //买入基准期
    public static int N = 13; //卖出基准期
    public static double P1 = 84; //卖出乖离
    public static double P2 = 152; //买入乖离

    public StockProfitLSDC(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_lsdc);
    }

    @Override
    public void compute() {
        List<Double> VAR1 = getVAR1(closes, highs, opens, lows);


        //MAICHU:WMA(VAR1,N)*(1+P1/1000);
        MAICHU = OP.get(WMA(VAR1, N), (1 + P1 / 1000), OP.WHICH.MULTIPLY);

        //MAIRU:WMA(VAR1,M)*(1-P2/1000);
        MAIRU = OP.get(WMA(VAR1, M), (1 - P2 / 1000), OP.WHICH.MULTIPLY);

        //FUDU:(MAICHU-MAIRU)*100/MAIRU;
        FUDU = getFUDU(MAICHU, MAIRU);

        //CMC:CROSS(CLOSE,MAICHU);
        CMC = CROSS(closes, MAICHU);

        //JHLL: REF(IF((MA(CLOSE,5)-CLOSE)/CLOSE>0.04 AND (MA(CLOSE,10)-MA(CLOSE,5))/MA(CLOSE,5)>0.04,30,0),1);
        JHLL = getJHLL(closes);

        //RSV2:=(CLOSE-LLV(LOW,9))/(HHV(HIGH,9)-LLV(LOW,9))*100;
        //K2:=REF(MA(RSV2,3),1)+(RSV2-REF(MA(RSV2,3),1))/3;
        //D2:=REF(MA(K2,3),1)+(K2-REF(MA(K2,3),1))/3;
        //BB1:EMA(3*K2-2*D2,5);
        //BB2:REF(BB1,1);
        //JINCHA:CROSS(BB1,BB2);
        List<Double> RSV2 = getRSV2(closes,lows,highs);
        // K2 must be built before D2 and both before BB1, because each step reads the previous
        // one's full list.
        List<Double> K2 = getK2(RSV2);
        List<Double> D2 = getD2(K2);
        BB1 = EMA(OP.get(OP.get(3.0, K2, OP.WHICH.MULTIPLY), (OP.get(2.0, D2, OP.WHICH.MULTIPLY)), OP.WHICH.MINUS),5);
        BB2 = REF(BB1,1.0);
        // BB2 is BB1 one bar back, so JINCHA tests BB1 crossing its own previous-bar value.
        JINCHA = CROSS(BB1,BB2);

        //REFO2:REF(OPEN,2);
        REFO2 = REF(opens,2.0);

        //CMR:CROSS(CLOSE,MAIRU);
        CMR = CROSS(closes,MAIRU);
    }

    /**
     * Starts from the previous bar's 3-bar MA of K2 and moves one third of the way toward the
     * current K2. This is the same recurrence getK2 applies to RSV2.
     */
    private List<Double> getD2(List<Double> K2) {
        List<Double> ret = new ArrayList<>();
        List<Double> SMA_k2 = REF(MA(K2,3.0),1.0);
        for (int i = 0; i < K2.size(); i++) {
            double k2 = K2.get(i);
            double sma = SMA_k2.get(i);
            ret.add(sma+(k2-sma)/3);
        }
        return ret;
    }

    /**
     * Moves one third of the way from the previous bar's 3-bar MA of RSV2 toward the current RSV2:
     * an MA of 60 and an RSV2 of 75 give 60 + 15/3 = 65.
     */
    private List<Double> getK2(List<Double> RSV2) {
        List<Double> ret = new ArrayList<>();
        List<Double> SMA_rsv2 = REF(MA(RSV2,3.0),1.0);
        for (int i = 0; i < RSV2.size(); i++) {
            double sma = SMA_rsv2.get(i);
            double rsv2 = RSV2.get(i);
            ret.add(sma+(rsv2-sma)/3);
        }
        return ret;
    }

    /**
     * Places the close in its 9-bar low/high range on a 0–100 scale: low 8, high 12 and close 11
     * give 75. A flat range makes the divisor 0, and the double division then yields NaN or
     * Infinity.
     */
    private List<Double> getRSV2(List<Double> close, List<Double> lows, List<Double> highs) {
        List<Double> llvLow = LLV(lows,9.0);
        List<Double> hhvHigh = HHV(highs,9.0);
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < close.size(); i++) {
            double low = llvLow.get(i);
            ret.add((close.get(i)-low)/(hhvHigh.get(i)-low)*100);
        }
        return ret;
    }

    /**
     * Marks 30 when the close is over 4% below MA5 and MA5 is over 4% below MA10, else 0. The
     * marks are then shifted so bar i reports bar i-1. Close 9, MA5 9.5 and MA10 10 give ratios of
     * 0.056 and 0.053, so the mark is 30. A NaN average fails the test and gives 0.
     */
    private List<Double> getJHLL(List<Double> closes) {
        List<Double> MA5 = MA(closes,5.0);
        List<Double> MA10 = MA(closes,10.0);
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double ma5 = MA5.get(i);
            double ma10 = MA10.get(i);
            if ((ma5 - closes.get(i)) / closes.get(i) > 0.04 && (ma10 - ma5) / ma5 > 0.04)
                ret.add(30.0);
            else
                ret.add(0.0);
        }
        return REF(ret,1.0);
    }

    /**
     * If both WMAs are 10, MAICHU is 10.84 and MAIRU is 8.48, giving 2.36*100/8.48 ≈ 27.83. A zero
     * MAIRU yields NaN or Infinity.
     */
    private List<Double> getFUDU(List<Double> MAICHU, List<Double> MAIRU) {
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < MAICHU.size(); i++) {
            double maichu = MAICHU.get(i);
            double mairu = MAIRU.get(i);
            double res = (maichu - mairu) * 100 / mairu;
            ret.add(res);
        }
        return ret;
    }

    /**
     * Plain mean of the four prices: open 9.5, high 11, low 9 and close 10.5 give 10. The other
     * lists are indexed by closes, so they must be at least as long.
     */
    private List<Double> getVAR1(List<Double> closes, List<Double> highs, List<Double> opens, List<Double> lows) {
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double high = highs.get(i);
            double open = opens.get(i);
            double low = lows.get(i);
            double res = (close + high + open + low) / 4;
            ret.add(res);
        }
        return ret;
    }

    /**
     * Unlike its sibling indicators, which return INDICATOR_POSITION_SECOND, this one is placed at
     * the main position.
     */
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

}
