/*
 * Builds a main-chart channel for the loaded k-line data and exposes every intermediate series as
 * public lists. compute() clears the lists it appends to, then takes several paths. One path marks
 * breakouts of 20-bar highs and lows. Another crosses a price oscillator against fixed levels. A
 * chain of private helpers feeds each other in a fixed order (tr1, up/dn, L1, LL, s1, s2, A6, B6,
 * BY/SL, SUPERTREN). A last path labels limit-up streaks into a1, a2 and a3. Every helper walks
 * its inputs index by index, so the price lists must all have the same length.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯杆-箭线通道
 */
@Indicator(index = 44)
public class DengChiAnnChannel extends BaseIndicator {
    /**
     * Lows over the last 20 bars; CC is the 60-bar high. Both are rebuilt on each compute().
     */
    public List<Double> BB = new ArrayList<>();
    public List<Double> CC = new ArrayList<>();
    public List<Double> AA2 = new ArrayList<>();
    public List<Double> BB2 = new ArrayList<>();
    public List<Double> BUY1 = new ArrayList<>();
    public List<Double> SELL1 = new ArrayList<>();
    public List<Double> BY = new ArrayList<>();
    public List<Double> SL = new ArrayList<>();
    public List<Double> B6 = new ArrayList<>();
    public List<Double> A6 = new ArrayList<>();
    public List<Double> SUPERTREN = new ArrayList<>();

    /**
     * These three lists are replaced rather than cleared in compute(): a1 marks a single limit-up
     * bar that is a 30-bar closing high, a2 a two-bar streak, and a3 a three-bar streak.
     */
    public List<Double> a1 = new ArrayList<>();
    public List<Double> a2 = new ArrayList<>();
    public List<Double> a3 = new ArrayList<>();

