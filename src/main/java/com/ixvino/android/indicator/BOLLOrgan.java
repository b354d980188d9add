/*
 * Computes three bands from closes. mid is MA over N, and upper and lower add and subtract P times
 * STD over N, combined through OP.get. N and P are static and shared by all instances. The name
 * comes from a string resource and there is no fragment.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.List;

@Indicator(index = 84, gnid = 133)
public class BOLLOrgan extends BaseIndicator {
    public static int N = 20;
    public static int P = 2;
    public List<Double> mid; // 中轨
    public List<Double> upper; // 上轨
    public List<Double> lower; // 下轨

    public BOLLOrgan(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.boll_organ);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        mid = MA(closes, N);
        // STD is evaluated once for each band. Example: mid 20, STD 1 and P 2 give upper 22 and
        // lower 18.
        upper = OP.get(OP.WHICH.PLUS, mid, OP.get(P, STD(closes, N), OP.WHICH.MULTIPLY));
        lower = OP.get(OP.WHICH.MINUS, mid, OP.get(P, STD(closes, N), OP.WHICH.MULTIPLY));
    }
}
