/*
 * Computes two per-bar signal series, TJ1 and TJ2, from the inherited price and volume lists
 * (opens, highs, lows, closes, vols), using the BaseIndicator series helpers and OP element-wise
 * arithmetic. compute() first builds candle-shape percentages whose maximum becomes VAR18. It then
 * builds a 75-bar stochastic line (aer) and runs the private findBottomSignals pattern scan; these
 * three gate TJ1. A second group, made of a CROSS test, a 30-scaled stochastic blend, a
 * volume-weighted candle balance (ddx) and a MACD-style oscillator, gates TJ2 together with VAR18.
 * Every public list is reassigned on each compute() call, so the price lists must be loaded before
 * it runs.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 130, index = 177)
public class AIAgencyActivity extends BaseIndicator {
    /**
     * Candle body as a percentage of the open: for O = 10 and C = 10.5 each entry is 5. compute()
     * replaces the list rather than appending to it.
     */
    public List<Double> VAR8 = new ArrayList<>(); // body
    /**
     * 1.2 times the bar-wise largest of seven measures: upper shadow plus lower shadow, close
     * change, dj1, zj1, lower shadow, upper shadow and open gap. With body 1.0, lower shadow 0.5,
     * upper shadow 0.3, close change 1.2 and gap 0.2, the largest is dj1 = 1.5, giving 1.8. That
     * is below the level of 3 that both TJ1 and TJ2 require.
     */
    public List<Double> VAR18 = new ArrayList<>();

    /**
     * Entry series: all of VAR18 ≥ 3, a findBottomSignals(1) hit and aer ≥ 100 must hold on the
     * same bar.
     */
    public List<Double> TJ1 = new ArrayList<>();
    /**
     * Second series, combining the seven conditions at the end of compute() bar by bar.
     */
    public List<Double> TJ2 = new ArrayList<>();

    public AIAgencyActivity(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.ai_agency_activity);
    }

    @Override
    public void compute() {
        // CST (IF( C <= O, C, O) - L)/ L * 100
        List<Double> cst = OP.multiply(
                OP.division2(
                        OP.minus(IF(OP.lt_eq(closes, opens), closes, opens), lows),
                        lows),
                100.0);
        //mjc1 ( C - REF(C , 1))/ REF(C , 1)* 100
        List<Double> mcj1 = OP.multiply(
                OP.division2(
                        OP.minus(closes, REF(closes, 1.0)),
                        REF(closes, 1.0)),
                100.0);
        //mjo1 ( O - REF(C , 1))/ REF(C , 1)* 100
        List<Double> mjo1 = OP.multiply(
                OP.division2(
                        OP.minus(opens, REF(closes, 1.0)),
                        REF(closes, 1.0)),
                100.0
        );
        // BODY( C - O)/ O * 100
        VAR8 = OP.multiply(
                OP.division2(
                        OP.minus(closes, opens),
                        opens
                ),
                100.0
        );
        //max1 IF( C >= O, C, O)
        List<Double> max1 = IF(OP.gt_eq(closes, opens), closes, opens);
        //ylx1 ((H - max1)/ max1)* 100
        List<Double> max_1x1 = OP.multiply(
                OP.division2(
                        OP.minus(highs, max1),
                        max1
                ),
                100.0
        );
        //zj1 body + max_1x1
        List<Double> zj1 = OP.sum(VAR8, max_1x1);
        //dj1 body + cst
        List<Double> dj1 = OP.sum(VAR8, cst);
        // largest of the components above, times 1.2
        VAR18 = OP.multiply(
                MAX(
                        MAX(
                                MAX(
                                        MAX(
                                                MAX(
                                                        MAX(OP.sum(max_1x1, cst), mcj1),
                                                        dj1),
                                                zj1),
                                        cst),
                                max_1x1),
                        mjo1),
                1.2);
        // RSV3 = SMA((C - LLV(L,75)) / ((HHV(H,75) - LLV(L,75)) / 100), 20, 1)
        // AER = 100 - (3 * RSV3 - 2 * SMA(RSV3, 15, 1))
        List<Double> ll75 = LLV(lows, 75.0);
        // ll75 and hh75 are the lowest low and highest high over 75 bars, the range that rsv3
        // measures the close against.
        List<Double> hh75 = HHV(highs, 75.0);
        // The close's position in the 75-bar range is scaled to 0–100 before 20-period smoothing.
        // With LL = 8, HH = 12 and C = 11, the raw value is 3 / 0.04 = 75.
        List<Double> rsv3 = SMA(
                OP.division2(
                        OP.minus(closes, ll75),
                        OP.division(OP.minus(hh75, ll75), 100.0)),
                20, 1
        );
        // rsv4 is a further 15-period smoothing of rsv3 and serves as its slow line.
        List<Double> rsv4 = SMA(rsv3, 15, 1);
        // aer = 100 − (3·rsv3 − 2·rsv4), so it reaches TJ1's 100 only when 3·rsv3 ≤ 2·rsv4. For
        // rsv3 = 10 and rsv4 = 20 it is 100 − (30 − 40) = 110.
        List<Double> aer = OP.get(100.0, OP.minus(OP.multiply(3.0, rsv3), OP.multiply(2.0, rsv4)), OP.WHICH.MINUS);

        //入市
        List<Double> mRudiNuoNew = findBottomSignals(1);
        // findBottomSignals(1) returns only 0.0 or 1.0 per bar, which is why its result is tested
        // with eq against 1.0.
        TJ1 = OP.and(
                OP.gt_eq(VAR18, 3.0),
                OP.eq(mRudiNuoNew, 1.0),
                OP.gt_eq(aer, 100.0)
        );

        //死亡叉
        int p = 90;
        // The value 90 is the first argument of CROSS. It is set against 3·SMA(R, 5, 1) −
        // 2·SMA(SMA(R, 5, 1), 3, 1), where R is the close's position in the 27-bar low/high range
        // times 100. The result feeds TJ2 directly.
        List<Double> siwangcha = CROSS(
                p,
                OP.minus(
                        OP.multiply(
                                3.0,
                                SMA(
                                        OP.multiply(
                                                OP.division2(
                                                        OP.minus(closes, LLV(lows, 27.0)),
                                                        OP.minus(HHV(highs, 27.0), LLV(lows, 27.0))
                                                ),
                                                100.0
                                        ),
                                        5,
                                        1
                                )
                        ),
                        OP.multiply(
                                2.0,
                                SMA(
                                        SMA(
                                                OP.multiply(
                                                        OP.division2(
                                                                OP.minus(closes, LLV(lows, 27.0)),
                                                                OP.minus(HHV(highs, 27.0), LLV(lows, 27.0))
                                                        ),
                                                        100.0
                                                ),
                                                5,
                                                1
                                        ),
                                        3,
                                        1
                                )
                        )
                )
        );

        // Uses the same 27-bar range position, but scaled by 30 instead of 100. It is smoothed at
        // three depths (4, then 3, then 2 periods), and those are blended with weights 7, 3 and 1
        // through a three-argument OP.minus. TJ2 requires the result to be above 75.
        List<Double> xiao = OP.minus(
                OP.multiply(
                        7.0,
                        SMA(
                                OP.multiply(
                                        OP.division2(
                                                OP.minus(closes, LLV(lows, 27.0)),
                                                OP.minus(HHV(highs, 27.0), LLV(lows, 27.0))
                                        ),
                                        30.0
                                ),
                                4,
                                1
                        )
                ),
                OP.multiply(
                        3.0,
                        SMA(
                                SMA(
                                        OP.multiply(
                                                OP.division2(
                                                        OP.minus(closes, LLV(lows, 27.0)),
                                                        OP.minus(HHV(highs, 27.0), LLV(lows, 27.0))
                                                ),
                                                30.0
                                        ),
                                        4,
                                        1
                                ),
                                3,
                                1
                        )
                ),
                SMA(
                        SMA(
                                SMA(
                                        OP.multiply(
                                                OP.division2(
                                                        OP.minus(closes, LLV(lows, 27.0)),
                                                        OP.minus(HHV(highs, 27.0), LLV(lows, 27.0))
                                                ),
                                                30.0
                                        ),
                                        4,
                                        1
                                ),
                                3,
                                1
                        ),
                        2,
                        1
                )
        );
        //Q:=(H+L+C)/3;
        List<Double> sanhao = OP.division(OP.sum(highs, lows, closes), 3.0);
        //LL:=IF( H=L,1,H- MAX(O,C));
        List<Double> tt1 = IF(
                OP.eq(highs, lows),
                1.0,
                OP.minus(highs, MAX(opens, closes))
        );
        //MM:=IF( H=L,1,MAX(C,O)- Q);
        List<Double> mm1 = IF(
                OP.eq(highs, lows),
                1.0,
                OP.minus(MAX(closes, opens), sanhao)
        );
        //Y:=IF( H=L,1,MIN(O,C)-L);
        List<Double> y1 = IF(
                OP.eq(highs, lows),
                1.0,
                OP.minus(MIN(opens, closes), lows)
        );

        //ZZ:=IF( H=L,1,Q -MIN(O,C));
        List<Double> zz1 = IF(
                OP.eq(highs, lows),
                1.0,
                OP.minus(sanhao, MIN(closes, opens))
        );
        //K2:=V/IF( H=L,4,(H-L));
        List<Double> k21 = OP.division2(
                vols,
                IF(
                        OP.eq(highs, lows),
                        4.0,
                        OP.minus(highs, lows))
        );
        //D2:=LL*K2;
        List<Double> d21 = OP.multiply(tt1, k21);
        //H2:=MM*K2;
        List<Double> h21 = OP.multiply(mm1, k21);
        //K2:=Y*K2;
        List<Double> k22 = OP.multiply(y1, k21);
        //T2:=ZZ*K2;
        List<Double> t21 = OP.multiply(zz1, k21);
        //DDX:= (T2+K2)-(D2+H2);
        List<Double> ddx = OP.minus(
                OP.sum(t21, k22),
                OP.sum(d21, h21)
        );

        // Because LL + MM = H − Q and Y + ZZ = Q − L, the terms above reduce to ddx = k21 · (2Q −
        // H − L). For H = 10, L = 8, O = 8.5, C = 9.5 and V = 200: Q ≈ 9.167, k21 = 100 and ddx ≈
        // 33.3. A flat bar (H = L) sets every distance to 1 and k21 to V/4, so its ddx is 0. bb1
        // smooths 20 times the 5-bar mean of ddx over 3 periods.
        List<Double> bb1 = SMA(
                OP.multiply(MA(ddx, 5.0), 20.0),
                3,
                1
        );
        // bb3 smooths bb1 once more, and TJ2 needs bb1 below bb3, that is, the faster line under
        // the slower one.
        List<Double> bb3 = SMA(bb1, 3, 1);

        //DIFF:=EMA(C,27)-EMA(C,38);
        List<Double> diff = OP.minus(EMA(closes, 27), EMA(closes, 38));
        //MACD:=(DIFF-EMA(DIFF,16))*8;
        List<Double> macd = OP.multiply(8.0, OP.minus(diff, EMA(diff, 16)));
        // macd has the same form as MACDD in AIAgencyFund (EMA 27 and 38, a 16-period signal,
        // times 8). TJ2 requires it below this 2-period SMA of itself.
        List<Double> macdSma = SMA(macd, 2, 1);

        // The bar passes only if VAR18 lies within 3..6, the CROSS result is set, xiao > 75, bb1 <
        // bb3, ddx is negative and macd is under macdSma.
        TJ2 = OP.and(
                OP.gt_eq(VAR18, 3.0),
                OP.lt_eq(VAR18, 6.0),
                siwangcha,
                OP.gt(xiao, 75.0),
                OP.lt(bb1, bb3),
                OP.lt(ddx, 0.0),
                OP.lt(macd, macdSma)
        );
    }

    /**
     * Scans bar by bar for two bottom patterns and returns a 0/1 series as long as closes. Only n
     * == 1 is handled; any other n returns an empty list.
     */
    private List<Double> findBottomSignals(int n) {
        List<Double> bottomSignals = new ArrayList<>();
        List<Double> m1 = new ArrayList<>();
        List<Double> mRd1 = new ArrayList<>();
        List<Double> m1ZhuliLiuru = new ArrayList<>();
        // The set(i, …) calls below need each working list to already hold closes.size() entries,
        // which these fill calls are relied on to supply.
        fill(m1, 0.0, closes.size());
        fill(mRd1, 0.0, closes.size());
        fill(m1ZhuliLiuru, 0.0, closes.size());

        int capLength = closes.size();
        // 底背离
        if (n == 1) {
            // 底选股主选
            for (int i = 12; i < capLength; i++) {
                // First pattern at bar i: the closes of bars i and i−1 are both below the low of
                // bar i−2. Starting at i = 12 keeps the lookback index i − 12 at 0 or later, so
                // fewer than 13 bars yields all zeros.
                if (closes.get(i) < lows.get(i - 2)) {
                    if (closes.get(i - 1) < lows.get(i - 2)) {
                        // min1 ends as the lowest low over the ten bars i−12..i−3; for i = 12 that
                        // covers indices 0 through 9.
                        double min1 = Double.MAX_VALUE;
                        for (int j = i - 12; j <= i - 3; j++) {
                            if (lows.get(j) < min1) {
                                min1 = lows.get(j);
                            }
                        }

                        // The close two bars back must also be below that window's low, and bar i
                        // must not be flat (high equal to low).
                        if (closes.get(i - 2) < min1 && highs.get(i).doubleValue() != lows.get(i).doubleValue()) {
                            m1.set(i, 1D);
                        }
                    }
                }
            }

            // 底选2
            for (int i = 12; i < capLength; i++) {
                // Second pattern: the lows of bars i and i−1 are below the close of bar i−2, that
                // close is below the same ten-bar low, and both recent bars close under their
                // open.
                if (lows.get(i) < closes.get(i - 2)) {
                    if (lows.get(i - 1) < closes.get(i - 2)) {
                        double min1 = Double.MAX_VALUE;
                        for (int j = i - 12; j <= i - 3; j++) {
                            if (lows.get(j) < min1) {
                                min1 = lows.get(j);
                            }
                        }
                        if (closes.get(i - 2) < min1 && opens.get(i) > closes.get(i) && opens.get(i - 1) > closes.get(i - 1)) {
                            mRd1.set(i, 1D);
                        }
                    }
                }
            }

            // merge the second selection into the first
            for (int i = 0; i < capLength; i++) {
                // Takes the union of both patterns into m1; mRd1 is not read after this loop.
                if (mRd1.get(i) == 1D) {
                    m1.set(i, 1D);
                }
            }

            // a signal following another signal is marked 2
            for (int i = 1; i < capLength; i++) {
                // The loop runs left to right over the list it is updating, so a run 1, 1, 1
                // becomes 1, 2, 2: each later bar sees its predecessor already above 0.
                if ((m1.get(i) == 1D) && (m1.get(i - 1) > 0D)) {
                    m1.set(i, 2D);
                }
            }

            // any marked bar becomes 1
            for (int i = 0; i < capLength; i++) {
                // Both 1 and 2 map to 1, so the returned series marks every bar that matched
                // either pattern.
                if (m1.get(i) > 0) {
                    bottomSignals.add(1d);
                } else {
                    bottomSignals.add(0d);
                }
            }
            return bottomSignals;
        }

        // Reached only when n is not 1, with the list still empty.
        return bottomSignals;

    }


    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }


}
