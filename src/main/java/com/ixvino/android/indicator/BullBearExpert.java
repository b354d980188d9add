/*
 * Produces B, a 20-bar linearly weighted average of the price (3*close+open+high+low)/6, and D,
 * the MA of B over 15 bars. compute clears both lists, builds the weighted price from the
 * inherited bar lists, and passes it to getWeightedMovingAverage. The result fills B and is also
 * the input for D.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 151, hwid = 118, index = 68)
public class BullBearExpert extends BaseIndicator {

    public List<Double> B = new ArrayList<>();
    public List<Double> D = new ArrayList<>();

    public BullBearExpert(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bullbearexpert);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.bullbearexpert);
    }

    @Override
    public void compute() {
        // Cleared first so repeated compute calls do not append to old values.
        B.clear();
        D.clear();
        //VAR00:=(C*3+O+H+L)/6;
        //VAR10:=(20*VAR00+19*REF(VAR00,1)+18*REF(VAR00,2)+17*REF(VAR00,3)+16*REF(VAR00,4)+15*REF(VAR00,5)+14*REF(VAR00,6)+13*REF(VAR00,7)+12*REF(VAR00,8)+11*REF(VAR00,9)+10*REF(VAR00,10)+9*REF(VAR00,11)+8*REF(VAR00,12)+7*REF(VAR00,13)+6*REF(VAR00,14)+5*REF(VAR00,15)+4*REF(VAR00,16)+3*REF(VAR00,17)+2*REF(VAR00,18)+REF(VAR00,19))/210;
        //B:VAR10,COLORYELLOW ;
        //D:MA(VAR10,15),COLORRED;
        List<Double> weightedClose = getWeightedClose();
        List<Double> wma = getWeightedMovingAverage(weightedClose);
        B.addAll(wma);
        // D takes the local wma list as input, which holds the same values just copied into B.
        D.addAll(MA(wma, 15.0));



    }

    //VAR10:=(20*VAR00+19*REF(VAR00,1)+...+2*REF(VAR00,18)+REF(VAR00,19))/210;
    private List<Double> getWeightedMovingAverage(List<Double> var0N) {
        // Weights run from 20 for the current value down to 1 for REF 19, and they add up to
        // 20*21/2 = 210. A series whose values, including the REF values, are all 10 therefore
        // stays 10. Each REF list is read by index, so it must be at least as long as var0N.
        List<Double> result = new ArrayList<>();
        List<Double> ref1 = REF(var0N, 1.0);
        List<Double> ref2 = REF(var0N, 2.0);
        List<Double> ref3 = REF(var0N, 3.0);
        List<Double> ref4 = REF(var0N, 4.0);
        List<Double> ref5 = REF(var0N, 5.0);
        List<Double> ref6 = REF(var0N, 6.0);
        List<Double> ref7 = REF(var0N, 7.0);
        List<Double> ref8 = REF(var0N, 8.0);
        List<Double> ref9 = REF(var0N, 9.0);
        List<Double> ref10 = REF(var0N, 10.0);
        List<Double> ref11 = REF(var0N, 11.0);
        List<Double> ref12 = REF(var0N, 12.0);
        List<Double> ref13 = REF(var0N, 13.0);
        List<Double> ref14 = REF(var0N, 14.0);
        List<Double> ref15 = REF(var0N, 15.0);
        List<Double> ref16 = REF(var0N, 16.0);
        List<Double> ref17 = REF(var0N, 17.0);
        List<Double> ref18 = REF(var0N, 18.0);
        List<Double> ref19 = REF(var0N, 19.0);
        for (int i = 0; i < var0N.size(); i++) {
            double val = (var0N.get(i) * 20 + ref1.get(i) * 19 + ref2.get(i) * 18
                    + ref3.get(i) * 17 + ref4.get(i) * 16 + ref5.get(i) * 15
                    + ref6.get(i) * 14 + ref7.get(i) * 13 + ref8.get(i) * 12
                    + ref9.get(i) * 11 + ref10.get(i) * 10 + ref11.get(i) * 9
                    + ref12.get(i) * 8 + ref13.get(i) * 7 + ref14.get(i) * 6
                    + ref15.get(i) * 5 + ref16.get(i) * 4 + ref17.get(i) * 3
                    + ref18.get(i) * 2 + ref19.get(i)) / 210;
            result.add(val);
        }
        return result;
    }

    private List<Double> getWeightedClose() {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            // Example: close 12, open 10, high 13 and low 9 give (36+10+13+9)/6 ≈ 11.33.
            double val = (closes.get(i) * 3 + lows.get(i)
                    + opens.get(i) + highs.get(i)) / 6;
            result.add(val);
        }
        return result;
    }


}
