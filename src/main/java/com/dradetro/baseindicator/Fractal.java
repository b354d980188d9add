/*
 * Finds a multi-step price pattern in candle data and records its turning points as FXTypePoint
 * entries in vecResult, and also builds several smoothed and flag series. compute first rebuilds
 * the series from the inherited open, high, low and close lists. It then makes one forward pass
 * over the bars, driven by a state counter. Each state looks for the next turning point (a local
 * low, a local high, a second low, then breakouts), appends it to vecTemp, and either advances or
 * resets to state 0 by rewinding the bar index. Types 0 to 5 mark pattern steps, 251 marks a close
 * below the last point's low, and 252 marks the projected target being reached.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 53)
public class Fractal extends BaseIndicator {
    /**
     * Holds points in the order they are found, as pattern points of type 0 to 5 or as markers of
     * type 251 or 252; pos indexes the kline lists.
     */
    public List<FXTypePoint> vecResult = new ArrayList<>();

    /**
     * Per bar, (2*close + high + low)/4 passed through WMA with parameter 2, built by getZHONGXIN.
     */
    public List<Double> ZHONGXIN = new ArrayList<>();
    /**
     * Holds WMA(ZHONGXIN, 25).
     */
    public List<Double> MA5 = new ArrayList<>();
    /**
     * Holds 1.0 on bars where MA5 is greater than REF(MA5, 1.0) at the same index, else 0.0.
     */
    public List<Double> REFMA5 = new ArrayList<>();
    /**
     * YAOZHANG and FANTAN are the same BB13/EMA flag series after FILTER with windows 51 and 21.
     */
    public List<Double> YAOZHANG = new ArrayList<>();
    public List<Double> FANTAN = new ArrayList<>();

    public Fractal(Context context) {
        super(context);
    }


    @Override
    public String getName() {
        return mContext.getString(R.string.fractal);
    }


    @Override
    public void compute() {
        // Look-back length: state 0 and state 5 each compare against the bars at offsets 1 to 19
        // before the current one.
        final int minRange = 20;

        List<KlineValue> klineValues = klineData.getKlineValues();
        // A missing or empty kline list returns here, before any output list is cleared.
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }

        // Each call rebuilds every output from scratch, so repeated compute calls do not pile up
        // points.
        vecResult.clear();
        ZHONGXIN.clear();
        MA5.clear();
        REFMA5.clear();
        YAOZHANG.clear();
        FANTAN.clear();


        ZHONGXIN.addAll(getZHONGXIN(highs, lows, closes));
        MA5.addAll(WMA(ZHONGXIN, 25));
        REFMA5.addAll(getREFMA5(MA5));
        // x1 is the per-bar mean of open, high, low and close, and bb13 feeds both flag series.
        List<Double> x1 = getX1(opens, highs, lows, closes);
        List<Double> bb13 = getBB13(x1);
        YAOZHANG.addAll(getYAOZHANGFANTAN(bb13, x1, 51));
        FANTAN.addAll(getYAOZHANGFANTAN(bb13, x1, 21));

        int count = klineValues.size();
        int k;
        // Highest high between points 0 and 4, measured in the default state; it is reset to 0
        // each time state 0 runs.
        double max_high = 0.0;
        // Tolerance as a fraction of the current bar's high: with a high of 50, two highs or lows
        // within about 0.2 count as level.
        double base = 0.004f;
        // Close at point 1, the local high; state 3 needs a later close above it.
        double peak1 = 0.0;
        // Low at point 0, or at the old point 2 after a state 3 restart; it is the divisor of the
        // 252 target.
        double top_one = 0;
        int state = 0;
        List<FXTypePoint> vecTemp = new ArrayList<>();
        int top_pos = 0;
        // the state counts the pattern points collected so far in vecTemp; any failed check falls back to state 0
        for (int bar = 2; bar < count; bar++) {
            // A fresh point is made for each bar and stored only if a state records it, so entries
            // already in the lists are not overwritten.
            FXTypePoint tm = new FXTypePoint();
            switch (state) {
                case 0: {
                    // Here close is the level tolerance, not a closing price: base times this
                    // bar's high.
                    double close = highs.get(bar);
                    close *= base;
                    int obar;
                    // obar measures how far a low extends symmetrically. Each continue means bars
                    // bar-obar and bar+obar both step down toward bar (lower low, and a high that
                    // is lower or level) while bar closes below the next bar. The first failing
                    // offset falls through to the decision below, which always breaks out, so obar
                    // >= 1 means bar itself is a local low.
                    for (obar = 0; obar < count; obar++) {
                        int bar_temp = bar - obar;
                        if (bar_temp - 1 >= 0 && lows.get(bar_temp) < lows.get(bar_temp - 1)) {
                            if (highs.get(bar_temp) < highs.get(bar_temp - 1)
                                    || Math.abs(highs.get(bar_temp) - highs.get(bar_temp - 1)) < close) {

                                int bar_hou = bar + obar;
                                if (bar_hou + 1 < count) {
                                    if (lows.get(bar_hou) < lows.get(bar_hou + 1)
                                            && (highs.get(bar_hou) < highs.get(bar_hou + 1)
                                            || Math.abs(highs.get(bar_hou) - highs.get(bar_hou + 1)) < close)) {
                                        if (closes.get(bar) < closes.get(bar + 1))
                                            continue;
                                    }
                                }
                            }
                        }
                        boolean flg_tm = false;
                        // Sets the flag if any of the 19 preceding bars has a strictly lower low,
                        // so point 0 must be the lowest low of that window (ties allowed).
                        for (int back_i = 1; back_i < minRange; back_i += 1) {
                            int bar_r = bar - back_i;
                            if (bar_r >= 0) {
                                if (lows.get(bar_r) < lows.get(bar)){
                                    flg_tm = true;
                                    break;
                                }
                            }
                        }

                        if (obar >= 1 && !flg_tm) {
                            tm.type = state;
                            tm.pos = bar;
                            state++;
                            vecTemp.add(tm);
                            top_one = lows.get(bar);
                            // Skips two bars, three with the loop increment, before searching for
                            // point 1.
                            bar += 2;
                            break;
                        } else {
                            state = 0;
                        }
                        break;
                    }
                    // Runs after every state 0 bar, whether or not a point was found.
                    max_high = 0.0;
                    break;
                }
                case 1: {
                    double close = highs.get(bar);
                    close *= base;
                    int obar;
                    // Mirrors state 0 for a local high. The left neighbour must have a lower high
                    // and a higher or level low, the right side must step down the same way, and
                    // bar must close above the next bar.
                    for (obar = 0; obar < count; obar++) {
                        int bar_temp = bar - obar;
                        if (bar_temp - 1 >= 0 && ((lows.get(bar_temp) > lows.get(bar_temp - 1))
                                || Math.abs(lows.get(bar_temp) - lows.get(bar_temp - 1)) < close)) {
                            if (highs.get(bar_temp) > highs.get(bar_temp - 1)) {
                                int bar_hou = bar + obar;
                                if (bar_hou + 1 < count) {
                                    if (lows.get(bar_hou) > lows.get(bar_hou + 1)
                                            || (Math.abs(lows.get(bar_hou) - lows.get(bar_hou + 1)) < close)) {
                                        if (highs.get(bar_hou) > highs.get(bar_hou + 1)) {
                                            if (closes.get(bar) > closes.get(bar + 1)) {
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (obar >= 1) {
                            top_pos = vecTemp.get(0).pos;
                            boolean flg_tm = false;
                            // Point 1 must be the highest high since point 0. If not, the attempt
                            // restarts in state 0, and the next bar examined is point 0's position
                            // plus 2.
                            for (int i2 = top_pos; i2 < bar; i2++) {
                                if (highs.get(i2) > highs.get(bar)) {
                                    flg_tm = true;
                                    break;
                                }
                            }
                            if (flg_tm) {
                                bar = vecTemp.get(0).pos + 1;
                                vecTemp.clear();
                                state = 0;
                            } else {
                                tm.type = state;
                                tm.pos = bar;
                                state++;
                                peak1 = closes.get(bar);
                                vecTemp.add(tm);
                                bar += 2;
                            }
                        } else {
                            // With no local high yet, the attempt is dropped if the close falls
                            // back to point 0's close or if more than 30 bars have passed since
                            // point 0; for example, point 0 at bar 40 is dropped by bar 71.
                            if (closes.get(bar) <= closes.get(vecTemp.get(0).pos) || bar - vecTemp.get(0).pos > 30) {
                                bar = vecTemp.get(0).pos + 1;
                                vecTemp.clear();
                                state = 0;
                            }
                        }
                        break;
                    }
                    break;
                }
                case 2: {
                    double close = highs.get(bar);
                    close *= base;
                    int obar;
                    int q;
                    for (obar = 0; obar < count; obar++) {
                        q = bar - obar;
                        // Extends a symmetric low as in state 0, but continuing also needs bar's
                        // low to be below the low just before point 1 and below the high just
                        // after point 0.
                        if (q - 1 >= 0 && lows.get(q) < lows.get(q - 1) && (highs.get(q) < highs.get(q - 1) || Math.abs(highs.get(q) - highs.get(q - 1)) < close)) {
                            int bar_hou = bar + obar;
                            if (bar_hou + 1 < count) {
                                if (lows.get(bar_hou) < lows.get(bar_hou + 1)) {
                                    if (lows.get(bar) < lows.get(vecTemp.get(1).pos - 1)) {
                                        if (closes.get(bar) < closes.get(bar + 1)) {
                                            if (lows.get(bar) < highs.get(vecTemp.get(0).pos + 1)) {
                                                if (highs.get(bar_hou) < highs.get(bar_hou + 1) || Math.abs(highs.get(bar_hou) - highs.get(bar_hou + 1)) < close) {
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (obar >= 1) {
                            q = vecTemp.get(1).pos;
                            boolean flg_tm = false;
                            for (int i2 = q; i2 < bar; i2++) {
                                if (lows.get(i2) < lows.get(bar)) {
                                    flg_tm = true;
                                    break;
                                }
                            }
                            // Point 2 is rejected if its low is not above point 0's low, if the
                            // fall from point 1 takes at least as many bars as the rise to it, or
                            // if a lower low lies between point 1 and bar. For example, with
                            // points 0 and 1 at bars 10 and 18, a point 2 at bar 26 or later
                            // fails.
                            if (lows.get(bar) <= lows.get(vecTemp.get(0).pos) || vecTemp.get(1).pos - vecTemp.get(0).pos <= bar - vecTemp.get(1).pos || flg_tm) {
                                vecTemp.clear();
                                // the same bar is checked again in state 0
                                bar--;
                                state = 0;
                            } else {
                                tm.type = state;
                                tm.pos = bar;
                                state++;
                                vecTemp.add(tm);
                            }
                        } else {
                            // With no low yet, the attempt is dropped once the close climbs back
                            // to point 1's close or bar is more than 30 bars past point 0;
                            // scanning resumes after point 1.
                            if (closes.get(bar) >= closes.get(vecTemp.get(1).pos) || bar - vecTemp.get(0).pos > 30) {
                                bar = vecTemp.get(1).pos + 1;
                                vecTemp.clear();
                                state = 0;
                            }
                        }
                        break;
                    }
                    break;
                }
                case 3: {
                    if (vecTemp.size() < 3) {
                        return;
                    }
                    // A close under point 2's low emits the three points and a 251 marker. Point 2
                    // then becomes the sole entry and the new start for another state 1 search,
                    // still carrying type 2.
                    if (closes.get(bar) < lows.get(vecTemp.get(2).pos)) {
                        if (vecTemp.size() == 3) {
                            vecResult.add(vecTemp.get(0));
                            vecResult.add(vecTemp.get(1));
                            vecResult.add(vecTemp.get(2));
                        }
                        if (closes.get(bar) < lows.get(vecTemp.get(2).pos)) {
                            tm.type = 251;
                            tm.pos = bar;
                            vecResult.add(tm);
                        }
                        // The next bar examined is the one after the old point 2, and top_one
                        // moves to that point's low.
                        bar = vecTemp.get(2).pos;
                        top_one = lows.get(bar);
                        tm = vecTemp.get(2);
                        vecTemp.clear();
                        vecTemp.add(tm);
                        state = 1;
                    } else if (closes.get(bar) > peak1) {
                        tm.pos = bar;
                        tm.type = state;
                        state++;
                        vecTemp.add(tm);
                        for (k = 0; k < vecTemp.size(); k++) {
                            vecResult.add(vecTemp.get(k));
                        }
                    }
                    break;
                }
                case 4: {
                    if (vecTemp.size() < 4) {
                        return;
                    } else {
                        // A close under point 3's low ends the pattern with a 251 marker; the next
                        // bar examined is point 3's position plus 2.
                        if (closes.get(bar) < lows.get(vecTemp.get(3).pos)) {
                            tm.type = 251;
                            tm.pos = bar;
                            vecResult.add(tm);
                            bar = vecTemp.get(3).pos + 1;
                            vecTemp.clear();
                            state = 0;
                        } else if (bar - 2 >= 0 && lows.get(bar - 1) <= lows.get(bar - 2) && lows.get(bar - 1) <= lows.get(bar)) {
                            if ((lows.get(bar - 1) < lows.get(bar - 2) && highs.get(bar - 1) < highs.get(bar - 2))
                                    || (bar - 3 >= 0 && (lows.get(bar - 1) < lows.get(bar - 3)) && (highs.get(bar - 1) < highs.get(bar - 3)))
                                    || (bar - 4 >= 0 && (lows.get(bar - 1) < lows.get(bar - 4)) && (highs.get(bar - 1) < highs.get(bar - 4)))) {
                                double close_temp = closes.get(bar - 2);
                                double close_prev = closes.get(bar - 1);
                                double low_prev = lows.get(bar - 1);
                                boolean flg_tm = false;
                                // Scans forward from bar. A new local low at i1 stops the scan and
                                // moves bar there. A bar that closes above both closes before the
                                // pullback and keeps its low above the pullback low becomes point
                                // 4 and is emitted at once.
                                for (int i1 = bar, q1 = bar - 1; i1 < count && i1 >= 0; i1++, q1++) {
                                    if (q1 >= 0 && i1 + 1 < count && lows.get(i1) <= lows.get(i1 + 1) && (lows.get(i1) <= lows.get(i1 - 1))) {
                                        bar = i1;
                                        break;
                                    } else if (closes.get(i1) > close_temp && (closes.get(i1) > close_prev) && (lows.get(i1) > low_prev)) {
                                        tm.pos = i1;
                                        tm.type = state;
                                        state++;
                                        vecTemp.add(tm);
                                        bar = i1;
                                        vecResult.add(tm);
                                        flg_tm = true;
                                        break;
                                    }
                                }
                                if (flg_tm)
                                    continue;
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    // A close under point 4's low outputs any collected points not yet in
                    // vecResult and a 251 marker, then scanning resumes right after point 4.
                    if (closes.get(bar) < lows.get(vecTemp.get(4).pos)) {
                        for (k = 0; k < vecTemp.size(); k++) {
                            // contains checks object identity, because FXTypePoint declares no
                            // equals.
                            if (!vecResult.contains(vecTemp.get(k))) {
                                vecResult.add(vecTemp.get(k));
                            }
                        }
                        if (closes.get(bar) < lows.get(vecTemp.get(4).pos)) {
                            tm.type = 251;
                            tm.pos = bar;
                            vecResult.add(tm);
                        }
                        bar = vecTemp.get(4).pos;
                        vecTemp.clear();
                        state = 0;
                    } else {
                        // Otherwise point 5 is the first bar whose close is not below any close of
                        // the previous 19 bars; it is emitted at once.
                        boolean flg_tm4 = true;
                        for (int i = bar - 1; i >= 0 && i > bar - minRange; i--) {
                            if (closes.get(bar) < closes.get(i)) {
                                flg_tm4 = false;
                                break;
                            }
                        }
                        if (flg_tm4) {
                            tm.pos = bar;
                            tm.type = state;
                            vecTemp.add(tm);
                            vecResult.add(tm);
                            state++;
                        }
                    }
                    break;
                }
                default: {
                    if (state > 5) {

                        if (vecTemp.size() >= 5) {
                            // The target is max_high squared over top_one; for example, max_high
                            // 12 and top_one 10 give 14.4. Reaching it emits a 252 marker and
                            // restarts after the last collected point, and the break leaves the
                            // switch.
                            for (int i = vecTemp.get(0).pos; i <= vecTemp.get(4).pos; i++) {
                                if (highs.get(i) > max_high) {
                                    max_high = highs.get(i);
                                }
                            }
                            if (highs.get(bar) >= max_high * max_high / top_one) {
                                tm.type = 252;
                                tm.pos = bar;
                                vecResult.add(tm);
                                bar = vecTemp.get(state - 1).pos;
                                state = 0;
                                vecTemp.clear();
                                break;
                            }
                        }

                        double close = closes.get(bar);

                        // While the close holds at or above the last point's low, a strict local
                        // low above the low of the bar after the last point is appended as the
                        // next point. These later points go into vecTemp only.
                        if (state < 6 || !(close < lows.get(vecTemp.get(state - 1).pos))) {
                            if ((bar - 1 >= 0 && lows.get(bar) < lows.get(bar - 1))
                                    && (bar + 1 < count && lows.get(bar) < lows.get(bar + 1))
                                    && (lows.get(bar) > lows.get(vecTemp.get(state - 1).pos + 1))) {
                                tm.pos = bar;
                                tm.type = state;
                                vecTemp.add(tm);
                                state++;
                            }
                        } else {
                            // A close below the last point's low emits a 251 marker and restarts
                            // one bar after that point.
                            if (state >= 6 && closes.get(bar) < lows.get(vecTemp.get(state - 1).pos)) {
                                tm.type = 251;
                                tm.pos = bar;
                                vecResult.add(tm);
                            }
                            bar = vecTemp.get(state - 1).pos;
                            vecTemp.clear();
                            state = 0;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds the per-bar mean weighted toward the close, then applies WMA with parameter 2. lows
     * and closes are read by index up to highs.size(), so they need at least that many entries.
     */
    private List<Double> getZHONGXIN(List<Double> highs, List<Double> lows, List<Double> closes) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < highs.size(); i++) {
            double high = highs.get(i);
            double low = lows.get(i);
            double close = closes.get(i);
            result.add((close * 2 + high + low) / 4);
        }
        return WMA(result, 2);
    }

    /**
     * Computes the plain four-price average per bar, looping over opens.size().
     */
    private List<Double> getX1(List<Double> opens, List<Double> highs, List<Double> lows, List<Double> closes) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < opens.size(); i++) {
            double open = opens.get(i);
            double high = highs.get(i);
            double low = lows.get(i);
            double close = closes.get(i);
            result.add((close + low + high + open) / 4);
        }
        return result;
    }

    /**
     * Flags 1.0 where a value is greater than REF(array, 1.0) at the same index, and 0.0
     * otherwise, including when the two are equal.
     */
    private List<Double> getREFMA5(List<Double> array) {
        List<Double> result = new ArrayList<>();
        List<Double> refArray = REF(array, 1.0);
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) > refArray.get(i)) {
                result.add(1.0);
            } else {
                result.add(0.0);
            }
        }
        return result;
    }

    /**
     * Subtracts REF(EMA(x1, 13), 1.0) from EMA(x1, 17) per bar, applies ATAN, and scales the
     * result by 3.1416 * 100. Both EMA series are read up to ema_17's size.
     */
    private List<Double> getBB13(List<Double> x1) {
        List<Double> result = new ArrayList<>();
        List<Double> ema_17 = EMA(x1, 17);
        List<Double> ema_13 = REF(EMA(x1, 13), 1.0);
        List<Double> minus = new ArrayList<>();

        for (int i = 0; i < ema_17.size(); i++) {
            minus.add(ema_17.get(i) - ema_13.get(i));
        }
        List<Double> bbX1 = ATAN(minus);

        for (int i = 0; i < bbX1.size(); i++) {
            result.add(bbX1.get(i) * 3.1416f * 100);
        }
        return result;
    }

    /**
     * Flags bars where BB13 is above 41 and EMA(x1, 17) exceeds REF(EMA(x1, 8), 1.0), then passes
     * the 0/1 series to FILTER with window k (51 for YAOZHANG and 21 for FANTAN in compute).
     */
    private List<Double> getYAOZHANGFANTAN(List<Double> BB13, List<Double> x1, int k) {
        List<Double> ema_17 = EMA(x1, 17);
        List<Double> ema_8 = REF(EMA(x1, 8), 1.0);
        List<Double> bb13XNACHAMA12 = new ArrayList<>();
        for (int i = 0; i < BB13.size(); i++) {
            double bb13x = BB13.get(i);
            double m1 = ema_17.get(i);
            double m2 = ema_8.get(i);
            if (bb13x > 41 && m1 > m2) {
                bb13XNACHAMA12.add(1.0);
            } else {
                bb13XNACHAMA12.add(0.0);
            }
        }
        return FILTER(bb13XNACHAMA12, k);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    /**
     * A pattern point: pos is the bar index, and type is the state that recorded it (0 and up) or
     * 251 or 252 for markers.
     */
    public class FXTypePoint {
        public int pos;
        public int type;
    }
}
