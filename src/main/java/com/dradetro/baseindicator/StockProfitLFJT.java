/*
 * Builds the 0/1 buy flag LS from two range oscillators over the same weighted price
 * (2·CLOSE+HIGH+LOW)/4. compute first derives VAR9 from a 24-bar range and its blended companion
 * VARA, then TLX and YLX from a 48-bar range. getLS flags a fresh VAR9-over-VARA turn inside the
 * 50–70 band, and getTjup flags TLX and YLX both rising with TLX on top. The two flag lists are
 * then ANDed into LS.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 利润--量分价探
 */

@Indicator(index = 145)
public class StockProfitLFJT extends BaseIndicator {


    //VAR6:(CLOSE*2+HIGH+LOW)/4;
    //VAR7:LLV(LOW,24);
    //VAR8:HHV(HIGH,24);
    //VAR9:WMA((VAR6-VAR7)/(VAR8-VAR7)*100,20);
    //VARA: WMA(0.667*REF(VAR9,1)+VAR9*0.333,2);
    public List<Double> VAR9 = new ArrayList<>();
    public List<Double> VARA = new ArrayList<>();

    //VAR14:(CLOSE*2+HIGH+LOW)/4;
    //VAR15:LLV(LOW,48);
    //VAR16:HHV(HIGH,48);
    //TLX:MA(MA((VAR14-VAR15)/(VAR16-VAR15)*100,4),3);
    //YLX:WMA(WMA((VAR14-VAR15)/(VAR16-VAR15)*100,8),5);
    //LS: VAR9>50 AND VAR9<70 AND VAR9>VARA AND REF(VAR9>VARA,1)=0 AND REF(TLX,1)<TLX AND REF(YLX,1)<YLX AND TLX>YLX;
    public List<Double> TLX = new ArrayList<>();
    public List<Double> YLX = new ArrayList<>();
    public List<Double> LS = new ArrayList<>();

    public StockProfitLFJT(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_lfjt);
    }

    @Override
    public void compute() {
        List<Double> VAR6 = getVAR6(closes, highs, lows);
        List<Double> VAR7 = LLV(lows, 24.0);
        List<Double> VAR8 = HHV(highs, 24.0);
        // Places the weighted price in its 24-bar low/high range on a 0–100 scale, then applies a
        // 20-bar WMA. VARA then weights the previous VAR9 by 0.667 and the current one by 0.333,
        // so 60 then 66 blend to about 62 before its 2-bar WMA.
        VAR9 = WMA(OP.get(OP.get(OP.get(VAR6, VAR7, OP.WHICH.MINUS), OP.get(VAR8, VAR7, OP.WHICH.MINUS), OP.WHICH.DIVISION), 100.0, OP.WHICH.MULTIPLY), 20);

        //VARA: WMA(0.667*REF(VAR9,1)+VAR9*0.333,2);
        VARA = WMA(OP.get(OP.get(0.667, REF(VAR9, 1.0), OP.WHICH.MULTIPLY), (OP.get(0.333, VAR9, OP.WHICH.MULTIPLY)), OP.WHICH.PLUS), 2);

        //VAR14:(CLOSE*2+HIGH+LOW)/4;
        //VAR15:LLV(LOW,48);
        //VAR16:HHV(HIGH,48);
        //TLX:MA(MA((VAR14-VAR15)/(VAR16-VAR15)*100,4),3);
        //YLX:WMA(WMA((VAR14-VAR15)/(VAR16-VAR15)*100,8),5);
        //LS: VAR9>50 AND VAR9<70 AND VAR9>VARA AND REF(VAR9>VARA,1)=0 AND REF(TLX,1)<TLX AND REF(YLX,1)<YLX AND TLX>YLX;
        List<Double> VAR14 = getVAR6A(closes, highs, lows);
        List<Double> VAR15 = LLV(lows, 48.0);
        List<Double> VAR16 = HHV(highs, 48.0);
        // TLX and YLX smooth the same 48-bar position series, TLX with simple MAs and YLX with
        // weighted ones; getTjup compares the two.
        TLX = MA(MA(OP.get(OP.get(OP.get(VAR14, VAR15, OP.WHICH.MINUS), OP.get(VAR16, VAR15, OP.WHICH.MINUS), OP.WHICH.DIVISION), 100.0, OP.WHICH.MULTIPLY), 4.0), 3.0);
        YLX = WMA(WMA(OP.get(OP.get(OP.get(VAR14, VAR15, OP.WHICH.MINUS), OP.get(VAR16, VAR15, OP.WHICH.MINUS), OP.WHICH.DIVISION), 100.0, OP.WHICH.MULTIPLY), 8), 5);

        // up is VAR9>VARA per bar; getLS reads both this bar's and the previous bar's value to
        // catch a fresh turn.
        List<Double> up = OP.get(VAR9, VARA, OP.WHICH.GT);
        List<Double> LZ = getLS(VAR9,up);
        List<Double> TJUP = getTjup(TLX,YLX);
        // OP's AND joins the band-turn flag and the TLX/YLX rise flag bar by bar.
        LS = OP.get(LZ,TJUP,OP.WHICH.AND);

    }

    /**
     * Returns 1.0 where TLX and YLX both exceed their previous-bar values and TLX is above YLX,
     * else 0.0. It loops over TLX.size(), so the other three lists must be at least that long. A
     * NaN in any of them makes its comparison false, giving 0.0.
     */
    private List<Double> getTjup(List<Double> TLX, List<Double> YLX) {
        List<Double> ret = new ArrayList<>();
        List<Double> TLXREF = REF(TLX,1.0);
        List<Double> YLXREF = REF(YLX,1.0);
        for (int i = 0; i < TLX.size(); i++) {
            double tlx = TLX.get(i);
            double ylx = YLX.get(i);
            double tlxref = TLXREF.get(i);
            double ylxref = YLXREF.get(i);
            if(tlxref<tlx&&ylxref<ylx&&tlx>ylx){
                ret.add(1.0);
            }else{
                ret.add(0.0);
            }
        }
        return ret;
    }

    /**
     * Returns 1.0 where VAR9 is strictly between 50 and 70 and up is 1 now but was 0 on the
     * previous bar. VAR9 55 with up going from 0 to 1 gives 1.0; VAR9 72, or up already 1, gives
     * 0.0.
     */
    private List<Double> getLS(List<Double> var9, List<Double> up) {
        List<Double> ret = new ArrayList<>();
        List<Double> upRef = REF(up,1.0);
        for (int i = 0; i < var9.size(); i++) {
            double v9 = var9.get(i);
            double v = up.get(i);
            double v1 = upRef.get(i);
            if(v9>50 && v9 <70 && v == 1 && v1 ==0){
                ret.add(1.0);
            }else{
                ret.add(0.0);
            }
        }
        return ret;
    }

    private List<Double> getVAR6A(List<Double> closes, List<Double> highs, List<Double> lows) {
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double high = highs.get(i);
            double low = lows.get(i);
            ret.add((close * 2 + high + low) / 4);
        }

        return ret;
    }

    /**
     * Counts the close twice: close 10, high 11 and low 9 give (20+11+9)/4 = 10. Values are read
     * by the index of closes, so highs and lows must be at least as long.
     */
    private List<Double> getVAR6(List<Double> closes, List<Double> highs, List<Double> lows) {
        List<Double> ret = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double high = highs.get(i);
            double low = lows.get(i);
            ret.add((close * 2 + high + low) / 4);
        }

        return ret;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

}
