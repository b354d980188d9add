/*
 * Builds a ladder of price levels between two anchors, plus flag, band and ZHIYING/ZHISUN lists,
 * from the high, low, close and volume series. compute fixes G from highs at the bar where
 * CURRBARSCOUNT equals N / 2, and DC from lows on the last bar. Each level is DC times a power of
 * sqrt(G / DC), and it appears only on bars that pass the CURRBARSCOUNT <= N / 2 gate. The
 * overridden CONST, which returns the last non-NaN entry, turns each such series into one number.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 131)
public class StockProfitSBQY extends BaseIndicator
{

    /**
     * Every gate compares CURRBARSCOUNT with N / 2.0, which is 50.0 by default. N and N1 are
     * static, so a change reaches every instance.
     */
    public static int N = 100;

    public static int N1 = 14;

    public List<Double> ZHICHENG = new ArrayList<Double>();

    public List<Double> HUITIAO = new ArrayList<Double>();

    public List<Double> QIANGSHI = new ArrayList<Double>();

    public List<Double> TUPO = new ArrayList<Double>();

    public List<Double> JINGSHI = new ArrayList<Double>();

    public List<Double> YALI = new ArrayList<Double>();

    public List<Double> C1 = new ArrayList<Double>();

    public List<Double> C2 = new ArrayList<Double>();

    public List<Double> GAOGAO = new ArrayList<Double>();

    public List<Double> DI = new ArrayList<Double>();

    public List<Double> S1 = new ArrayList<Double>();

    public List<Double> S2 = new ArrayList<Double>();

    public List<Double> S3 = new ArrayList<Double>();

    public List<Double> S4 = new ArrayList<Double>();

    public List<Double> S5 = new ArrayList<Double>();

    public List<Double> S6 = new ArrayList<Double>();

    public List<Double> T6 = new ArrayList<Double>();

    public List<Double> T61 = new ArrayList<Double>();

    public List<Double> T7 = new ArrayList<Double>();

    public List<Double> T71 = new ArrayList<Double>();

    public List<Double> T8 = new ArrayList<Double>();

    public List<Double> T81 = new ArrayList<Double>();

    public List<Double> T9 = new ArrayList<Double>();

    public List<Double> T91 = new ArrayList<Double>();

    public List<Double> T10 = new ArrayList<Double>();

    public List<Double> T101 = new ArrayList<Double>();

    public List<Double> T11 = new ArrayList<Double>();

    public List<Double> T111 = new ArrayList<Double>();

    public List<Double> T12 = new ArrayList<Double>();

    public List<Double> T121 = new ArrayList<Double>();

    public List<Double> QB = new ArrayList<Double>();

    public List<Double> ISLASTBAR = new ArrayList<Double>();

    public List<Double> ZHIYING = new ArrayList<Double>();

    public List<Double> ZHISUN = new ArrayList<Double>();


    public StockProfitSBQY(final Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_sbqy);
    }

    /**
     * 计算数据
     */
    @Override
    public void compute()
    {
        List<Double> DCLAST = BARSLASTNEW(OP.get(CURRBARSCOUNT(highs.size()) , N , OP.WHICH.EQ));
        // The IF leaves NaN except where the count equals N / 2, so CONST skips back to that bar's
        // HHV. If no bar matches, G is NaN and so is every level.
        double G = CONST((IF(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.EQ) , HHV(highs , N / 2.0) , Double.NaN)));
        // The fallback here is 0.0, so CONST takes the last bar's LLV. A DC of 0.0 makes the
        // divisions below infinite or NaN.
        double DC = CONST((IF(OP.get(ISLASTBAR(highs) , 1.0 , OP.WHICH.EQ) , LLV(lows , DCLAST) , 0.0)));
        DI.addAll(IF(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , DC , Double.NaN));
        // With r = sqrt(G / DC): sqrt(SC) = DC·r, TS = DC·r^3, SKD = DC·r^4 and QS = DC·r^5. For
        // example, DC 10 and G 40 give r = 2 and levels of 20, 80, 160 and 320.
        double SC = G * DC;
        double SKD = Math.pow(Math.sqrt(SC) , 4.0) / Math.pow(DC , 3.0);
        double QS = Math.pow(Math.sqrt(SC) , 5.0) / Math.pow(DC , 4.0);
        double TS = Math.pow(Math.sqrt(SC) , 3.0) / Math.pow(DC , 2.0);

        double SKD2 = CONST(IF(OP.get(ISLASTBAR(highs) , 1.0 , OP.WHICH.EQ) , HHV(highs , N) , 0.0));
        // In the same example, ZHICHENG is 20, HUITIAO ≈ 28.28 (r^1.5), QIANGSHI 40, TUPO ≈ 56.57
        // (r^2.5) and JINGSHI 80. These lists, like DI, are appended with addAll rather than
        // replaced.
        ZHICHENG.addAll(IF(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , Math.sqrt(SC) , Double.NaN));
        HUITIAO.addAll(IF(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , Math.sqrt(Math.sqrt(SC) * G) , Double.NaN));
        QIANGSHI.addAll(IF(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , G, Double.NaN));
        TUPO.addAll(IF(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , Math.pow(G , 2.0) / Math.sqrt(Math.sqrt(SC) * G), Double.NaN));
        JINGSHI.addAll(IF(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , TS, Double.NaN));
        // TS <= SKD2 is one scalar test, so YALI and GAOGAO are either on for every gated bar or
        // on for none.
        YALI.addAll(IF(OP.get(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , TS <= SKD2 ? 1.0 : 0.0 , OP.WHICH.AND) , SKD, Double.NaN));
        GAOGAO.addAll(IF(OP.get(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , TS <= SKD2 ? 1.0 : 0.0 , OP.WHICH.AND) , QS, Double.NaN));
        // C3 and C4 fall back to 1.0 rather than NaN, so CONST takes the last bar's HHV of highs
        // or LLV of lows.
        List<Double> C3 = IF(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , CONST((IF(OP.get(ISLASTBAR(highs) , 1.0 , OP.WHICH.EQ) , HHV(highs , BARSLASTNEW(OP.get(CURRBARSCOUNT(highs.size()) , 60.0 , OP.WHICH.EQ))) , 1.0))), Double.NaN );
        List<Double> C4 = IF(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , CONST((IF(OP.get(ISLASTBAR(highs) , 1.0 , OP.WHICH.EQ) , LLV(lows , BARSLASTNEW(OP.get(CURRBARSCOUNT(highs.size()) , 60.0 , OP.WHICH.EQ))) , 1.0))), Double.NaN );
        List<Double> TYPICAL = OP.get(OP.sum(highs , lows , closes) , 3.0 , OP.WHICH.DIVISION);
        // CCI over N1 bars: (typical − MA) / (0.015 × AVEDEV), where typical is (high + low +
        // close) / 3.
        List<Double> CCI = OP.get(OP.get(TYPICAL , MA(TYPICAL,  N1),OP.WHICH.MINUS),OP.get(0.015D, AVEDEV(TYPICAL, N1) , OP.WHICH.MULTIPLY) , OP.WHICH.DIVISION);

        C1.addAll(OP.get(OP.get(CCI , 200.0D , OP.WHICH.GT_EQUAL), OP.get(highs , C3 , OP.WHICH.GT_EQUAL) , OP.WHICH.AND));
        C2.addAll(OP.get(OP.get(CCI , 100.0D , OP.WHICH.LT_EQUAL), OP.get(lows , C4 , OP.WHICH.LT_EQUAL) , OP.WHICH.AND));
        // S1 and T8 to T12 repeat one equality test, S2 to S4 repeat one <= test, and S5 and S6
        // repeat one gated SKD2 > YALI test.
        S1.addAll(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.EQ));
        S2.addAll(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL));
        S3.addAll(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL));
        S4.addAll(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL));
        S5.addAll(OP.get(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , OP.get(SKD2 , YALI , OP.WHICH.GT) , OP.WHICH.AND));
        S6.addAll(OP.get(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL) , OP.get(SKD2 , YALI , OP.WHICH.GT) , OP.WHICH.AND));

        T6.addAll(OP.get(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.EQ), SKD2 > TS ? 1.0 : 0.0 , OP.WHICH.AND));
        // Each T*1 list is the square root of the product of two levels, which is their geometric
        // mean. For example, T61 = sqrt(160 × 320) ≈ 226.3 and T121 = sqrt(20 × 10) ≈ 14.14.
        T61.addAll(SQRT(OP.get(YALI, GAOGAO, OP.WHICH.MULTIPLY)));

        T7.addAll(OP.get(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.EQ), SKD2 > TS ? 1.0 : 0.0 , OP.WHICH.AND));
        T71.addAll(SQRT(OP.get(YALI, JINGSHI, OP.WHICH.MULTIPLY)));

        T8.addAll(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.EQ));
        T81.addAll(SQRT(OP.get(TUPO, JINGSHI, OP.WHICH.MULTIPLY)));

        T9.addAll(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.EQ));
        T91.addAll(SQRT(OP.get(TUPO, G, OP.WHICH.MULTIPLY)));

        T10.addAll(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.EQ));
        T101.addAll(SQRT(OP.get(HUITIAO, G, OP.WHICH.MULTIPLY)));

        T11.addAll(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.EQ));
        T111.addAll(SQRT(OP.get(ZHICHENG, HUITIAO, OP.WHICH.MULTIPLY)));

        T12.addAll(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.EQ));
        T121.addAll(SQRT(OP.get(ZHICHENG, DC, OP.WHICH.MULTIPLY)));

        // getAHC22 receives close × volume as its first argument. CC2 and CC3 sit 6% above and
        // below AHC22: 10.6 and 9.4 for an AHC22 of 10.
        List<Double> AHC22 = getAHC22((OP.get(closes , vols , OP.WHICH.MULTIPLY)), vols);
        List<Double> CC2 = OP.get(1.06D, AHC22, OP.WHICH.MULTIPLY);
        List<Double> CC3 = OP.get(AHC22, 0.94D, OP.WHICH.MULTIPLY);
        // QD needs the close to exceed 1.1 × the previous close − 0.01 and to equal the high.
        // After a close of 10, the close must be above 10.99.
        List<Double> QD = OP.get(OP.get(OP.get(OP.get(REF(closes, 1.0), 1.1D, OP.WHICH.MULTIPLY), closes, OP.WHICH.MINUS) , 0.01D, OP.WHICH.LT) , OP.get(highs, closes, OP.WHICH.EQ) , OP.WHICH.AND);
        QB = OP.get(OP.get(CURRBARSCOUNT(highs.size()) , N / 2.0 , OP.WHICH.LT_EQUAL), OP.get(OP.get(CROSS(closes , CC2), CROSS(closes, CC3) , OP.WHICH.OR), QD, OP.WHICH.AND), OP.WHICH.AND);
        double lastClose = CONST((REF(closes, 1.0)));
        // While CURRBARSCOUNT is under 18, these lines sit 5% above and 3% below the last non-NaN
        // previous close: 10.5 and 9.7 for a close of 10.
        ZHIYING = IF(OP.get(CURRBARSCOUNT(highs.size()) , 18.0 , OP.WHICH.LT), 1.05 * lastClose, Double.NaN);
        ISLASTBAR = ISLASTBAR(highs);
        ZHISUN = IF(OP.get(CURRBARSCOUNT(highs.size()) , 18.0 , OP.WHICH.LT), 0.97 * lastClose, Double.NaN);
    }

    /**
     * Each term is EMA(close × volume) / EMA(volume) over 27, 54, 108 or 316 bars. The four terms
     * are averaged and then smoothed over 34 bars.
     */
    private List<Double> getAHC22(List<Double> closes, List<Double> vols) {
        List<Double> s1 = OP.get(EMA(closes, 27), EMA(vols, 27), OP.WHICH.DIVISION);
        List<Double> s2 = OP.get(EMA(closes, 54), EMA(vols, 54), OP.WHICH.DIVISION);
        List<Double> s3 = OP.get(EMA(closes, 108), EMA(vols, 108), OP.WHICH.DIVISION);
        List<Double> s4 = OP.get(EMA(closes, 316), EMA(vols, 316), OP.WHICH.DIVISION);
        List<Double> bars = OP.sum(s1, s2, s3, s4);

        return EMA(OP.get(bars, 4.0D, OP.WHICH.DIVISION), 34);
    }

    @Override
    protected double CONST(final List<Double> list)
    {
        // Null or empty gives 0.0, and an all-NaN list gives NaN. For example, [5.0, 7.0, NaN]
        // gives 7.0.
        if (list == null || list.size() == 0)
        {
            return 0.0;
        }
        for (int i = list.size() - 1; i >= 0; i--)
        {
            double value = list.get(i);
            if (!Double.isNaN(value))
            {
                return value;
            }
        }

        return list.get(list.size() - 1);
    }
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
