/*
 * Simulates a trading rule bar by bar and records, per bar, whether a buy or sell was attempted,
 * whether it filled, its quantity and its price. From bar 20 on, a smoothed true range (jatr)
 * sizes each order as 1% of cash divided by jatr, rounded down to hundreds. Up to four buys are
 * staged, the first at the 20-bar HHV of highs and each later one half a jatr above the last fill.
 * After any fill, sells are tried at a stop price. Orders fill only inside the next bar's range,
 * so at the end every list is shifted one bar later.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Indicator(index = 54)
public class PositionControl extends BaseIndicator {


    /**
     * compute appends exactly one entry per bar to each list, keeping indices aligned. BUYS and
     * SELLS mark an attempted order, BUYFLAG holds the filled stage 1 to 4 or 0, and SELLFLAG is 1
     * on a filled sell.
     */
    public LinkedList<Integer> BUYS = new LinkedList<>();
    public LinkedList<Integer> BUYFLAG = new LinkedList<>();
    public LinkedList<Integer> SELLS = new LinkedList<>();

    public LinkedList<Integer> SELLFLAG = new LinkedList<>();

    /**
     * Quantities are recorded even when the order did not fill.
     */
    public LinkedList<Integer> BUYCOUNTS = new LinkedList<>();
    public LinkedList<Integer> SELLCOUNTS = new LinkedList<>();

    /**
     * The order price, or for a filled buy the fill price after any gap up to the next open.
     */
    public LinkedList<Double> BUYPRICES = new LinkedList<>();
    public LinkedList<Double> SELLPRICES = new LinkedList<>();

    /**
     * Starting cash for each compute, restored whenever a sell leaves no shares; static, so shared
     * across instances.
     */
    public static long defaultCash = 1000000L;


    public PositionControl(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.position_control);
    }

    @Override
    public void compute() {
        List<KlineValue> datas = klineData.getKlineValues();
        if (datas == null || datas.size() == 0) return;
        BUYS.clear();
        BUYFLAG.clear();
        SELLS.clear();
        SELLFLAG.clear();
        BUYCOUNTS.clear();
        SELLCOUNTS.clear();
        BUYPRICES.clear();
        SELLPRICES.clear();

        List<Double> tr = getTR(highs, lows, closes);
        List<Double> ma = MA(tr, 20.0);
        List<Double> yhhv = HHV(highs, 20.0);
        List<Double> sllv = LLV(lows, 8.0);

        // Smoothed true range; not used before bar 20.
        double jatr = 0f;
        // Stays -1 until the first buy fills, is 0 on a fill bar and counts up on bars without a
        // fill, so a 0 at the top of a bar means the previous bar filled.
        int daysAfterBuy = -1;
        // Bars since the last jatr update; updates fall on bar 20 and then every fourth bar (24,
        // 28, ...).
        int nr = 1;
        // 1 while sells are being tried.
        int sellActive = 0;
        // Shares currently held.
        int nhs = 0;
        // Same scheme as daysAfterBuy, for sell fills.
        int barsAfterStop = -1;
        // Buy stage: 1 to 4 place orders, and 5 places none until a sell fill resets it to 1.
        int p = 1;
        // Price of the latest buy fill; stages 2 to 4 and the stop are based on it.
        double pricebuy = 0;
        long cash = defaultCash;
        for (int i = 0; i < datas.size(); i++) {
            // 下一根K线的开盘价、最高价、最低价，最后一根K线没有下一根时为 -1
            double dc = -1;
            double dh = -1;
            double df = -1;
            // On the last bar df and dh stay -1, so no positive price can fill there.
            boolean isNext = i + 1 != datas.size();
            if (isNext) {
                dc = opens.get(i + 1);
                dh = highs.get(i + 1);
                df = lows.get(i + 1);
            }
            double pe = 0;

            // Bars 1 to 19 get zero entries in the else branch.
            if (i + 1 >= 20) {
                if (i + 1 == 20) {
                    jatr = ma.get(i);
                }
                if (nr == 5 || i + 1 == 20) {
                    // Blends 19 parts old jatr with 1 part this bar's true range; example: jatr
                    // 2.0 and tr 4.0 give (38 + 4) / 20 = 2.1.
                    jatr = (jatr * 19 + tr.get(i)) / 20;
                    nr = 1;
                }
                nr++;
                // True exactly on the bar after a buy fill: advance to the next stage and start
                // trying sells.
                if (daysAfterBuy != -1 && daysAfterBuy + 1 == 1) {
                    p++;
                    sellActive = 1;
                }
                if (p == 1) {
                    pe = yhhv.get(i);
                    BUYS.add(1);
                    // Example: cash 1,000,000 and jatr 2.5 give 10000 / 2.5 = 4000 shares.
                    int qty = getTradeCount(cash * 0.01f / jatr);

                    // Fills only if the order price lies within the next bar's low-high range.
                    if (qty > 0 && pe >= df && pe <= dh) {
                        BUYFLAG.add(1);
                        // A gap above the order price fills at the next open instead.
                        pe = dc > pe ? dc : pe;
                        // Caps cost at cash; example: 4000 shares at 300 would cost 1,200,000, so
                        // with 1,000,000 cash it becomes 3333, no longer a multiple of 100.
                        qty = qty * pe > cash ? (int) Math.floor(cash / pe) : qty;
                        nhs += qty;
                        pricebuy = pe;
                        // The long cast drops any fraction of the remaining cash.
                        cash = (long) (cash - qty * pe);
                        daysAfterBuy = 0;
                    } else {
                        BUYFLAG.add(0);
                        if (daysAfterBuy != -1) {
                            daysAfterBuy++;
                        }
                    }
                    BUYCOUNTS.add(qty);
                    BUYPRICES.add(pe);
                } else if (p == 2) {
                    // Stages 2 to 4 repeat stage 1 with the price half a jatr above the last fill.
                    pe = pricebuy + 0.5 * jatr;
                    BUYS.add(1);
                    int qty = getTradeCount(cash * 0.01f / jatr);

                    if (qty > 0 && pe >= df && pe <= dh) {
                        BUYFLAG.add(2);
                        pe = dc > pe ? dc : pe;
                        qty = qty * pe > cash ? (int) Math.floor(cash / pe) : qty;
                        nhs += qty;
                        pricebuy = pe;
                        cash = (long) (cash - qty * pe);
                        daysAfterBuy = 0;
                    } else {
                        BUYFLAG.add(0);
                        if (daysAfterBuy != -1) {
                            daysAfterBuy++;
                        }
                    }
                    BUYCOUNTS.add(qty);
                    BUYPRICES.add(pe);
                } else if (p == 3) {
                    pe = pricebuy + 0.5 * jatr;
                    BUYS.add(1);
                    int qty = getTradeCount(cash * 0.01f / jatr);

                    if (qty > 0 && pe >= df && pe <= dh) {
                        BUYFLAG.add(3);
                        pe = dc > pe ? dc : pe;
                        qty = qty * pe > cash ? (int) Math.floor(cash / pe) : qty;
                        nhs += qty;
                        pricebuy = pe;
                        cash = (long) (cash - qty * pe);
                        daysAfterBuy = 0;
                    } else {
                        BUYFLAG.add(0);
                        if (daysAfterBuy != -1) {
                            daysAfterBuy++;
                        }
                    }
                    BUYCOUNTS.add(qty);
                    BUYPRICES.add(pe);
                } else if (p == 4) {
                    pe = pricebuy + 0.5 * jatr;
                    BUYS.add(1);
                    int qty = getTradeCount(cash * 0.01f / jatr);

                    if (qty > 0 && pe >= df && pe <= dh) {
                        BUYFLAG.add(4);
                        pe = dc > pe ? dc : pe;
                        qty = qty * pe > cash ? (int) Math.floor(cash / pe) : qty;
                        nhs += qty;
                        pricebuy = pe;
                        cash = (long) (cash - qty * pe);
                        daysAfterBuy = 0;
                    } else {
                        BUYFLAG.add(0);
                        if (daysAfterBuy != -1) {
                            daysAfterBuy++;
                        }
                    }
                    BUYCOUNTS.add(qty);
                    BUYPRICES.add(pe);
                } else {
                    BUYS.add(0);
                    BUYCOUNTS.add(0);
                    BUYFLAG.add(0);
                    BUYPRICES.add(0.0);
                    if (daysAfterBuy != -1) {
                        daysAfterBuy++;
                    }
                }
                if (sellActive == 1) {
                    // On the bar after a sell fill this resets to stage 1 and stops further sell
                    // tries, yet the sell block below still runs for this bar.
                    if (barsAfterStop + 1 == 1) {
                        p = 1;
                        sellActive = 0;
                    }
                    // Stop level from the last buy fill; when it is positive, the order uses the
                    // 8-bar LLV of lows as its price instead.
                    double pe2 = pricebuy - 1.5 * jatr;
                    if (pe2 > 0) {
                        pe = sllv.get(i);
                        SELLPRICES.add(pe);
                        int qty = 0;
                        // Shares bought by a stage-1 fill on this same bar are kept out of the
                        // quantity; BUYFLAG.get(i) is this bar's entry because the shift happens
                        // only after the loop.
                        if (BUYFLAG.get(i) == 1) {
                            qty = nhs - BUYCOUNTS.get(i);
                        } else {
                            qty = nhs;
                        }

                        if (qty > 0 && pe >= df && pe <= dh) {
                            SELLFLAG.add(1);
                            SELLCOUNTS.add(qty);
                            nhs -= qty;
                            // Selling everything returns cash to defaultCash rather than adding
                            // the proceeds.
                            cash = nhs == 0 ? defaultCash : (long) (cash + qty * pe);
                            barsAfterStop = 0;
                        } else {
                            SELLFLAG.add(0);
                            SELLCOUNTS.add(qty);
                            if (barsAfterStop != -1) {
                                barsAfterStop++;
                            }
                        }
                        SELLS.add(1);
                    } else {
                        // With a non-positive stop level, that level itself is the order price.
                        SELLPRICES.add(pe2);
                        int qty = 0;
                        if (BUYFLAG.get(i) == 1) {
                            qty = nhs - BUYCOUNTS.get(i);
                        } else {
                            qty = nhs;
                        }

                        if (qty > 0 && pe2 >= df && pe2 <= dh) {
                            SELLFLAG.add(1);
                            SELLCOUNTS.add(qty);
                            nhs -= qty;
                            cash = nhs == 0 ? defaultCash : (long) (cash + qty * pe2);
                            barsAfterStop = 0;
                        } else {
                            SELLFLAG.add(0);
                            SELLCOUNTS.add(qty);
                            if (barsAfterStop != -1) {
                                barsAfterStop++;
                            }
                        }
                        SELLS.add(1);
                    }
                } else {
                    SELLS.add(0);
                    SELLFLAG.add(0);
                    SELLPRICES.add(0.0);
                    if (barsAfterStop != -1) {
                        barsAfterStop++;
                    }
                    SELLCOUNTS.add(0);
                }
            } else {
                BUYS.add(0);
                SELLS.add(0);
                BUYFLAG.add(0);
                SELLFLAG.add(0);
                BUYCOUNTS.add(0);
                SELLCOUNTS.add(0);
                BUYPRICES.add(0.0);
                SELLPRICES.add(0.0);
            }
        }
        // 各列表整体后移一位：头部补 0，去掉最后一个
        BUYS.addFirst(0);
        // size() - 1 is an int, so this calls LinkedList.remove(int index), not remove(Object).
        BUYS.remove(BUYS.size() - 1);
        BUYFLAG.addFirst(0);
        BUYFLAG.remove(BUYFLAG.size() - 1);
        SELLS.addFirst(0);
        SELLS.remove(SELLS.size() - 1);
        SELLFLAG.addFirst(0);
        SELLFLAG.remove(SELLFLAG.size() - 1);
        BUYCOUNTS.addFirst(0);
        BUYCOUNTS.remove(BUYCOUNTS.size() - 1);

        SELLCOUNTS.addFirst(0);
        SELLCOUNTS.remove(SELLCOUNTS.size() - 1);

        BUYPRICES.addFirst(0.0);
        BUYPRICES.remove(BUYPRICES.size() - 1);

        SELLPRICES.addFirst(0.0);
        SELLPRICES.remove(SELLPRICES.size() - 1);
    }

    /**
     * True range per bar: the high-low span widened to include the previous close; example: high
     * 10.5, low 9.8, previous close 10.9 give 10.9 - 9.8 = 1.1. It needs REF(closes, 1.0) to be at
     * least as long as highs.
     */
    private List<Double> getTR(List<Double> highs, List<Double> lows, List<Double> closes) {
        List<Double> results = new ArrayList<>();
        List<Double> lastClose = REF(closes, 1.0);

        for (int i = 0; i < highs.size(); i++) {
            double close = lastClose.get(i);
            double high = highs.get(i);
            double low = lows.get(i);
            results.add(Math.max(high, close) - Math.min(low, close));
        }
        return results;
    }

    /**
     * Rounds down to a multiple of 100; the cast applies to shares before the division, so 4150.7
     * becomes 4150, then 41 lots, then 4100.
     */
    private int getTradeCount(double shares) {
        int lots = (int) shares / 100;

        return lots * 100;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

}
