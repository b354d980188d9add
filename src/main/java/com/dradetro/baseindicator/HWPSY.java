/*
 * Measures buying sentiment as the percentage of bars in a trailing window whose close is above
 * their own open, over N and over P bars, drawn in the second indicator position.
 */
package com.dradetro.baseindicator;

import androidx.fragment.app.Fragment;
import com.ixvino.android.fragment.IndicatorFragment;
import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

@Indicator(index = 101, hwid = 44)
public class HWPSY extends BaseIndicator {

    /**
     * Static and mutable, so changing N or P affects every HWPSY instance on its next compute.
     */
    public static int N = 12; //n日中
    public static int P = 6; //P日中

    public List<Double> PSY;
    public List<Double> PSYMA;

    public HWPSY(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        PSY = getPSY(N);
        // PSYMA applies the same formula over P bars rather than smoothing PSY.
        PSYMA = getPSY(P);
    }

    /**
     * Psychological line(PSY)
     *
     * 研究表明，股市狂热或冷淡会发生在两端一般范围为10-90之间，
     *
     * 若PSY值落在40-60之间的位置，市场呈盘档格局。
     * PSY值漫长在80-90之间，为超买区域；
     * 若PSY值漫长在10~20之间的位置，市场处于超卖区域，
     * 若PSY值低于40以下或高于60以上的区域，则市场
     * 出现波段反向运动的可能很大，投资者此时应注意
     * 近期的反转信号，以免做短线而被套牢
     */
    private List<Double> getPSY(int N){
        List<Double> up = OP.get(closes,opens, OP.WHICH.GT);
        double days = N;
        // With N = 12 and 9 up bars among the last 12, the result is 9 / 12 * 100 = 75.
        return OP.get(OP.get(COUNT(up,days), days, OP.WHICH.DIVISION), 100.0, OP.WHICH.MULTIPLY);
    }

    @Override
    public String getName() {
        return "PSY";
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.psy);
    }
}
