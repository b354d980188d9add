/*
 * Builds seven-bar turn markers and moving averages for the main chart from the bar highs and
 * lows. The top side counts runs of bars whose high beats the high N bars earlier. It back-fills
 * three trigger conditions on that count, ORs them, and multiplies the result by the count, so A6
 * carries the count only where a marker applies. The bottom side mirrors this with lows below the
 * low N bars earlier and fills B6. MAHIGH and MALOW are N-bar averages of highs and lows.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * Title SevenChange
 * Description 七转
 */
@Indicator(gnid = 156, index = 109)
public class SevenChange extends BaseIndicator {
    /**
     * Static, so it is shared by every instance; it sets both the comparison lag and the
     * moving-average length.
     */
    public static int N = 7;
    public List<Double> A6 = new ArrayList<>(); // 转向下行
    public List<Double> B6 = new ArrayList<>(); // 转向上行
    public List<Double> MAHIGH = new ArrayList<>();
    public List<Double> MALOW = new ArrayList<>();

    public SevenChange(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.seven_change);
    }

    @Override
    public void compute() {
        // 顶部
        List<Double> m = BARSLASTCOUNT(OP.gt(highs, REF(highs, N)));
        // m1 holds where the previous bar's count was exactly 6 and the count then rose, for
        // example 6 followed by 7.
        List m1 = OP.and(OP.get(REF(m, 1), 6d, OP.WHICH.EQ), OP.gt(m, REF(m, 1)));
        // m2 holds where the previous bar's count was in the 5 to 6 band and the current count is
        // lower, meaning the run broke.
        List m2 = OP.and(REF(BETWEEN(m, 5, 6), 1), OP.lt(m, REF(m, 1)));
        // m3 only applies on the last bar, when the count lies between 6 and 8.
        List m3 = OP.and(ISLASTBAR(closes), BETWEEN(m, 6, 8));
        List top = OP.multiply(new List[]{
                OP.get(OP.get(BACKSET(OP.gt(m1, 0), 9), OP.multiply(BACKSET(OP.gt(m2, 0), OP.get(m, 1, OP.WHICH.PLUS)), 0d), OP.WHICH.OR), BACKSET(OP.gt(m3, 0), m), OP.WHICH.OR),
                m});
        A6 = top;

        // 底部
        List<Double> n = BARSLASTCOUNT(OP.lt(lows, REF(lows, N)));
        List n1 = OP.and(OP.get(REF(n, 1), 6d, OP.WHICH.EQ), OP.gt(n, REF(n, 1)));
        List n2 = OP.and(REF(BETWEEN(n, 5, 6), 1), OP.lt(n, REF(n, 1)));
        List n3 = OP.and(ISLASTBAR(closes), BETWEEN(n, 6, 8));
        // The bottom side back-fills n1 over 7 bars, while the top side uses 9.
        List bottom = OP.multiply(new List[]{
                OP.get(OP.get(BACKSET(OP.gt(n1, 0), 7), OP.multiply(BACKSET(OP.gt(n2, 0), OP.get(n, 1, OP.WHICH.PLUS)), 0d), OP.WHICH.OR), BACKSET(OP.gt(n3, 0), n), OP.WHICH.OR),
                n});
        B6 = bottom;

        MAHIGH = MA(highs, N);
        MALOW = MA(lows, N);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
