/*
 * Turns closing prices into a per-bar percentage-change series and analyses its turning points.
 * getZDFZD produces the series first, and everything else in compute derives from it. compute
 * marks bars whose value N bars back is the highest or lowest in a 2N+1 window. From the latest
 * marks it derives a cross signal and a relative-position percentage. It then traces chains of
 * peak and trough marks back from the last bar to draw up to three pairs of segments. The static N
 * sets every window.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标 盈利 ZDFZD
 */
@Indicator(index = 142)
public class StockProfitZDFZD extends BaseIndicator {

    /**
     * N is shared by all instances; with N = 5 the peak/trough window is 11 bars, BACKSET uses 6
     * and FILTER uses 5.
     */
    public static int N = 5;

    public List<Double> ZDFZD = new ArrayList<>();
    public List<Double> XS = new ArrayList<>();
    public List<Double> XDNL = new ArrayList<>();
    public List<Double> DL1 = new ArrayList<>();
    public List<Double> DL2 = new ArrayList<>();
    public List<Double> YA1 = new ArrayList<>();
    public List<Double> CHENG1 = new ArrayList<>();
    public List<Double> YA2 = new ArrayList<>();
    public List<Double> CHENG2 = new ArrayList<>();
    public List<Double> YA3 = new ArrayList<>();
    public List<Double> CHENG3 = new ArrayList<>();


