/*
 * Fills 32 public series, each from one MODEMATCH call over the highs and lows, arranged as a grid
 * of three numeric arguments. The letter picks the second argument (B 21, D 31, E 41, F 51). The
 * digit picks the third argument, with 1 to 4 mapping to 0.0 to 3.0. A trailing 1 switches the
 * first argument from 3.0 to 4.0. No call takes another call's result as input.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 125)
public class StockProfitHDXT extends BaseIndicator {
    public List<Double> B1 = new ArrayList<>();
    public List<Double> B11 = new ArrayList<>();
    public List<Double> B2 = new ArrayList<>();
    public List<Double> B21 = new ArrayList<>();
    public List<Double> B3 = new ArrayList<>();
    public List<Double> B31 = new ArrayList<>();
    public List<Double> B4 = new ArrayList<>();
    public List<Double> B41 = new ArrayList<>();
    public List<Double> D1 = new ArrayList<>();
    public List<Double> D11 = new ArrayList<>();
    public List<Double> D2 = new ArrayList<>();
    public List<Double> D21 = new ArrayList<>();
    public List<Double> D3 = new ArrayList<>();
    public List<Double> D31 = new ArrayList<>();
    public List<Double> D4 = new ArrayList<>();
    public List<Double> D41 = new ArrayList<>();
    public List<Double> E1 = new ArrayList<>();
    public List<Double> E11 = new ArrayList<>();
    public List<Double> E2 = new ArrayList<>();
    public List<Double> E21 = new ArrayList<>();
    public List<Double> E3 = new ArrayList<>();
    public List<Double> E31 = new ArrayList<>();
    public List<Double> E4 = new ArrayList<>();
    public List<Double> E41 = new ArrayList<>();
    public List<Double> F1 = new ArrayList<>();
    public List<Double> F11 = new ArrayList<>();
    public List<Double> F2 = new ArrayList<>();
    public List<Double> F21 = new ArrayList<>();
    public List<Double> F3 = new ArrayList<>();
    public List<Double> F31 = new ArrayList<>();
    public List<Double> F4 = new ArrayList<>();
    public List<Double> F41 = new ArrayList<>();

    public StockProfitHDXT(Context ctx) {
        super(ctx);
    }

    @Override
    public String getName() {
        // The name comes from a string resource, so it follows the app's resource configuration
        // rather than a fixed literal.
        return mContext.getString(R.string.stock_profit_hdxt);
    }

    @Override
    public void compute() {

        // Second argument 21 group; for example, B21 is MODEMATCH(4.0, 21.0, 1.0, ...) and B41 is
        // MODEMATCH(4.0, 21.0, 3.0, ...).
        B1 = MODEMATCH(3.0, 21.0, 0.0, highs, lows);
        B11 = MODEMATCH(4.0, 21.0, 0.0, highs, lows);
        B2 = MODEMATCH(3.0, 21.0, 1.0, highs, lows);
        B21 = MODEMATCH(4.0, 21.0, 1.0, highs, lows);
        B3 = MODEMATCH(3.0, 21.0, 2.0, highs, lows);
        B31 = MODEMATCH(4.0, 21.0, 2.0, highs, lows);
        B4 = MODEMATCH(3.0, 21.0, 3.0, highs, lows);
        B41 = MODEMATCH(4.0, 21.0, 3.0, highs, lows);

        // Second argument 31 group, same pattern under the D prefix.
        D1 = MODEMATCH(3.0, 31.0, 0.0, highs, lows);
        D11 = MODEMATCH(4.0, 31.0, 0.0, highs, lows);
        D2 = MODEMATCH(3.0, 31.0, 1.0, highs, lows);
        D21 = MODEMATCH(4.0, 31.0, 1.0, highs, lows);
        D3 = MODEMATCH(3.0, 31.0, 2.0, highs, lows);
        D31 = MODEMATCH(4.0, 31.0, 2.0, highs, lows);
        D4 = MODEMATCH(3.0, 31.0, 3.0, highs, lows);
        D41 = MODEMATCH(4.0, 31.0, 3.0, highs, lows);

        // Second argument 41 group under the E prefix.
        E1 = MODEMATCH(3.0, 41.0, 0.0, highs, lows);
        E11 = MODEMATCH(4.0, 41.0, 0.0, highs, lows);
        E2 = MODEMATCH(3.0, 41.0, 1.0, highs, lows);
        E21 = MODEMATCH(4.0, 41.0, 1.0, highs, lows);
        E3 = MODEMATCH(3.0, 41.0, 2.0, highs, lows);
        E31 = MODEMATCH(4.0, 41.0, 2.0, highs, lows);
        E4 = MODEMATCH(3.0, 41.0, 3.0, highs, lows);
        E41 = MODEMATCH(4.0, 41.0, 3.0, highs, lows);

        // Second argument 51 group under the F prefix; a new group would need its own eight fields
        // and matching calls here.
        F1 = MODEMATCH(3.0, 51.0, 0.0, highs, lows);
        F11 = MODEMATCH(4.0, 51.0, 0.0, highs, lows);
        F2 = MODEMATCH(3.0, 51.0, 1.0, highs, lows);
        F21 = MODEMATCH(4.0, 51.0, 1.0, highs, lows);
        F3 = MODEMATCH(3.0, 51.0, 2.0, highs, lows);
        F31 = MODEMATCH(4.0, 51.0, 2.0, highs, lows);
        F4 = MODEMATCH(3.0, 51.0, 3.0, highs, lows);
        F41 = MODEMATCH(4.0, 51.0, 3.0, highs, lows);


    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
