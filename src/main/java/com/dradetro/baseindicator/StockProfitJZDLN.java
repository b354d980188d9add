package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 股利---量能指标
 */

@Indicator(index = 136)
public class StockProfitJZDLN extends BaseIndicator {
    //LN:VOL-REF(VOL,1); the first bar uses VOL
    public List<Double> LN = new ArrayList<>();

    public StockProfitJZDLN(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_jzdln);
    }

    @Override
    public void compute() {
        LN.clear();
        if (vols.isEmpty()) return;
        // Bar 0 has no previous volume, so its raw volume stands in; LN stays as long as vols.
        LN.add(vols.get(0));
        for (int i = 1; i < vols.size(); i++) {
            LN.add(vols.get(i) - vols.get(i - 1));
        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