    public StockProfitZDFZD(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_zdfzd);
    }

    @Override
    public void compute() {
        List<Double> zdfzd = getZDFZD(closes);
        ZDFZD = zdfzd;
        // XS1 holds where REF(zdfzd, N) equals the HHV of the last 2N+1 bars, so the middle bar of
        // the window is its maximum; XS2 is the same test with LLV.
        List<Double> XS1 = FILTER(BACKSET(FILTER(OP.get(REF(zdfzd, N), HHV(zdfzd, N * 2 + 1), OP.WHICH.EQ), N), (double) (N + 1)), N);
        List<Double> XS2 = FILTER(OP.get(REF(zdfzd, N), LLV(zdfzd, N * 2 + 1), OP.WHICH.EQ), N);

        List<Double> XR = FILTER(BACKSET(XS2, (double) (N + 1)), N);

        List<Double> DYD = REF(zdfzd, BARSLASTNEW(XS1));
        List<Double> DYL = REF(zdfzd, BARSLASTNEW(XR));


        // (double) 1.01f widens a float, so the factor is about 1.0099999905 rather than exactly
        // 1.01.
        XS = CROSS(zdfzd, OP.get(DYD, (double) 1.01f, OP.WHICH.MULTIPLY));
        // XDNL places zdfzd on a scale where DYL is 0 and DYD is 100: DYL = -2, DYD = 4 and zdfzd
        // = 1 give (1 + 2) / (4 + 2) * 100 = 50.
        XDNL = OP.get(OP.get(OP.get(zdfzd, DYL, OP.WHICH.MINUS), OP.get(DYD, DYL, OP.WHICH.MINUS), OP.WHICH.DIVISION), (double) 100, OP.WHICH.MULTIPLY);

        List<Double> DG1 = BACKSET(ISLASTBAR(closes), OP.get(BARSLASTNEW(XS1), (double) 1, OP.WHICH.PLUS));
        // Comparing a 0/1 series with itself one bar back keeps only the first bar of each run of
        // 1s: DG1 = 0, 0, 1, 1 gives JZ1 true at the third bar only; every later *JZ, LPT and HPT
        // uses this edge test.
        List<Double> JZ1 = OP.get(DG1, REF(DG1, 1.0), OP.WHICH.GT);
        List<Double> DG2 = BACKSET(ISLASTBAR(closes), OP.get(BARSLASTNEW(XR), (double) 1, OP.WHICH.PLUS));
        List<Double> JZ2 = OP.get(DG2, REF(DG2, 1.0), OP.WHICH.GT);

        DL1 = DRAWLINEGSLR(XS1, zdfzd, JZ1, zdfzd, 1);
        DL2 = DRAWLINEGSLR(XR, zdfzd, JZ2, zdfzd, 1);

        // peaks and troughs are detected again on ZDFZD
        List<Double> HIGHPT = FILTER(BACKSET(FILTER(OP.get(REF(ZDFZD, N), HHV(ZDFZD, N * 2 + 1), OP.WHICH.EQ), N), (double) (N + 1)), N);
        FILTER(OP.get(REF(ZDFZD, N), LLV(ZDFZD, N * 2 + 1), OP.WHICH.EQ), N);
        List<Double> LOWPT = FILTER(BACKSET(XS2, (double) (N + 1)), N);

        // segment ends: a peak that is not a trough, the last bar or the first bar
        List<Double> HMARK = OP.get(OP.get(OP.get(HIGHPT, NOT(LOWPT), OP.WHICH.AND), ISLASTBAR(closes), OP.WHICH.OR),
                OP.get(BARSCOUNT(closes.size()), 1.0, OP.WHICH.EQ), OP.WHICH.OR);
        List<Double> LONLY = OP.get(LOWPT, NOT(HIGHPT), OP.WHICH.AND);
        List<Double> HONLY = OP.get(HIGHPT, NOT(XR), OP.WHICH.AND);

        // lowest trough between two segment ends
        List<Double> HDIST = OP.get(REF(BARSLASTNEW(HMARK), 1.0), 1.0, OP.WHICH.PLUS);
        // Non-trough bars get 10000, so LLVBARS skips them as long as real lows stay below it;
        // HDIST is one more than BARSLASTNEW(HMARK) taken one bar earlier.
        List<Double> LBACK = BACKSET(OP.get(HMARK, OP.get(COUNT(LONLY, HDIST), 0.0, OP.WHICH.GT), OP.WHICH.AND),
                LLVBARS(IF(LONLY, lows, 10000.0), HDIST));
        List<Double> LBACK2 = BACKSET(OP.get(LBACK, REF(LBACK, 1.0), OP.WHICH.GT), 2.0);
        List<Double> LPT = OP.get(LBACK2, REF(LBACK2, 1.0), OP.WHICH.GT);

        // highest peak between two trough marks
        List<Double> LMARK = OP.get(OP.get(LPT, ISLASTBAR(closes), OP.WHICH.OR),
                OP.get(BARSCOUNT(closes.size()), 1.0, OP.WHICH.EQ), OP.WHICH.OR);
        List<Double> LDIST = OP.get(REF(BARSLASTNEW(LMARK), 1.0), 1.0, OP.WHICH.PLUS);
        // This is the mirror of the trough search: non-peak bars get 0, so HHVBARS skips them
        // while highs stay positive.
        List<Double> HBACK = BACKSET(OP.get(LMARK, OP.get(COUNT(HONLY, LDIST), 0.0, OP.WHICH.GT), OP.WHICH.AND),
                HHVBARS(IF(HONLY, highs, 0.0), LDIST));
        List<Double> HBACK2 = BACKSET(OP.get(HBACK, REF(HBACK, 1.0), OP.WHICH.GT), 2.0);
        List<Double> HPT = OP.get(HBACK2, REF(HBACK2, 1.0), OP.WHICH.GT);

        List<Double> HG1 = BACKSET(ISLASTBAR(highs), OP.get(BARSLASTNEW(HPT), 1.0, OP.WHICH.PLUS));
        List<Double> HJZ1 = OP.get(HG1, REF(HG1, 1.0), OP.WHICH.GT);
        List<Double> LG1 = BACKSET(ISLASTBAR(highs), OP.get(BARSLASTNEW(LPT), 1.0, OP.WHICH.PLUS));
        List<Double> LJZ1 = OP.get(LG1, REF(LG1, 1.0), OP.WHICH.GT);

        // step back one peak / trough at a time
        List<Double> HG2 = BACKSET(HJZ1, OP.get(REF(BARSLASTNEW(HPT), 1.0), 2.0, OP.WHICH.PLUS));
        List<Double> HJZ2 = OP.get(HG2, REF(HG2, 1.0), OP.WHICH.GT);
        List<Double> LG2 = BACKSET(LJZ1, OP.get(REF(BARSLASTNEW(LPT), 1.0), 2.0, OP.WHICH.PLUS));
        List<Double> LJZ2 = OP.get(LG2, REF(LG2, 1.0), OP.WHICH.GT);
        // Each level feeds the previous level's edge mark into BACKSET with REF(BARSLASTNEW(...),
        // 1) + 2, so every level depends on the one before and the assignments must keep this
        // order.
        List<Double> LG3 = BACKSET(LJZ2, OP.get(REF(BARSLASTNEW(LPT), 1.0), 2.0, OP.WHICH.PLUS));
        List<Double> LJZ3 = OP.get(LG3, REF(LG3, 1.0), OP.WHICH.GT);
        List<Double> LG4 = BACKSET(LJZ3, OP.get(REF(BARSLASTNEW(LPT), 1.0), 2.0, OP.WHICH.PLUS));
        List<Double> LJZ4 = OP.get(LG4, REF(LG4, 1.0), OP.WHICH.GT);
        List<Double> HG3 = BACKSET(HJZ2, OP.get(REF(BARSLASTNEW(HPT), 1.0), 2.0, OP.WHICH.PLUS));
        List<Double> HJZ3 = OP.get(HG3, REF(HG3, 1.0), OP.WHICH.GT);
        List<Double> HG4 = BACKSET(HJZ3, OP.get(REF(BARSLASTNEW(HPT), 1.0), 2.0, OP.WHICH.PLUS));
        List<Double> HJZ4 = OP.get(HG4, REF(HG4, 1.0), OP.WHICH.GT);

        // Each segment joins two levels of marks on ZDFZD; YA1 and CHENG1 pair their second level
        // with JZ1 and JZ2 from the XS1/XR path.
        YA1 = DRAWLINEGSLR(HJZ2, ZDFZD, JZ1, ZDFZD, 1);
        CHENG1 = DRAWLINEGSLR(LJZ2, ZDFZD, JZ2, ZDFZD, 1);
        YA2 = DRAWLINEGSLR(HJZ3, ZDFZD, HJZ2, ZDFZD, 1);
        CHENG2 = DRAWLINEGSLR(LJZ3, ZDFZD, LJZ2, ZDFZD, 1);
        YA3 = DRAWLINEGSLR(HJZ4, ZDFZD, HJZ3, ZDFZD, 1);
        CHENG3 = DRAWLINEGSLR(LJZ4, ZDFZD, LJZ3, ZDFZD, 1);
    }


    private List<Double> getZDFZD(List<Double> closes) {
        List<Double> mR = new ArrayList<>();
        // The change is measured against REF(closes, 1): a close of 10.5 after 10.0 gives 5.0. A
        // previous close of 0 yields an infinite or NaN value rather than an exception, and any
        // NaN input stays NaN.
        List<Double> mR1 = REF(closes, 1.0);

        for (int i = 0; i < closes.size(); i++) {
            double V1 = closes.get(i);
            double V2 = mR1.get(i);

            double temp = (V1 - V2) / V2 * 100;
            mR.add(temp);
        }


        return mR;
    }


    /**
     * 0主图
     * 1副图
     * 2独立页面
     */
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
