package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 126, index = 164)
public class FeiTian extends BaseIndicator {

    public FeiTian(Context context) {
        super(context);
    }

    /**
     * These static defaults are shared by every instance; N3 and N4 are the weights in C1 and d.
     */
    public static int N1 = 10;
    public static int N2 = 20;
    public static int N3 = 3;
    public static int N4 = 2;
    public List<Double> a = new ArrayList<>();
    public List<Double> b = new ArrayList<>();
    public List<Double> C1 = new ArrayList<>();
    public List<Double> d = new ArrayList<>();
    public List<Double> DI = new ArrayList<>();
    public List<Double> LLVA = new ArrayList<>();

    @Override
    public String getName() {
        return mContext.getString(R.string.fei_tian);
    }

    @Override
    public void compute() {
        a = FTLINE(N1, N2, 1, closes);
        b = FTLINE(N1, N2, 2, closes);
        C1 = OP.minus(OP.multiply(N3, a), OP.multiply(N4, b));
        d = OP.minus(OP.multiply(N3, b), OP.multiply(N4, a));

        // VARB is the 10-bar standard deviation of a's bar-to-bar change, which sets the threshold
        // for DI.
        List<Double> VARB = STD(OP.minus(a, REF(a, 1d)), 10);
        LLVA = LLV(a, 3d);
        DI = FILTER(IF(OP.gt(OP.minus(a, LLVA), OP.multiply(VARB, 0.1d)), 1d, 0d), 10);
    }

    /**
     * Returns all NaN when there are fewer than N2 bars, at most 10 bars, or a non-positive
     * period; otherwise it returns FP when num is 1 and SP when num is 2.
     */
    public List<Double> FTLINE(int N1, int N2, int num,List<Double> closes) {
        List<Double> result = new ArrayList<>();
        fill(result, Double.NaN, closes.size());
        int length = closes.size();
        List<Double> FP = new ArrayList<>();
        List<Double> SP = new ArrayList<>();
        List<Double> XI = new ArrayList<>();
        List<Double> YI = new ArrayList<>();
        List<Double> VAR1 = new ArrayList<>();
        List<Double> VAR2 = new ArrayList<>();
        if (length < N2) {
            return result;
        }
        fill(FP, 0d, closes.size());
        fill(SP, 0d, closes.size());
        fill(XI, Double.NaN, closes.size());
        fill(YI, Double.NaN, closes.size());
        fill(VAR1, Double.NaN, closes.size());
        fill(VAR2, Double.NaN, closes.size());
        int i = 0, j = 0, k = 0;

        if (length <= 10) {
            return result;
        }

        if (N1 > 0 && N2 > 0) {
            // Pass j=1 fills FP with period N1 and pass j=2 fills SP with period N2; each pass
            // seeds its line with the close at index k and is skipped when there are no more than
            // k bars.
            for (i = 0, j = 1, k = 0; j <= 2; ++j) {
                if (j == 1) {
                    if (length <= N1) {
                        continue;
                    }

                    FP.set( N1,closes.get(N1));
                    k = N1;
                } else if (j == 2) {
                    if (length <= N2) {
                        continue;
                    }

                    SP.set( N2,closes.get(N2));
                    k = N2;
                }
                for (i = 0; i < length; ++i) {
                    // XI is the net move over k bars and YI is the one-bar move; near the start,
                    // the lookback index is clamped to 0.
                    XI.set(i,Math.abs(closes.get(i) - closes.get(Math.max(0, i - k))));
                    YI.set( i, Math.abs(closes.get(i) - closes.get(Math.max(0, i - 1))));
                }
                // VAR1 is the rolling sum of one-bar moves over k bars, so XI/VAR1 stays between 0
                // and 1.
                VAR2 = SUM(YI, k);
                for (i = 0; i < length; ++i) {
                    VAR1.set( i,VAR2.get(i));
                }
                // The loop starts after k so that i-1 is at least the seed index; a bar whose VAR1
                // is zero keeps its earlier value.
                for (i = k + 1; i < length; ++i) {
                    if (VAR1.get(i) != 0) {
                        double A2 = XI.get(i) / VAR1.get(i);
                        // The ratio is mapped linearly and then squared into the weight A2; a
                        // ratio of 0 gives about 0.0042, so choppy stretches barely move the line.
                        A2 = A2 * 0.6021505376344085 + 0.06451612903225806;
                        A2 = A2 * A2;
                        if (j == 1) {
                            FP.set( i, closes.get(i) * A2 + (1 - A2) * FP.get(i - 1));
                        } else if (j == 2) {
                            SP.set( i, closes.get(i) * A2 + (1 - A2) * SP.get(i - 1));
                        }
                    }
                }
            }
            // Both lines are zeroed before the longer period, so the output begins with max(N1,
            // N2) zeros rather than NaN.
            k = Math.max(N1, N2);
            for (i = 0; i < k; ++i) {
                FP.set( i,0d);
                SP.set( i, 0d);
            }
            if (num == 1) {
                for (i = 0; i < length; ++i) {
                    result.set( i, FP.get(i));
                }
            } else if (num == 2) {
                for (i = 0; i < length; ++i) {
                    result.set( i, SP.get(i));
                }
            }
        }

        return result;
    }
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
