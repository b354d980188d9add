/*
 * Williams %R indicator for the second pane, computed twice with a short window M1 and a long
 * window M2. Each series is built with OP list arithmetic over the inherited highs, lows and
 * closes, so every output index comes from the same bar in those inputs.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

@Indicator(gnid = 22, hwid = 48, index = 23)
public class WR extends BaseIndicator {

    public List<Double> WR;

    public List<Double> WR2;

    public static int M1 = 10;
    public static int M2 = 20;
    /**
     * WR1
     * WR1:100*(HHV(HIGH, &1) - CLOSE) / (HHV(HIGH, &1) - LLV(LOW, &1));//LINETHICK1
     _PREPARE:  (M1 = 10)  (M2 = 20)
     WR1:      100*(HHV(HIGH,M1)-CLOSE)/(HHV(HIGH,M1)-LLV(LOW,M1))
     WR2:      100*(HHV(HIGH,M2)-CLOSE)/(HHV(HIGH,M2)-LLV(LOW,M2))
     */

    public WR(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "WR";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {


        // OP.division takes the numerator list first and the denominator second. With a 10-bar
        // high of 12, a low of 8 and a close of 11 the value is 100*(12-11)/(12-8) = 25, so 0
        // means the close sits at the window high and 100 means it sits at the window low.
        WR = OP.division(new List[]{
                OP.multiply(100.0, OP.minus(HHV(highs, M1), closes)),
                OP.minus(HHV(highs, M1), LLV(lows, M1))});

        // Same formula as WR, but over the M2 window, which defaults to 20 bars.
        WR2 = OP.division(new List[]{
                OP.multiply(100.0, OP.minus(HHV(highs, M2), closes)),
                OP.minus(HHV(highs, M2), LLV(lows, M2))});

    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.wr);
    }
}




/**
 * REF(X,k)表示取X在k天以前的数据,比如REF(CLOSE,2)表示两天以前的收盘价。
 REF(X,0)=X=CLOSE

 LLV(X,N)表示取X在N天（包括当天）内的最小值。比如LLV(LOW,5)表示最近5天包含本日的最低价的最小值。
 HHV(X,N)表示取X在N天（包括当天）内的最大值,比如HHV(HIGH,5)表示最近5天包含本日的最高价的最大值。
 */
