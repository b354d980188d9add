/*
 * Williams %R variant using longer default windows of 21 and 42 bars. It is built from the
 * inherited highs, lows and closes with OP list arithmetic, and it reuses the plain WR detail
 * fragment.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.List;

/**
 * WR机构线
 *
 */
@Indicator(gnid = 134, index = 85)
public class WROrgan extends BaseIndicator {

    public List<Double> WR;

    public List<Double>  WR2;

    public static int M1 = 21;
    public static int M2 = 42;
    /**
     * WR1
     WR1:100*(HHV(HIGH, &1) - CLOSE) / (HHV(HIGH, &1) - LLV(LOW, &1));//LINETHICK1
     WR1:      100*(HHV(HIGH,M1)-CLOSE)/(HHV(HIGH,M1)-LLV(LOW,M1))
     WR2:      100*(HHV(HIGH,M2)-CLOSE)/(HHV(HIGH,M2)-LLV(LOW,M2))
     */

    public WROrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.wr_organ);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.wr);
    }

    @Override
    public void compute() {


        // The numerator is 100 times the distance from the window high to the close, and the
        // denominator is the window's high-low range. A 21-bar high of 20, a low of 10 and a close
        // of 15 give 50.
        WR = OP.division(new List[]{
                OP.multiply(100.0, OP.minus(HHV(highs, M1), closes)),
                OP.minus(HHV(highs, M1), LLV(lows, M1))});

        WR2 = OP.division(new List[]{
                OP.multiply(100.0, OP.minus(HHV(highs, M2), closes)),
                OP.minus(HHV(highs, M2), LLV(lows, M2))});

    }
}




/**
 * REF(X,k)表示取X在k天以前的数据,比如REF(CLOSE,2)表示两天以前的收盘价。
 REF(X,0)=X=CLOSE

 LLV(X,N)表示取X在N天（包括当天）内的最小值。比如LLV(LOW,5)表示最近5天包含本日的最低价的最小值。
 HHV(X,N)表示取X在N天（包括当天）内的最大值,比如HHV(HIGH,5)表示最近5天包含本日的最高价的最大值。
 */
