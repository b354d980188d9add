/*
 * Smoothed rate-of-change oscillator with crossover signals. Closes pass through three 2-bar
 * weighted averages, and the bar-to-bar relative change is scaled by 1000, smoothed and combined
 * with its 11-bar average. The result is smoothed over N bars into MA1 and again over 2 bars into
 * MA3. compute() then records CROSS results between MA1 and MA3 and between MA1 and 0, and stores
 * MA1 shifted back one bar in RMA1.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 终极斩仓
 */
@Indicator(index = 141)
public class StockProfitSZDN extends BaseIndicator {

    public StockProfitSZDN(Context context) {
        super(context);
    }

    /**
     * Static, so it sets the MA1 period for every instance.
     */
    public static int N = 17;


    public List<Double> CM31 = new ArrayList<Double>();
    public List<Double> C0M1 = new ArrayList<Double>();
    public List<Double> CM10 = new ArrayList<Double>();
    public List<Double> CM13 = new ArrayList<Double>();


    public List<Double> RMA1 = new ArrayList<Double>();

    public List<Double> MA1 = new ArrayList<Double>();
    public List<Double> MA3 = new ArrayList<Double>();

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_szdn);
    }

    @Override
    public void compute() {

        List<Double> AA1 = EMA(closes, 1);

        List<Double> AA2 = WMA(AA1, 2);


        AA2 = WMA(AA2, 2);


        AA1 = WMA(AA2, 2);

        AA2 = REF(AA1, 1.0);

        AA1 = OP.get(AA1, AA2, OP.WHICH.MINUS);


        // Relative change against the previous bar: 10.2 after 10.0 gives 0.02, which the ×1000
        // step turns into 20.
        AA1 = OP.get(AA1, AA2, OP.WHICH.DIVISION);

        
        AA2 = EMA(AA1, 1);


        AA1 = OP.get(AA2, 1000.0, OP.WHICH.MULTIPLY);


        AA2 = WMA(AA1, 11);


        AA1 = EMA(AA2, 11);


        List<Double> BB1 = OP.get(AA2, AA1, OP.WHICH.PLUS);

        BB1 = WMA(BB1, 1);


        AA2 = OP.get(AA2, AA1, OP.WHICH.MINUS);


        AA1 = WMA(AA2, 2);

        // Sum of the two smoothed lines minus a 2-bar weighted average of their gap.
        AA1 = OP.get(BB1, AA1, OP.WHICH.MINUS);


        MA1 = WMA(AA1, N);

        MA3 = WMA(MA1, 2);


        CM31 = CROSS(MA3, MA1);

        C0M1 = CROSS( 0.0,MA1);

        CM10 = CROSS(MA1, 0.0);

        CM13 = CROSS(MA1, MA3);

        RMA1 = REF(MA1, 1.0);

    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

}
