/*
 * Computes volume and amount measures for the secondary position. SAT compares each bar's
 * amount-to-close ratio with the ratio of the N-bar highs, and FS filters the bars where SAT is
 * 100. MAIC and GUILI split volume into a positive and a negative share according to whether the
 * bar closed up, down or flat, and MMC is their sum. VAR6–VAR8 split volume by body and shadows,
 * and VAR9 scales volume against klineData's ltp. klineData, amounts, vols and the price lists
 * must be filled before compute runs.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 利润 --- 气场能量
 */

@Indicator(index = 150)
public class StockProfitQCLN extends BaseIndicator {

    //SAT:AMOUNT/CLOSE/(HHV(AMOUNT,N)/HHV(CLOSE,N))*100, 100 when >=200;
    //FS:FILTER(SAT=100,100);
    //ISLASTBAR:ISLASTBAR;

    //VAR1:VOL/(2*(HIGH-LOW)-ABS(CLOSE-OPEN));
    //MAIC:IF(CLOSE>OPEN,VAR1*(HIGH-LOW),IF(CLOSE<OPEN,VAR1*(HIGH-OPEN+CLOSE-LOW),VOL/2));
    //GUILI:IF(CLOSE>OPEN,-VAR1*(HIGH-CLOSE+OPEN-LOW),IF(CLOSE<OPEN,-VAR1*(HIGH-LOW),-VOL/2));
    //MMC:MAIC+GUILI;
    public List<Double> SAT = new ArrayList<>();
    public List<Double> FS = new ArrayList<>();
    public List<Double> ISLASTBAR = new ArrayList<>();
    public List<Double> MMC = new ArrayList<>();
    public List<Double> GUILI = new ArrayList<>();

    //VAR6:ABS(OPEN-CLOSE)/(HIGH-LOW)*VOL;
    //VAR7:(HIGH-IF(CLOSE>OPEN,CLOSE,OPEN))/(HIGH-LOW)*VOL;
    //VAR8:(IF(CLOSE>OPEN,OPEN,CLOSE)-LOW)/(HIGH-LOW)*VOL;
    //VAR9:IF(VOL/(LTP*100)>0.001,1,EXP(ABS(LOG(VOL/(LTP*100)*100))));
    //MAC30:MA(CLOSE,30);
    //MAV5:MA(VOL,5);
    //REFV1:REF(VOL,1);
    public List<Double> VAR6 = new ArrayList<>();
    public List<Double> VAR7 = new ArrayList<>();
    public List<Double> VAR8 = new ArrayList<>();
    public List<Double> VAR9 = new ArrayList<>();

    public List<Double> MAC30 = new ArrayList<>();
    public List<Double> MAV5 = new ArrayList<>();
    public List<Double> REFV1 = new ArrayList<>();

    public static double N = 57;

