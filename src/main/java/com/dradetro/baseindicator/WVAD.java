/*
 * Computes a WVAD series from the inherited open, high, low, close and volume lists, and reports
 * its name, chart position and detail fragment to the indicator framework.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 威廉变异离散量
 *
 */
@Indicator(gnid = 23, hwid = 49, index = 24)
public class WVAD extends BaseIndicator {

    /**
     * Holds one value per bar after compute runs and is null before the first call, because
     * compute replaces the whole list each time.
     */
    public List<Double> WVAD;


    public WVAD(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {

        // Computes (close - open) / (high - low) * volume per bar, with no running sum. For
        // example, O=10, C=10.5, H=11, L=9 and volume 1000 give 0.25 * 1000 = 250.
        WVAD = OP.multiply(new List[]{

                OP.division(new List[]{

                        OP.minus(closes,opens),
                        OP.minus(highs,lows)


                }),  vols


        });
    }

    @Override
    public String getName() {
        // The label is a fixed string rather than a localized string resource.
        return "WVAD";
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.wvad);
    }
}
