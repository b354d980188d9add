/*
 * Computes two smoothed oscillators from where the close sits within the 60-bar high-low range.
 * VAR1 starts from the distance above the low and VAR2 from the distance below the high; each is
 * passed through SMA twice and then offset. REFVAR1 and REFVAR2 are REF copies of them with 1.0 as
 * the shift. The REF calls read the filled VAR fields, so they must stay last in compute.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 36, hwid = 62, index = 35)
public class BankerRhythm extends BaseIndicator {

    public List<Double> VAR1 = new ArrayList<>();
    public List<Double> VAR2 = new ArrayList<>();
    public List<Double> REFVAR1 = new ArrayList<>();
    public List<Double> REFVAR2 = new ArrayList<>();

    public BankerRhythm(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_rhythm);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        // All four outputs are cleared so a repeated compute does not append to old values.
        VAR1.clear();
        VAR2.clear();
        REFVAR1.clear();
        REFVAR2.clear();
        //var00:=SMA((CLOSE-LLV(LOW,60))/(HHV(HIGH,60)-LLV(LOW,60))*100,3,1);	VAR1:=SMA(var00,4,1)-10;
        List<Double> VAR00 = SMA(getVAR0(closes, lows, highs), 3, 1);
        VAR1.addAll(getVAR1(VAR00));
        //var44:=SMA((HHV(HIGH,60)-CLOSE)/(HHV(HIGH,60)-LLV(LOW,60))*100,3,1);VAR2:=SMA(var44,4,1)-90;
        List<Double> VAR44 = SMA(getVAR4(highs, closes, lows), 3, 1);
        VAR2.addAll(getVAR2(VAR44));

        //REFVAR1:=REF(VAR1,1);REFVAR2:=REF(VAR2,1)
        REFVAR1.addAll(REF(VAR1, 1.0));
        REFVAR2.addAll(REF(VAR2, 1.0));

    }

    /**
     * Subtracts 90 from each SMA(var, 4, 1) value. The loop reads sma by index, so that list must
     * be at least as long as var.
     */
    private List<Double> getVAR2(List<Double> var) {
        List<Double> result = new ArrayList<>();
        List<Double> sma = SMA(var, 4, 1);
        for (int i = 0; i < var.size(); i++) {
            result.add(sma.get(i) - 90);
        }
        return result;
    }

    /**
     * Mirrors getVAR0: whenever the range is nonzero the two values add up to 100. Example: low
     * 10, high 20 and close 18 give 20 here and 80 from getVAR0.
     */
    private List<Double> getVAR4(List<Double> high, List<Double> close, List<Double> low) {
        List<Double> result = new ArrayList<>();
        List<Double> listLLV60 = LLV(low, 60.0);
        List<Double> listHHV60 = HHV(high, 60.0);
        for (int i = 0; i < high.size(); i++) {
            double closeVal = close.get(i);
            double LLV60 = listLLV60.get(i);
            double HHV60 = listHHV60.get(i);
            double val;
            // A flat 60-bar range gives 0 rather than a division by zero.
            if (HHV60 - LLV60 == 0) {
                val = 0.0;
            } else {
                val = (HHV60 - closeVal) / (HHV60 - LLV60) * 100.0;
            }
            result.add(val);
        }
        return result;
    }

    private List<Double> getVAR1(List<Double> var) {
        List<Double> result = new ArrayList<>();
        List<Double> sma0 = SMA(var, 4, 1);
        for (int i = 0; i < var.size(); i++) {
            result.add(sma0.get(i) - 10);
        }
        return result;
    }

    /**
     * Places the close within the LLV and HHV range over 60 bars as a percentage. Example: low 10,
     * high 20 and close 15 give 50.
     */
    private List<Double> getVAR0(List<Double> close, List<Double> low, List<Double> high) {
        List<Double> result = new ArrayList<>();
        List<Double> listLLV60 = LLV(low, 60.0);
        List<Double> listHHV60 = HHV(high, 60.0);
        for (int i = 0; i < close.size(); i++) {
            double closeVal = close.get(i);
            double LLV60 = listLLV60.get(i);
            double HHV60 = listHHV60.get(i);
            double val;
            // A flat range gives 0 here as well, which breaks the sum-to-100 mirror with getVAR4
            // for such bars.
            if ((HHV60 - LLV60) == 0) {
                val = 0.0;
            } else {
                val = (closeVal - LLV60) / (HHV60 - LLV60) * 100;
            }
            result.add(val);
        }
        return result;
    }

}