    public DengChiAnnChannel(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.dengchiannchannel);
    }

    @Override
    public void compute() {
        BB.clear();
        CC.clear();
        AA2.clear();
        BB2.clear();
        BUY1.clear();
        SELL1.clear();
        BY.clear();
        SL.clear();
        B6.clear();
        A6.clear();
        SUPERTREN.clear();

        // The last traded price times 100 serves as the capital argument of TURNOVERRATE in cond5
        // and cond6.
        double capital = klineData.getLtp() * 100;

        List<Double> AA = HHV(highs, 20.0);//最高点
        BB.addAll(LLV(lows, 20.0));
        CC.addAll(HHV(highs, 60.0));

        // AA is lagged one bar, so the signal fires when the close crosses above the high of the
        // 20 bars before it, and today's own high cannot block it.
        List<Double> breakHigh = CROSS(closes, REF(AA, 1.0));
        AA2.addAll(FILTER(breakHigh, 3));
        // This mirrors the breakout test: the previous bar's 20-bar low crossing above the close
        // marks a breakdown. FILTER with 3 then thins the signals before they are stored.
        List<Double> breakLow = CROSS(REF(BB, 1.0), closes);
        BB2.addAll(FILTER(breakLow, 3));

        // BUY1 fires when the oscillator crosses above 2, and SELL1 fires when it drops below 0.
        List<Double> pgo = getPGO(highs, lows, closes);
        BUY1.addAll(getBUY1(pgo));
        SELL1.addAll(getSELL1(pgo));

        // Each step of this chain consumes the one before it, so the calls cannot be reordered: ll
        // needs L1 and the 13-bar low of up, and s2 needs s1 as its counting window.
        List<Double> tr1 = getTR1(highs, lows, closes);
        List<Double> up = getUP(highs, lows, tr1);
        List<Double> dn = getDN(highs, lows, tr1);
        List<Double> L1 = getL1(up);
        List<Double> ll = getLL(L1, LLV(up, 13.0));
        List<Double> s1 = getS1(up, ll);
        List<Double> s2 = getS2(closes, ll, up, s1);

        // A6 counts the bars since the last s2 signal, and B6 counts the bars since the dn-based
        // crossing. Comparing the two later decides which band SUPERTREN follows.
        A6.addAll(BARSLASTNEW(s2));
        B6.addAll(getB6(dn, A6, closes));

        // BY and SL are opposite crossings of the same two counters, so at most one of them fires
        // on a bar.
        BY.addAll(CROSS(B6, A6));
        SL.addAll(CROSS(A6, B6));
        SUPERTREN.addAll(getSUPERTREN(B6, A6, dn, up, BY, SL));

        // Each call returns a new 0/1 list. nums asks for 1, 2 or 3 consecutive limit-up closes
        // ending at that bar.
        List<Double> cond2 = ISLIMITUP(closes, highs, 1);
        List<Double> cond3 = ISLIMITUP(closes, highs, 2);
        List<Double> cond4 = ISLIMITUP(closes, highs, 3);

        // Comparing amplitude with its own 30-bar maximum excludes bars whose amplitude equals the
        // highest of the window.
        List<Double> ampliTude = AMPLITUDE(highs, lows, closes);
        List<Double> hhv = HHV(ampliTude, 30.0);

        // 考虑近30日价格突破最高点，除了一字涨停外
        List<Double> cond1 = OP.and(
                ATH(closes, 30), //近30日价格突破最高点
                OP.get(ampliTude, hhv, OP.WHICH.NOT_EQ), //不考虑一字涨停
                cond2 //连续一天涨停
        );
        //连续两天涨停，第二天实体缩小且换手率小于20%
        List<Double> cond5 = OP.and(
                cond3, //连续两天涨停
                OP.lt(ABS(OP.minus(closes, opens)), ABS(OP.minus(REF(closes, 1.0), REF(opens, 1.0)))), //第二天实体缩小
                OP.lt(TURNOVERRATE(vols, capital), 20.0) //换手率小于20%
        );

        //连续三天涨停，当日实体小于前两日且换手率小于20%
        List<Double> cond6 = OP.and(
                cond4, //连续三天涨停
                OP.lt(ABS(OP.minus(closes, opens)), ABS(OP.minus(REF(closes, 1.0), REF(opens, 1.0)))), //第三天实体缩小
                OP.lt(ABS(OP.minus(closes, opens)), ABS(OP.minus(REF(closes, 2.0), REF(opens, 2.0)))), //当日实体小于前两日
                OP.lt(TURNOVERRATE(vols, capital), 20.0) //换手率小于20%
        );

        //仅一板：近30日价格突破最高点，且非二连板、三连板
        a1 = OP.and(
                OP.get(cond5, 1.0, OP.WHICH.NOT_EQ), //非二连板
                OP.get(cond6, 1.0, OP.WHICH.NOT_EQ), //不考虑近三日连板
                OP.eq(cond1, 1.0) //考虑近30日价格突破最高点满足仅1板
        );

        // 二连板且非三连板
        a2 = OP.and(
                OP.get(cond6, 1.0, OP.WHICH.NOT_EQ),
                OP.eq(cond5, 1.0) //考虑两日连板满足
        );

        // a3 shares the same list object as cond6.
        a3 = cond6;
    }

    /**
     * Returns a list as long as closes that holds 1.0 where the required streak ends and 0.0
     * elsewhere. For stock types outside the listed codes, or a null stock, the result is all
     * zeros.
     */
    private List<Double> ISLIMITUP(List<Double> closes, List<Double> highs, int nums) {
        Stock stock = klineData.getStock();
        List<Double> close_stop_nums = new ArrayList<>();//涨停收盘记1，否则记0
        for (double dou : closes) {
            close_stop_nums.add(0.0);
        }
        // Only these type codes are tested. Any other type skips the loop and keeps the zero list.
        if (stock != null && (stock.getType() == 4357
                || stock.getType() == 4619
                || stock.getType() == 4129
                || stock.getType() == 4353
                || stock.getType() == 4609)) {
            boolean st = stock.getName().contains("ST");
            // Default threshold on today's close divided by yesterday's close. ST names of types
            // 4353 or 4609 use 1.048, and type 4129 uses 1.2998 whatever its name.
            double rate = 1.098;//今日收盘价 除以 昨日收盘价 大于 rate，即涨停
            if (st) {
                if (stock.getType() == 4353 || stock.getType() == 4609)
                    rate = 1.048;
            }
            if (stock.getType() == 4129) {
                rate = 1.2998;
            }

            // Starts at 1 because every test divides by the previous close, so index 0 always
            // stays 0.
            for (int i = 1; i < closes.size(); i++) {
                if (!st) {
                    if (stock.getType() == 4357 || stock.getType() == 4619) {
                        rate = 1.1998;
                        // For non-ST names of types 4357 and 4619 the threshold becomes 1.1998,
                        // and bars 1 through 4 are forced to 0 before any test.
                        if (i <= 4) {
                            close_stop_nums.set(i, 0.0);
                            continue;
                        }
                    }
                }
                if (nums == 1) {
                    // A limit-up bar needs both a ratio above the threshold and a close exactly
                    // equal to the high. Example with rate 1.098: a 10.00 close followed by an
                    // 11.00 close at the high gives 1.1, so the bar is marked.
                    if (closes.get(i) / closes.get(i - 1) > rate && closes.get(i).doubleValue() == highs.get(i).doubleValue()) {
                        close_stop_nums.set(i, 1.0);
                    }
                } else if (nums == 2) {
                    double todayRate = closes.get(i) / closes.get(i - 1);//当日价格 除以 前1日的价格
                    // The two-bar test needs two earlier closes, so bars 0 and 1 can never be
                    // marked. The three-bar branch likewise needs i >= 3.
                    if (i >= 2) {
                        double prevRate = closes.get(i - 1) / closes.get(i - 2);//前1日的价格除以前2日的价格
                        if (todayRate > rate && closes.get(i).doubleValue() == highs.get(i).doubleValue() && prevRate > rate && closes.get(i - 1).doubleValue() == highs.get(i - 1).doubleValue()) {
                            close_stop_nums.set(i, 1.0);
                        }
                    }


                } else if (nums == 3) {
                    double todayRate = closes.get(i) / closes.get(i - 1);//当日价格 除以 前1日的价格
                    if (i >= 3) {
                        double prevRate = closes.get(i - 1) / closes.get(i - 2);//前1日的价格除以前2日的价格
                        double prevRate2 = closes.get(i - 2) / closes.get(i - 3);//前2日的价格除以前3日的价格
                        if (todayRate > rate && closes.get(i).doubleValue() == highs.get(i).doubleValue() && prevRate > rate && closes.get(i - 1).doubleValue() == highs.get(i - 1).doubleValue() && prevRate2 > rate && closes.get(i - 2).doubleValue() == highs.get(i - 2).doubleValue()) {
                            close_stop_nums.set(i, 1.0);
                        }
                    }
                }
            }
        }
        return close_stop_nums;
    }

    /**
     * Despite its name, a6 receives s1 from compute() and serves as the per-bar COUNT window.
     */
    private List<Double> getS2(List<Double> closes, List<Double> ll, List<Double> up, List<Double> a6) {//a6是天数
        List<Double> llref = REF(ll, 2.0);
        List<Double> crossLl = CROSS(closes, ll);
        List<Double> crossLlRef = CROSS(closes, llref);
        List<Double> s2_setup = new ArrayList<>();
        List<Double> s3_setup = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double A = crossLl.get(i);
            double B = crossLlRef.get(i);
            double U = up.get(i);
            double L = ll.get(i);
            // A setup bar is one where the close crosses above ll or above ll from two bars
            // earlier, while up stays above ll.
            if ((A == 1.0 || B == 1.0) && U > L) {
                s2_setup.add(1.0);
            } else {
                s2_setup.add(0.0);
            }
            s3_setup.add(0.5);
        }
        // Comparing the count against a constant 0.5 turns "at least one setup inside the window"
        // into a single crossing signal, fired when the count rises from 0.
        return CROSS(COUNT(s2_setup, a6), s3_setup);//X上穿Y
    }

    /**
     * Finds the bars where up did not rise versus the previous bar. It then returns, for each bar,
     * the value of up at the latest such bar.
     */
    private List<Double> getL1(List<Double> up) {
        List<Double> up_ref = REF(up, 1.0);
        List<Double> up_logic = new ArrayList<>();
        for (int i = 0; i < up.size(); i++) {
            double up_d = up.get(i);
            double up_ref_d = up_ref.get(i);
            // A missing value on either side yields NaN instead of 0, so the gap carries into
            // BARSLASTNEW rather than counting as a non-event.
            if (Double.isNaN(up_d) || Double.isNaN(up_ref_d)) {
                up_logic.add(Double.NaN);
            } else {
                if (up_d <= up_ref_d) {
                    up_logic.add(1.0);
                } else {
                    up_logic.add(0.0);
                }
            }
        }
        up_logic = BARSLASTNEW(up_logic);//上一临界数据到当前周其的天数
        return REF(up, up_logic);//上一临界日数据
    }

    /**
     * llv有变化且l1下降时取l1，l1等于llv时取l1，否则取llv
     *
     * @param l1
     * @param llv
     * @return
     */
    private List<Double> getLL(List<Double> l1, List<Double> llv) {
        // Each choice compares with the previous bar. A NaN in any of the four inputs therefore
        // gives NaN, and the first bar is NaN whenever REF leaves it empty.
        List<Double> llv_ref = REF(llv, 1.0);
        List<Double> l1_ref = REF(l1, 1.0);
        List<Double> ll = new ArrayList<>();
        for (int i = 0; i < l1.size(); i++) {
            double l1_d = l1.get(i);
            double llv_d = llv.get(i);
            double llv_ref_d = llv_ref.get(i);
            double l1_ref_d = l1_ref.get(i);
            if (Double.isNaN(l1_d) || Double.isNaN(llv_d) || Double.isNaN(l1_ref_d) || Double.isNaN(llv_ref_d)) {
                ll.add(Double.NaN);
            } else {
                if (llv_d != llv_ref_d && l1_d < l1_ref_d) {
                    ll.add(l1_d);
                } else if (l1_d == llv_d) {
                    ll.add(l1_d);
                } else {
                    ll.add(llv_d);
                }
            }
        }
        return ll;
    }


    /**
     * @param up
     * @param ll
     * @return
     */
    private List<Double> getS1(List<Double> up, List<Double> ll) {
        // Builds a window length that counts the bars since up and ll stopped being equal.
        // compute() passes it to getS2 as the COUNT period.
        List<Double> s1 = new ArrayList<>();
        List<Double> short_logic_help = new ArrayList<>();
        List<Double> short_logic = new ArrayList<>();
        List<Double> short_logic_new = new ArrayList<>();
        for (int i = 0; i < up.size(); i++) {
            double up_d = up.get(i);
            double ll_d = ll.get(i);
            // Both NaN counts as equal here, so the warm-up bars before ll exists are treated as
            // matching.
            if ((Double.isNaN(up_d) && Double.isNaN(ll_d)) || up_d == ll_d) {
                short_logic.add(1.0);
            } else {
                short_logic.add(0.0);
            }
            short_logic_help.add(0.5);
        }
        // With 0.5 as X, the cross fires on the bar where short_logic falls from 1 to 0, that is,
        // where up and ll part.
        short_logic_new = CROSS(short_logic_help, short_logic);//X上穿Y:前一周期X<=Y,且当前周期X>Y
        short_logic_new = BARSLASTNEW(short_logic_new);
        for (int i = 0; i < short_logic_new.size(); i++) {
            // Adding 1 keeps the window at least one bar wide even on the bar of the event itself.
            s1.add(short_logic_new.get(i) + 1);
        }
        return s1;
    }

    /**
     * float b6=barslastnew(cross(hhv(dn,a6+1),close));
     *
     * @param dn
     * @param a6
     * @param close
     * @return
     */
    private List<Double> getB6(List<Double> dn, List<Double> a6, List<Double> close) {
        // The +1 turns a zero bar count into a one-bar window. Example: A6 of 3 makes HHV look at
        // 4 bars of dn.
        List<Double> temp = new ArrayList<>();
        for (int i = 0; i < a6.size(); i++) {
            temp.add(a6.get(i) + 1);
        }
        List<Double> hhv_n = HHV(dn, temp);
        List<Double> b6_hp = CROSS(hhv_n, close);
        return BARSLASTNEW(b6_hp);
    }

    /**
     * Divides the distance of the close from its 31-bar mean by a 31-bar EMA of a one-bar ATR,
     * which gives how many average ranges the close sits from the mean.
     */
    private List<Double> getPGO(List<Double> highs, List<Double> lows, List<Double> closes) {
        List<Double> pgo = new ArrayList<>();
        List<Double> pgo_down = MA(closes, 31.0);
        List<Double> pgo_up = ATR(highs, lows, closes, 1);
        pgo_up = EMA(pgo_up, 31);
        for (int i = 0; i < closes.size(); i++) {
            double pgo_up_item = closes.get(i) - pgo_down.get(i);
            double pgo_down_item = pgo_up.get(i);
            // Under double division a zero average range gives an infinite or NaN value, never an
            // exception.
            pgo.add(pgo_up_item / pgo_down_item);
        }
        return pgo;
    }

    /**
     * superTrend=b6>a6?hhv(dn,barslastnew(by)+1):llv(up,barslastnew(sl)+1);//超趋势指标
     *
     * @param b6
     * @param a6
     * @return
     */
    private List<Double> getSUPERTREN(List<Double> b6, List<Double> a6, List<Double> dn, List<Double> up, List<Double> by, List<Double> sl) {
        List<Double> superTrend = new ArrayList<>();
        List<Double> supertend_4_hphv = new ArrayList<>();
        // Both windows count from the latest BY or SL crossing, and each adds 1 so the current bar
        // is always included.
        List<Double> a6_temp = BARSLASTNEW(by);
        List<Double> b6_temp = new ArrayList<>();
        List<Double> a6_1 = BARSLASTNEW(sl);
        List<Double> b6_1 = new ArrayList<>();
        for (int i = 0; i < by.size(); i++) {
            supertend_4_hphv.add(a6_temp.get(i) + 1);
            b6_1.add(a6_1.get(i) + 1);
        }
        a6_temp = HHV(dn, supertend_4_hphv);
        b6_temp = LLV(up, b6_1);
        for (int i = 0; i < b6.size(); i++) {
            double b6_d = b6.get(i);
            double a6_d = a6.get(i);
            // The choice needs both counters, so SUPERTREN stays NaN until both exist.
            if (Double.isNaN(b6_d) || Double.isNaN(a6_d)) {
                superTrend.add(Double.NaN);
            } else {
                // When B6 > A6, the s2 signal is more recent than the dn crossing, so the line
                // follows the highest dn since the last BY. Otherwise it follows the lowest up
                // since the last SL.
                if (b6_d > a6_d) {
                    superTrend.add(a6_temp.get(i));
                } else {
                    superTrend.add(b6_temp.get(i));
                }
            }
        }
        return superTrend;
    }

    /**
     * bool ath=highestbars(close,a5)==0;
     *
     * @param close
     * @param a5
     * @return
     */
    private List<Double> ATH(List<Double> close, int a5) {
        // Marks bars whose close is strictly above every close of the previous a5-1 bars. A NaN
        // anywhere in the window clears the mark.
        List<Double> ATH = new ArrayList<>();
        /*当前周期的收盘价大于过去周期的收盘价，且过去周期等于a5*/
        for (int i = 0; i < close.size(); i++) {
            // For a5 = 30 and i = 29, start is 0 and the loop makes 29 comparisons. For i below
            // 29, start is negative, the loop never runs, and the bar gets 0.
            int start = a5 > 0 ? (i - a5) + 1 : 0;
            int dengyu = 0;
            for (int j = start; start >= 0 && j < i; j++) {
                if (Double.isNaN(close.get(i)) || Double.isNaN(close.get(j))) {
                    dengyu = 0;
                    break;
                }
                if (close.get(i) > close.get(j)) {//当前收盘价大于之前周期的收盘价
                    dengyu++;
                } else {
                    dengyu = 0;
                    break;
                }
            }
            // The count only reaches a5-1 when every comparison succeeds, because any failure
            // resets it to 0 and stops the loop.
            if (dengyu == a5 - 1) {//过去周期的收盘价小于当前周期的收盘价
                ATH.add(1.0);
            } else {
                ATH.add(0.0);
            }
        }
        return ATH;
    }

    /**
     * up=(high+low)/2+ma(tr1,9)*3.5;//上轨線;
     *
     * @param high
     * @param low
     * @param tr1
     * @return
     */
    private List<Double> getUP(List<Double> high, List<Double> low, List<Double> tr1) {
        List<Double> up = new ArrayList<>();
        List<Double> ma_tr1 = MA(tr1, 9.0);
        for (int i = 0; i < high.size(); i++) {
            up.add((high.get(i) + low.get(i)) / 2 + ma_tr1.get(i) * 3.5);
        }
        return up;
    }

    /**
     * dn=(high+low)/2-ma(tr1,9)*3.5;//下軌線
     *
     * @param high
     * @param low
     * @param tr1
     * @return
     */
    private List<Double> getDN(List<Double> high, List<Double> low, List<Double> tr1) {
        List<Double> dn = new ArrayList<>();
        List<Double> ma_tr1 = MA(tr1, 9.0);
        for (int i = 0; i < high.size(); i++) {
            dn.add((high.get(i) + low.get(i)) / 2 - ma_tr1.get(i) * 3.5);
        }
        return dn;
    }

    /**
     * MAX(MAX(HIGH-LOW,ABS(REF(CLOSE,1)-HIGH)),ABS(REF(CLOSE,1)-LOW));
     *
     * @param high
     * @param low
     * @param close
     * @return
     */
    private List<Double> getTR1(List<Double> high, List<Double> low, List<Double> close) {
        // Each bar takes the largest of high minus low and the two gaps from the previous close.
        List<Double> tr1 = new ArrayList<>();
        List<Double> close_ref = REF(close, 1.0);
        for (int i = 0; i < high.size(); i++) {
            double high_item = high.get(i);
            double low_item = low.get(i);
            double ref_close_item = close_ref.get(i);
            double high_low = high_item - low_item;
            double abs_high = Math.abs(ref_close_item - high_item);
            double abs_low = Math.abs(ref_close_item - low_item);
            double max_temp = Math.max(high_low, abs_high);
            // Math.max returns NaN when either argument is NaN, so a missing previous close makes
            // that bar's range NaN.
            max_temp = Math.max(max_temp, abs_low);
            tr1.add(max_temp);
        }
        return tr1;
    }

    /**
     * buy1=cross(pgo,2);
     *
     * @param pgo
     * @return
     */
    private List<Double> getBUY1(List<Double> pgo) {
        // A constant series of 2.0 lets CROSS compare the oscillator with a fixed level.
        List<Double> buy1 = new ArrayList<>();
        for (int i = 0; i < pgo.size(); i++) {
            buy1.add(2.0);
        }
        return CROSS(pgo, buy1);
    }

    /** sell1=cross(0,pgo); */
    private List<Double> getSELL1(List<Double> pgo) {
        // The arguments are reversed here, so the zero line crossing above pgo means the
        // oscillator fell below 0.
        List<Double> sell1 = new ArrayList<>();
        for (int i = 0; i < pgo.size(); i++) {
            sell1.add(0.0);
        }
        return CROSS(sell1, pgo);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
