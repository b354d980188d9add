/*
 * Computes three moving-average lines of the inherited closes for the main chart: a double MA, a
 * single M-period MA, and that MA shifted by 35 bars with REF.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标 盈利 YDJX
 */
@Indicator(index = 132)
public class StockProfitYDJX extends BaseIndicator {
    /**
     * Static and mutable, so changing M alters every instance's next compute; the outer 28-bar
     * average is a literal and does not follow M.
     */
    public static double M=28;

    public List<Double> YDJX = new ArrayList<>();
    public List<Double> PTJX = new ArrayList<>();
    public List<Double> JXYD = new ArrayList<>();

    public StockProfitYDJX(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_ydjx);
    }

    @Override
    public void compute() {
        // With M = 28, the inner period is 31.
        YDJX = MA(MA(closes,M+3),28.0);
        PTJX = MA(closes,M);
        JXYD = REF(MA(closes,M),35.0);
    }


    /**
     * 0主图
     * 1副图
     * 2独立页面
     */
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
