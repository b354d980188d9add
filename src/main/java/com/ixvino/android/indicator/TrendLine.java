/*
 * Registers a trend line indicator at index 42 whose compute produces no series, with an empty
 * display name and no detail fragment.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

/**
 * 趋势线
 */
@Indicator(index = 42)
public class TrendLine extends BaseIndicator {


    public TrendLine(Context context) {
        super(context);
    }

//	趋势线：(EMA(EMA((CLOSE-LLV(LOW,27))/(HHV(HIGH,27)-LLV(LOW,27))*100,5),3)-TREND)*6.45*2,COLORMAGENTA,LINETHICK3;
//	TREND:MA(EMA(EMA((CLOSE-LLV(LOW,27))/(HHV(HIGH,27)-LLV(LOW,27))*100,5),3),9),LINETHICK3;
//	DRAWICON(CROSS(EMA(EMA((CLOSE-LLV(LOW,27))/(HHV(HIGH,27)-LLV(LOW,27))*100,5),3),TREND),77,1);
//	卖出线2：STICKLINE(0,77,77,4,0);
//	卖出：CROSS(40,(EMA(EMA((CLOSE-LLV(LOW,27))/(HHV(HIGH,27)-LLV(LOW,27))*100,5),3)-TREND)*6.45*2),DRAWTEXT(CROSS(40,(EMA(EMA((CLOSE-LLV(LOW,27))/(HHV(HIGH,27)-LLV(LOW,27))*100,5),3)-TREND)*6.45*2),0,'卖');

    @Override
    public String getName() {
        // Returns an empty string rather than looking the name up in string resources as the other
        // indicators do.
        return "";
    }

    @Override
    public void compute() {
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
