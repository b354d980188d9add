/*
 * Builds four channel lines from simple averages: highs over P1 bars times 1.15, highs over P2
 * times 1.03, lows over P2 times 0.97, and lows over P1 times 0.85. compute passes P1 - 8 and P2 -
 * 8, and HLTCHANNELSXSTD adds 8 back, so the periods used are 30 and 8. HLTMA writes each average
 * by index into a list prefilled with zeros.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 114, hwid = 116, index = 100)
public class XueSiChannel extends BaseIndicator {

    public static int P1 = 30;
    public static int P2 = 8;

    public List<Double> MAP1 = new ArrayList<Double>();

    public List<Double> MAP2 = new ArrayList<Double>();

    public List<Double> MAP3 = new ArrayList<Double>();

    public List<Double> MAP4 = new ArrayList<Double>();

    public XueSiChannel(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.xschannel);
    }

    @Override
    public void compute() {
        // Each call rebuilds its line from scratch; the last argument DD selects which of the four
        // lines is returned.
        MAP1 = HLTCHANNELSXSTD(highs, lows, P1 - 8, P2 - 8, 0);
        MAP2 = HLTCHANNELSXSTD(highs, lows, P1 - 8, P2 - 8, 1);
        MAP3 = HLTCHANNELSXSTD(highs, lows, P1 - 8, P2 - 8, 2);
        MAP4 = HLTCHANNELSXSTD(highs, lows, P1 - 8, P2 - 8, 3);
    }

    /**
     * Returns the zero list unchanged when either restored period is 1 or less; any DD other than
     * 0, 1 or 2 selects the lows-over-P1 line.
     */
    public List<Double> HLTCHANNELSXSTD(List<Double> highs, List<Double> lows, int Ret_Index1, int Ret_Index2, int DD) {
        List<Double> result = new ArrayList<Double>();
        for (int i = 0; i < highs.size(); i++) {
            result.add(0.0);
        }
        int Ret_Index3 = Ret_Index1 + 8;
        int Ret_Index4 = Ret_Index2 + 8;
        if (highs == null || lows == null || Ret_Index3 <= 1 || Ret_Index4 <= 1) {
            return result;
        }
        // HLTMA fills result in place with the moving average
        if (DD == 0) {
            HLTMA(result, highs, Ret_Index3);
            result = OP.multiply(result, 1.15);
        } else if (DD == 1) {
            HLTMA(result, highs, Ret_Index4);
            result = OP.multiply(result, 1.03);
        } else if (DD == 2) {
            HLTMA(result, lows, Ret_Index4);
            result = OP.multiply(result, 0.97);
        } else {
            HLTMA(result, lows, Ret_Index3);
            result = OP.multiply(result, 0.85);
        }
        return result;
    }

    /**
     * Ret_CALC_DAYS becomes the window length minus one, w. Each position j sums the non-NaN
     * inputs from max(j - w, 0) to j and divides by w + 1, not by how many were non-NaN. With
     * period 8, w is 7, and index 7 averages indices 0 through 7.
     */
    void HLTMA(List<Double> old_MAresult, List<Double> tdx, int Ret_CALC_DAYS) {
        Ret_CALC_DAYS = Math.max(Ret_CALC_DAYS, 1) - 1;
        for (int j = 0; j < tdx.size(); j++) {
            double TempSum = 0;
            boolean bHasValue = false;
            int Start = 0;
            if (Ret_CALC_DAYS <= 0) {
                if (!tdx.get(Start).isNaN()) {
                    old_MAresult.set(j, tdx.get(j));
                }
            } else {
                if (Ret_CALC_DAYS <= 0)
                    Start = 0;
                else
                    Start = Math.max(j - Ret_CALC_DAYS, 0);
                for (int k = Start; k <= j; k++) {
                    if (!tdx.get(k).isNaN()) {
                        TempSum = TempSum + tdx.get(k);
                        bHasValue = true;
                    }
                }
                if (bHasValue)
                    old_MAresult.set(j, TempSum / (((j - Ret_CALC_DAYS < 0) ? j : Ret_CALC_DAYS) + 1));
            }
            // The first w entries lack a full window and are overwritten with NaN; for example, w
            // 7 blanks indices 0 to 6.
            if (j < Ret_CALC_DAYS) {
                old_MAresult.set(j, Double.NaN);
            }
        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