    public StockProfitQCLN(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_qcln);
    }

    @Override
    public void compute() {
        // ltp already holds the LTP*100 factor, so CN and VAR61 divide volume by it directly.
        double ltp = klineData.getLtp() * 100;

        //SAT:AMOUNT/CLOSE/(HHV(AMOUNT,N)/HHV(CLOSE,N))*100, 100 when >=200;
        //FS:FILTER(SAT=100,100);
        //ISLASTBAR:ISLASTBAR;
        SAT = getSAT(amounts, closes, N);//只要SA=100,筛选在100内的一个节点
        // SAT is 100 both for an exact 100 and for any raw value at or above 200, so FS sees both
        // cases.
        FS = FILTER(OP.get(SAT, 100.0, OP.WHICH.EQ), 100);
        ISLASTBAR = ISLASTBAR(amounts);

        //VAR1:VOL/(2*(HIGH-LOW)-ABS(CLOSE-OPEN));
        //MAIC:IF(CLOSE>OPEN,VAR1*(HIGH-LOW),IF(CLOSE<OPEN,VAR1*(HIGH-OPEN+CLOSE-LOW),VOL/2));
        //GUILI:IF(CLOSE>OPEN,-VAR1*(HIGH-CLOSE+OPEN-LOW),IF(CLOSE<OPEN,-VAR1*(HIGH-LOW),-VOL/2));
        //MMC:MAIC+GUILI;
        List<Double> VAR1 = getVAR1(vols, highs, lows, closes, opens);
        // C1 marks up bars and C2 down bars. A bar with close equal to open fails both and takes
        // the VOL/2 branches.
        List<Double> C1 = OP.get(closes, opens, OP.WHICH.GT);
        List<Double> C2 = OP.get(closes, opens, OP.WHICH.LT);
        List<Double> true1 = OP.get(highs, lows, OP.WHICH.MINUS);
        List<Double> true2 = OP.get(OP.get(highs, opens, OP.WHICH.MINUS), OP.get(closes, lows, OP.WHICH.MINUS), OP.WHICH.PLUS);
        List<Double> true3 = OP.get(vols, 2.0, OP.WHICH.DIVISION);
        List<Double> false1 = OP.get(OP.get(highs, closes, OP.WHICH.MINUS), OP.get(opens, lows, OP.WHICH.MINUS), OP.WHICH.PLUS);
        List<Double> false2 = OP.get(highs, lows, OP.WHICH.MINUS);
        // Up-bar example: vol 1000, high 11, low 9, open 9.5 and close 10.5 give VAR1 = 1000/(4-1)
        // ≈ 333.3 and MAIC ≈ 666.7.
        List<Double> maic = IF(C1, OP.get(VAR1, true1, OP.WHICH.MULTIPLY), IF(C2, OP.get(VAR1, true2, OP.WHICH.MULTIPLY), true3));

        // For the same bar, GUILI = -333.3×(0.5+0.5) ≈ -333.3, so MMC ≈ 333.3. A flat bar gets
        // +VOL/2 and -VOL/2, so its MMC is 0.
        List<Double> guili = IF(C1, OP.get(0.0, OP.get(VAR1, false1, OP.WHICH.MULTIPLY), OP.WHICH.MINUS), IF(C2, OP.get(0.0, OP.get(VAR1, false2, OP.WHICH.MULTIPLY), OP.WHICH.MINUS), OP.get(0.0, true3, OP.WHICH.MINUS)));
        MMC = OP.get(maic, guili, OP.WHICH.PLUS);
        GUILI = guili;

        //VAR6:ABS(OPEN-CLOSE)/(HIGH-LOW)*VOL;
        //VAR7:(HIGH-IF(CLOSE>OPEN,CLOSE,OPEN))/(HIGH-LOW)*VOL;
        //VAR8:(IF(CLOSE>OPEN,OPEN,CLOSE)-LOW)/(HIGH-LOW)*VOL;
        //VAR9:IF(VOL/(LTP*100)>0.001,1,EXP(ABS(LOG(VOL/(LTP*100)*100))));
        List<Double> CN = OP.get(vols, ltp, OP.WHICH.DIVISION);
        // CN1 is 1 where VOL/ltp exceeds 0.001. VAR9 keeps 1 there and elsewhere takes
        // EXP(ABS(LOG(100·VOL/ltp))).
        List<Double> CN1 = OP.get(CN, 0.001, OP.WHICH.GT);
        List<Double> VAR61 = OP.get(vols, ltp, OP.WHICH.DIVISION);
        List<Double> tmp1 = OP.get(highs, lows, OP.WHICH.MINUS);
        List<Double> body = ABS(OP.get(opens, closes, OP.WHICH.MINUS));
        List<Double> upperShadow = OP.get(highs, IF(C1, closes, opens), OP.WHICH.MINUS);
        List<Double> lowerShadow = OP.get(IF(C1, opens, closes), lows, OP.WHICH.MINUS);
        // Body, upper shadow and lower shadow add up to HIGH-LOW, so for a nonzero range VAR6,
        // VAR7 and VAR8 together equal VOL. The example bar splits 1000 into 500, 250 and 250.
        VAR6 = OP.get(OP.get(body, tmp1, OP.WHICH.DIVISION), vols, OP.WHICH.MULTIPLY);
        VAR7 = OP.get(OP.get(upperShadow, tmp1, OP.WHICH.DIVISION), vols, OP.WHICH.MULTIPLY);
        VAR8 = OP.get(OP.get(lowerShadow, tmp1, OP.WHICH.DIVISION), vols, OP.WHICH.MULTIPLY);

        //MAC30:MA(CLOSE,30);
        //MAV5:MA(VOL,5);
        //REFV1:REF(VOL,1);
        VAR9 = IF(CN1, 1.0, EXP(ABS(LOG(OP.get(VAR61, 100.0, OP.WHICH.MULTIPLY)))));
        MAC30 = MA(closes, 30.0);
        MAV5 = MA(vols, 5.0);
        REFV1 = REF(vols, 1.0);
    }

    /**
     * The divisor is twice the range minus the body. With high equal to low and open equal to
     * close it is 0, and the division gives Infinity or NaN.
     */
    private List<Double> getVAR1(List<Double> vols, List<Double> highs, List<Double> lows, List<Double> closes, List<Double> opens) {
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < vols.size(); i++) {
            double v1 = vols.get(i) / (2 * (highs.get(i) - lows.get(i)) - Math.abs(closes.get(i) - opens.get(i)));
            ret.add(v1);
        }

        return ret;
    }


    /**
     * An amount/close of 500 against an HHV ratio of 1000 gives 50. A bar at 2.5 times the HHV
     * ratio gives 250, which is replaced by 100. Both HHVs use the same N-bar window.
     */
    private List<Double> getSAT(List<Double> AMOUNT, List<Double> CLOSE, double N) {
        List<Double> ret = new ArrayList<>();
        List<Double> sa = OP.get(AMOUNT, CLOSE, OP.WHICH.DIVISION);
        List<Double> hhv1 = HHV(AMOUNT, N);
        List<Double> hhv2 = HHV(CLOSE, N);
        for (int i = 0; i < AMOUNT.size(); i++) {
            double a = sa.get(i);
            double b = hhv1.get(i) / hhv2.get(i);
            double safinal = a / b;
            safinal = safinal * 100;
            safinal = safinal >= 200 ? 100 : safinal;
            ret.add(safinal);
        }
        return ret;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
