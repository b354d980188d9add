/*
 * Turns traded volume into four energy lines. Each bar's volume is divided by klineData.getLtp()
 * and smoothed with simple averages over N, 9, 17 and 34 bars. Each average minus the mean of all
 * four is published as ZLNL, DHNL, ZHNL and SHNL. compute() reads vols and klineData from
 * BaseIndicator and assigns new lists to the four outputs on every run.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 中线能量线
 */
@Indicator(index = 144)
public class StockProfitSDDP extends BaseIndicator {

    public StockProfitSDDP(Context context) {
        super(context);
    }


    /**
     * Static, so a new value applies to every instance on its next compute().
     */
    public static double N = 7;

    // 短期能量
    public List<Double> ZLNL = new ArrayList<Double>();
    // 短期黄能量
    public List<Double> DHNL = new ArrayList<Double>();
    // 中期黄能量
    public List<Double> ZHNL = new ArrayList<Double>();
    // 长期黄能量
    public List<Double> SHNL = new ArrayList<Double>();


    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_sddp);
    }

    @Override
    public void compute() {

        // The factor reduces to 1/getLtp(): with getLtp() 200 and a volume of 50, CEN is 0.25.
        List<Double> CEN = OP.get(vols, 100.0 / (klineData.getLtp() * 100.0), OP.WHICH.MULTIPLY);

        List<Double> ZLJUN = MA(CEN, N);

        List<Double> DHJUN = MA(CEN, 9.0);
        List<Double> ZHJUN = MA(CEN, 17.0);

        List<Double> SHJUN = MA(CEN, 34.0);
        List<Double> JUNLIANG = getJUNLIANG(ZLJUN, DHJUN, ZHJUN, SHJUN);


        ZLNL = OP.get(ZLJUN, JUNLIANG, OP.WHICH.MINUS);
        DHNL = OP.get(DHJUN, JUNLIANG, OP.WHICH.MINUS);

        ZHNL = OP.get(ZHJUN, JUNLIANG, OP.WHICH.MINUS);

        SHNL = OP.get(SHJUN, JUNLIANG, OP.WHICH.MINUS);

    }

    // 四条均量线的平均值
    private List<Double> getJUNLIANG(List<Double> ZLJUN, List<Double> DHJUN, List<Double> ZHJUN, List<Double> SHJUN) {
        // Bar-by-bar sum of the four averages, so the other lists must be at least as long as
        // ZLJUN. For example, 8, 10, 12 and 14 sum to 44, which divides to 11, and ZLNL then gets
        // 8 − 11 = −3.
        List<Double> low9 = new ArrayList<Double>();
        for (int i = 0; i < ZLJUN.size(); i++) {
            low9.add(ZLJUN.get(i) + DHJUN.get(i) + ZHJUN.get(i) + SHJUN.get(i));
        }

        return OP.get(low9, 4.0, OP.WHICH.DIVISION);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

}
