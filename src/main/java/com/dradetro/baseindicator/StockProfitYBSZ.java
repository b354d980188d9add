/*
 * Builds eight series from the inherited highs and lows by calling MODEMATCH with different
 * parameter sets, and shows them on the main chart. compute needs highs and lows filled first, and
 * each run replaces the public field lists.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标 盈利 YBSZ
 */
@Indicator(index = 124)
public class StockProfitYBSZ extends BaseIndicator {

    public List<Double> A1 = new ArrayList<>();
    public List<Double> A11 = new ArrayList<>();
    public List<Double> A2 = new ArrayList<>();
    public List<Double> A21 = new ArrayList<>();
    public List<Double> A3 = new ArrayList<>();
    public List<Double> A31 = new ArrayList<>();
    public List<Double> A4 = new ArrayList<>();
    public List<Double> A41 = new ArrayList<>();


    public StockProfitYBSZ(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_ybsz);
    }

    @Override
    public void compute() {
        // The fields come in pairs that share the third argument (0 to 3); the plain name uses 3.0
        // as its first argument and the name ending in 1 uses 4.0.
        A1 = MODEMATCH(3.0,1.0,0.0,highs,lows);
        A11 = MODEMATCH(4.0,1.0,0.0,highs,lows);
        A2 = MODEMATCH(3.0,1.0,1.0,highs,lows);
        A21 = MODEMATCH(4.0,1.0,1.0,highs,lows);
        A3 = MODEMATCH(3.0,1.0,2.0,highs,lows);
        A31 = MODEMATCH(4.0,1.0,2.0,highs,lows);
        A4 = MODEMATCH(3.0,1.0,3.0,highs,lows);
        A41 = MODEMATCH(4.0,1.0,3.0,highs,lows);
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
