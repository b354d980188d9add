/*
 * Turns the inherited high, low and date series into three chart layers on each compute call.
 * CalcK first merges bars whose ranges contain one another. CalcBX then joins alternating peak and
 * trough fractals of the merged bars into strokes (vecX), and CalcDX treats down and up strokes as
 * two bar series, merges and scans them again, and joins segments (vecD). CalcZS finally finds
 * price bands where same-direction strokes inside each segment overlap (vecZS). Each step reads
 * only what earlier steps filled, so the order in compute matters, and copyXline keeps stored
 * lines from sharing objects with working ones.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Indicator(gnid = 166, index = 178)
public class ChanLun extends BaseIndicator {
    @Override
    public String getName() {
        return "缠论";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    /**
     * 笔
     */
    public class Xline
    {
        public char up;                // 1-向上线 2-向下线
        public char xs;                // 线段标志 0-临时(非线段) 1-确定
        /**
         * For strokes, s and e are copies of merged bars. For segments only date, xs, fH and fL
         * are set: a peak end keeps its price in fH with fL 0, and a trough end keeps it in fL
         * with fH 0.
         */
        public Kline s = new Kline();  // 开始K线
        public Kline e = new Kline();  // 结束K线
    }

    /**
     * 中枢
     */
    public class ZSArea
    {
        /**
         * A value of 0 doubles as the "no zone started" flag in CalcZS.
         */
        public int dates;                 // 开始时间
        public int datee;                 // 结束时间
        /**
         * Upper bound of the overlap band shared by the zone's strokes.
         */
        public double fH;                 // 高度
        /**
         * Lower bound of the overlap band shared by the zone's strokes.
         */
        public double fL;                 // 高度
        /**
         * Counts the strokes that extended the zone beyond its first one, so a zone of two
         * overlapping strokes has n = 1.
         */
        public int n;                     // 笔个数
    }

    public class Kline
    {
        /**
         * CalcK sets this to 1 on every bar it produces.
         */
        public char xs;                // 线段标志 0-非线段 1-确定
        /**
         * Date of the earliest source bar folded into this bar; in CalcXTK, ed is later rewritten
         * to a stroke end date.
         */
        public int sd;                    // 开始时间
        public int ed;                    // 结束时间
        /**
         * Follows the source bar that contained the others, so it need not equal sd or ed.
         */
        public int date;                  // 时间
        public double fH;                 // 高度
        public double fL;                 // 高度
    }

    public class Node
    {
        /**
         * 1 for a confirmed fractal, 0 for the provisional point CalcBX may add after the last
         * one.
         */
        char xs;
        /**
         * 1 marks a peak and 2 a trough.
         */
        int upordown;                     // 向上还是向下
        /**
         * In CalcBX this is a position in the merged bar list; in CalcDX it is a position in X or
         * K and is not read again.
         */
        int index;                        // K线下标
        /**
         * The high of a peak or the low of a trough.
         */
        double fLimit;                    // 波峰或波谷
    }

    /**
     * Strokes in time order, each starting where the previous ended; the last one may be
     * provisional (xs 0).
     */
    public List<Xline> vecX = new ArrayList<Xline>();  // 笔
    /**
     * Alternating segments; the last one may be provisional (xs 0).
     */
    public List<Xline> vecD = new ArrayList<Xline>();  // 段
    public List<ZSArea> vecZS = new ArrayList<ZSArea>(); // 中枢

    public ChanLun(Context context) {
        super(context);
    }

    @Override
    public void compute() {
        // The loop is bounded by highs, so lows and dates must be at least as long; the boxed
        // lists match the type CalcXTK also builds for CalcK.
        List<Integer> tdate = new ArrayList<Integer>();
        List<Double> th = new ArrayList<Double>();
        List<Double> tl = new ArrayList<Double>();
        for (int i = 0;i < highs.size();i++) {
            th.add(highs.get(i));
            tl.add(lows.get(i));
            tdate.add(Integer.valueOf(dates.get(i)));
        }
        // Merged bars are local and are dropped after compute; only the three public lists are
        // kept.
        List<Kline> vecK  = new ArrayList<Kline>();
        // 包含K线
        CalcK(tdate,th, tl, vecK, 0);
        // 画笔
        vecX.clear();
        vecD.clear();
        vecZS.clear();

        // CalcBX needs at least three merged bars; with fewer, all three result lists stay empty
        // because later steps find nothing to scan.
        CalcBX(vecK, vecX);
        // 画段
        CalcDX(vecX, vecD);

        // With 0.001, a band counts as an overlap only if its height exceeds 0.1% of its lower
        // bound.
        CalcZS(vecD, vecX, vecZS, 0.001);
    }

    /**
     * 本函数功能: 包涵计算
     * 参数：dates/highs/lows:原K线 pnew:计算后的K线 mode:趋势方向 0-初始 1-上升 2-下降
     */
    private void CalcK(List<Integer> dates, List<Double> highs, List<Double> lows, List<Kline> pnew, int mode) {
        // Mode 0 lets the direction be inferred and updated as bars are committed; mode 1 or 2
        // fixes it for the whole call, and the parameter serves as the running direction. pnew is
        // cleared first, so it holds only this call's result.
        int i = 0, j = 0, n = 0;
        pnew.clear();
        int nsize = dates.size();
        // Empty input leaves pnew empty.
        if (nsize == 0) return;
        // tnew is the pending bar, not yet in pnew. Each new bar either folds into it, widens it
        // and absorbs earlier committed bars, or causes it to be committed and replaced.
        if (mode == 0) {
            Kline	tnew = new Kline();
            tnew.xs = 1;
            tnew.sd = dates.get(0);
            tnew.ed = dates.get(0);
            tnew.date = dates.get(0);
            tnew.fH = highs.get(0);
            tnew.fL = lows.get(0);
            for (i = 1; i < nsize; i++) {
                // Bar inside pending: an up direction raises the low and a down direction lowers
                // the high. Example: pending H 10 L 5 with bar H 9 L 6 gives H 10 L 6 in mode 1
                // and H 9 L 5 in mode 2. With the direction still 0, only ed moves.
                if (highs.get(i) <= tnew.fH &&
                        lows.get(i) >= tnew.fL) {
                    if (mode == 1) {// 上升
                        tnew.fL = lows.get(i);
                    } else if (mode == 2) {// 下降
                        tnew.fH = highs.get(i);
                    }
                    tnew.ed = dates.get(i);
                } else if (highs.get(i) >= tnew.fH &&
                        lows.get(i) <= tnew.fL) {
                    // Bar containing pending: pending widens toward the direction, or takes the
                    // bar's whole range when the direction is 0, and its date moves to this bar.
                    if (mode == 1) {// 上升
                        tnew.fH = highs.get(i);
                    } else if (mode == 2) {// 下降
                        tnew.fL = lows.get(i);
                    } else {
                        tnew.fH = highs.get(i);
                        tnew.fL = lows.get(i);
                    }
                    tnew.date = dates.get(i);
                    tnew.ed = tnew.date;
                    // Walks committed bars from newest to oldest and folds each one that contains,
                    // or lies inside, the widened pending bar; sd moves back to that bar's sd.
                    // When two earlier bars exist, the direction is first re-read from whether bar
                    // j-1 has a higher high than bar j-2.
                    n = pnew.size()-1;
                    for (j = n; j >= 0; j--) {
                        if (pnew.get(j).fH <= tnew.fH && pnew.get(j).fL >= tnew.fL) {
                            if (j >= 2) {
                                if (pnew.get(j - 1).fH > pnew.get(j - 2).fH)	mode = 1;
                                else mode = 2;
                            }
                            if (mode == 1) {
                                tnew.fL = pnew.get(j).fL;
                            } else if (mode == 2) {
                                tnew.fH = pnew.get(j).fH;
                            }
                            tnew.sd = pnew.get(j).sd;
                        } else if (pnew.get(j).fH >= tnew.fH && pnew.get(j).fL <= tnew.fL) {
                            if (j >= 2) {
                                if (pnew.get(j - 1).fH > pnew.get(j - 2).fH)	mode = 1;
                                else mode = 2;
                            }
                            tnew.date = pnew.get(j).date;
                            if (mode == 1) {
                                tnew.fH = pnew.get(j).fH;
                            } else if (mode == 2) {
                                tnew.fL = pnew.get(j).fL;
                            }
                            tnew.sd = pnew.get(j).sd;
                        } else {
                            // The first bar without containment stops the walk; the bars after it
                            // were folded into pending and are cut from pnew. If j == n, nothing
                            // was folded and pnew is untouched.
                            if (j < n) {
                                List<Kline> t_vctK = new ArrayList<Kline>();
                                t_vctK.addAll(pnew.subList(0, j+1));
                                pnew.clear();
                                pnew.addAll(t_vctK);
                            }
                            break;
                        }
                    }
                    // j below zero means every committed bar was folded, so pnew is emptied and
                    // pending alone carries their span.
                    if (j < 0) {
                        pnew.clear();
                    }
                } else {
                    // Neither bar contains the other: the same backward fold runs on pending
                    // before it is committed, but no clearing follows here when j drops below
                    // zero.
                    n = pnew.size()-1;
                    for (j = n; j >= 0; j--) {
                        if (pnew.get(j).fH <= tnew.fH && pnew.get(j).fL >= tnew.fL) {
                            if (j >= 2) {
                                if (pnew.get(j - 1).fH > pnew.get(j - 2).fH)	mode = 1;
                                else mode = 2;
                            }
                            if (mode == 1) {
                                tnew.fL = pnew.get(j).fL;
                            } else if (mode == 2) {
                                tnew.fH = pnew.get(j).fH;
                            }
                            tnew.sd = pnew.get(j).sd;
                        } else if (pnew.get(j).fH >= tnew.fH && pnew.get(j).fL <= tnew.fL) {
                            if (j >= 2) {
                                if (pnew.get(j - 1).fH > pnew.get(j - 2).fH)	mode = 1;
                                else mode = 2;
                            }
                            tnew.date = pnew.get(j).date;
                            if (mode == 1) {
                                tnew.fH = pnew.get(j).fH;
                            } else if (mode == 2) {
                                tnew.fL = pnew.get(j).fL;
                            }
                            tnew.sd = pnew.get(j).sd;
                        } else {
                            if (j < n) {
                                List<Kline> t_vctK = new ArrayList<Kline>();
                                t_vctK.addAll(pnew.subList(0, j+1));
                                pnew.clear();
                                pnew.addAll(t_vctK);
                            }
                            break;
                        }
                    }
                    // A copy is committed so that resetting tnew below leaves the stored bar
                    // unchanged.
                    Kline t = new Kline();
                    t.sd = tnew.sd;
                    t.ed = tnew.ed;
                    t.xs = tnew.xs;
                    t.date = tnew.date;
                    t.fH = tnew.fH;
                    t.fL = tnew.fL;
                    if (pnew.size() == 288) {
                        pnew.size();
                    }
                    pnew.add(t);

                    // Chooses the direction for later merges. With one committed bar it comes from
                    // that bar against bar i: a higher high with a low not lower means up, a high
                    // not higher with a lower low means down, otherwise it stays. With two or
                    // more, it comes from the last two highs, e.g. 12 then 10 gives down.
                    n = pnew.size();
                    if (n < 2) {
                        if (tnew.fH < highs.get(i) &&
                                tnew.fL <= lows.get(i)) {
                            mode = 1;	// 上升
                        } else if (tnew.fH >= highs.get(i) &&
                                tnew.fL > lows.get(i))	{
                            mode = 2;	// 下降
                        }
                    } else {
                        if (pnew.get(n-1).fH > pnew.get(n-2).fH) {
                            mode = 1;	// 上升
                        } else {
                            mode = 2;	// 下降
                        }
                    }
                    // Pending restarts as bar i alone.
                    tnew.date = dates.get(i);
                    tnew.fH = highs.get(i);
                    tnew.fL = lows.get(i);
                    tnew.sd = dates.get(i);
                    tnew.ed = dates.get(i);
                }
            }
            // The final pending bar is committed after the loop, so any non-empty input yields at
            // least one bar.
            Kline t = new Kline();
            t.sd = tnew.sd;
            t.ed = tnew.ed;
            t.xs = tnew.xs;
            t.date = tnew.date;
            t.fH = tnew.fH;
            t.fL = tnew.fL;
            if (pnew.size() == 288) {
                pnew.size();
            }
            pnew.add(t);
        } else {
            // Same merging as above, except mode never changes: backward folds don't re-read it
            // and nothing recomputes it after commits. CalcXTK uses mode 1 for down strokes and
            // mode 2 for up strokes.
            Kline tnew = new Kline();
            tnew.xs = 1;
            tnew.fH = highs.get(0);
            tnew.fL = lows.get(0);
            tnew.sd = dates.get(0);
            tnew.ed = dates.get(0);
            tnew.date = dates.get(0);
            for (i = 1; i < nsize; i++) {
                if (highs.get(i) <= tnew.fH &&
                        lows.get(i) >= tnew.fL) {
                    if (mode == 1) {// 上升
                        tnew.fL = lows.get(i);
                    } else if (mode == 2) {// 下降
                        tnew.fH = highs.get(i);
                    }
                    tnew.ed = dates.get(i);
                } else if (highs.get(i) >= tnew.fH &&
                        lows.get(i) <= tnew.fL) {
                    if (mode == 1) {// 上升
                        tnew.fH = highs.get(i);
                    } else if (mode == 2) {// 下降
                        tnew.fL = lows.get(i);
                    } else {
                        tnew.fH = highs.get(i);
                        tnew.fL = lows.get(i);
                    }
                    tnew.date = dates.get(i);
                    tnew.ed = dates.get(i);
                    n = pnew.size()-1;
                    for (j = n; j >= 0; j--) {
                        if (pnew.get(j).fH <= tnew.fH && pnew.get(j).fL >= tnew.fL) {
                            if (mode == 1) {
                                tnew.fL = pnew.get(j).fL;
                            } else if (mode == 2) {
                                tnew.fH = pnew.get(j).fH;
                            }
                            tnew.sd = pnew.get(j).sd;
                        } else if (pnew.get(j).fH >= tnew.fH && pnew.get(j).fL <= tnew.fL) {
                            tnew.date = pnew.get(j).date;
                            if (mode == 1) {
                                tnew.fH = pnew.get(j).fH;
                            } else if (mode == 2) {
                                tnew.fL = pnew.get(j).fL;
                            }
                            tnew.sd = pnew.get(j).sd;
                        } else {
                            if (j < n) {
                                List<Kline> t_vctK = new ArrayList<Kline>();
                                t_vctK.addAll(pnew.subList(0, j+1));
                                pnew.clear();
                                pnew.addAll(t_vctK);
                            }
                            break;
                        }
                    }
                    if (j < 0) {
                        pnew.clear();
                    }
                } else {
                    n = pnew.size()-1;
                    for (j = n; j >= 0; j--) {
                        if (pnew.get(j).fH <= tnew.fH && pnew.get(j).fL >= tnew.fL) {
                            if (mode == 1) {
                                tnew.fL = pnew.get(j).fL;
                            } else if (mode == 2) {
                                tnew.fH = pnew.get(j).fH;
                            }
                            tnew.sd = pnew.get(j).sd;
                        } else if (pnew.get(j).fH >= tnew.fH && pnew.get(j).fL <= tnew.fL) {
                            tnew.date = pnew.get(j).date;
                            if (mode == 1) {
                                tnew.fH = pnew.get(j).fH;
                            } else if (mode == 2) {
                                tnew.fL = pnew.get(j).fL;
                            }
                            tnew.sd = pnew.get(j).sd;
                        } else {
                            if (j < n){
                                List<Kline> t_vctK = new ArrayList<Kline>();
                                t_vctK.addAll(pnew.subList(0, j+1));
                                pnew.clear();
                                pnew.addAll(t_vctK);
                            }
                            break;
                        }
                    }
                    // Commits a copy of pending before it restarts from bar i.
                    Kline t = new Kline();
                    t.sd = tnew.sd;
                    t.ed = tnew.ed;
                    t.xs = tnew.xs;
                    t.date = tnew.date;
                    t.fH = tnew.fH;
                    t.fL = tnew.fL;
                    pnew.add(t);
                    tnew.date = dates.get(i);
                    tnew.fH = highs.get(i);
                    tnew.fL = lows.get(i);
                    tnew.sd = dates.get(i);
                    tnew.ed = dates.get(i);
                }
            }
            // Commits the last pending bar.
            Kline t = new Kline();
            t.sd = tnew.sd;
            t.ed = tnew.ed;
            t.xs = tnew.xs;
            t.date = tnew.date;
            t.fH = tnew.fH;
            t.fL = tnew.fL;
            pnew.add(t);
        }
    }

    // 笔
    private void CalcBX(List<Kline> vecK, List<Xline> pnew) {
        // upordown is 0 before any fractal, 1 during a run of peaks and 2 during a run of troughs;
        // nPos is the index of the most extreme fractal in the current run.
        int upordown = 0;
        int nsize = vecK.size();
        // A fractal needs a neighbour on each side, so fewer than three merged bars give no
        // strokes.
        if (nsize < 3) return;
        int nPos = 0;
        List<Node> node = new ArrayList<Node>();
        // Only interior bars are tested. A peak has both its high and its low above both
        // neighbours, and a trough has both below.
        for (int i = 1; i < nsize-1; i++) {
            // 找波峰
            if (vecK.get(i).fH > vecK.get(i-1).fH &&
                    vecK.get(i).fL > vecK.get(i-1).fL &&
                    vecK.get(i).fH > vecK.get(i+1).fH &&
                    vecK.get(i).fL > vecK.get(i+1).fL) {
                if(upordown == 0) {
                    upordown = 1;
                    nPos = i;
                    continue;
                } else if(upordown == 1) {
                    // Within a run of peaks only the highest is kept, so a later, lower peak is
                    // ignored.
                    if(vecK.get(i).fH > vecK.get(nPos).fH) {
                        nPos = i;
                    }
                } else if(upordown == 2) {
                    // A peak that ends a trough run records that run's lowest trough as a
                    // confirmed node, with fLimit set to its low.
                    Node N = new Node();
                    N.xs = 1;
                    N.index = nPos;
                    N.upordown = upordown;
                    N.fLimit = vecK.get(nPos).fL;
                    node.add(N);
                    upordown = 1;
                    nPos = i;
                }
            } else  if(vecK.get(i).fH < vecK.get(i-1).fH &&
                    vecK.get(i).fL < vecK.get(i-1).fL &&
                    vecK.get(i).fH < vecK.get(i+1).fH &&
                    vecK.get(i).fL < vecK.get(i+1).fL){
                if(upordown == 0) {
                    upordown = 2;
                    nPos = i;
                } else if(upordown == 1) {
                    // 记录下上一个座标为Node
                    Node pt = new Node();
                    // A trough that ends a peak run records that run's highest peak, with fLimit
                    // set to its high.
                    pt.xs = 1;
                    pt.index = nPos;
                    pt.upordown = upordown;
                    pt.fLimit = vecK.get(nPos).fH;
                    node.add(pt);
                    upordown = 2;
                    nPos = i;
                } else if(upordown == 2) {
                    // Within a run of troughs only the lowest is kept.
                    if(vecK.get(i).fL < vecK.get(nPos).fL) {
                        nPos = i;
                    }
                }
            }
        }
        // The run still open at the end is also recorded as confirmed.
        if (upordown == 1) {
            Node N = new Node();
            N.xs = 1;
            N.index = nPos;
            N.upordown = upordown;
            N.fLimit = vecK.get(nPos).fH;
            node.add(N);

            // When at least two bars follow the last peak, a provisional trough is put at the
            // lowest low after it, keeping the earliest bar on ties. It is kept only if it lies
            // beyond the bar right after the peak. Example: with 25 bars and a peak at 20, a
            // lowest low at 23 is added and one at 21 is not.
            if(nPos < nsize - 2) {
                N = new Node();//判断最后一个结点是否有临时笔。
                N.xs = 0;
                N.index = nPos+1;
                N.upordown = 2;
                N.fLimit = vecK.get(N.index).fL;
                for(int j = nPos+1; j < nsize; j++) {
                    if(N.fLimit > vecK.get(j).fL) {
                        N.index = j;
                        N.fLimit = vecK.get(j).fL;
                    }
                }
                if(N.index > nPos+1) {
                    node.add(N);
                }
            }
        } else {
            if (upordown == 2) {
                Node N = new Node();
                N.xs = 1;
                N.index = nPos;
                N.upordown = upordown;
                N.fLimit = vecK.get(nPos).fL;
                node.add(N);

                // Mirror of the peak case: the provisional peak goes to the highest high after the
                // last trough.
                if (nPos < nsize - 2) {
                    N = new Node();//判断最后一个结点是否有临时笔。
                    N.xs = 0;
                    N.index = nPos+1;
                    N.upordown = 1;
                    N.fLimit = vecK.get(N.index).fH;
                    for(int j = nPos+1; j < nsize; j++) {
                        if (N.fLimit < vecK.get(j).fH) {
                            N.index = j;
                            N.fLimit = vecK.get(j).fH;
                        }
                    }
                    if (N.index > nPos+1) {
                        node.add(N);
                    }
                }
            }
        }

        // 计算所有的笔
        Xline x = new Xline();
        // x is a working line reused for every stroke; each stroke is stored through copyXline.
        x.s.date = 0;
        x.e.date = 0;
        int i = 0;
        // node1 gets the nodes kept as stroke ends; nPos now indexes node, not bars, and starts at
        // the first node.
        List<Node> node1 = new ArrayList<Node>();
        nPos = 0;
        for (i = 1; i < node.size(); i++)    {
            // After skipped nodes, a node can match the held one's kind; the more extreme one is
            // then held. Example: held peak 50, skipped trough, next peak 55, and the 55 peak is
            // held.
            if (node.get(i).upordown == node.get(nPos).upordown) {
                if (node.get(i).upordown == 1) {// 向上
                    if (node.get(i).fLimit > node.get(nPos).fLimit) {
                        nPos = i;
                    }
                } else {// 向下
                    if (node.get(i).fLimit < node.get(nPos).fLimit) {
                        nPos = i;
                    }
                }
            } else if (node.get(i).index - node.get(nPos).index < 4) {
                // An opposite node fewer than four merged bars after the held one is skipped,
                // unless it is the provisional last node. In that case both are written at once
                // and nPos is reset to 0 so the tail step does not write again. Example: held peak
                // at bar 10, trough at 13 skipped, trough at 14 accepted.
                if (node.get(i).xs == 0) {
                    node1.add(node.get(nPos));
                    node1.add(node.get(i));
                    nPos = 0;
                }
            } else {
                // An opposite node at least four bars away makes the held node a stroke end and
                // becomes the held node.
                node1.add(node.get(nPos));
                nPos = i;
            }
        }
        // The held node is written unless nPos is 0, so if nPos never left 0 the first node is
        // never written.
        if (nPos > 0) {
            node1.add(node.get(nPos));
        }
        nsize = node1.size();
        // Each adjacent pair in node1 becomes a stroke. up takes the end node's kind, so a stroke
        // ending at a peak is 1 (upward), and the stroke is provisional when its end node is.
        for (i = 1; i < nsize; i++) {
            x.up = (char)node1.get(i).upordown;
            // s and e point at vecK's bars here; copyXline stores independent copies.
            x.s = vecK.get(node1.get(i-1).index);
            x.e = vecK.get(node1.get(i).index);
            if (node1.get(i).xs == 0) {
                x.xs = 0;// 临时线
            } else {
                x.xs = 1;
            }
            pnew.add(copyXline(x));
        }
    }

    // 计算段
    private void CalcDX(List<Xline> vecX, List<Xline> pnew) {
        List<Kline> X = new ArrayList<Kline>();//向下笔转换为K线的图。
        List<Kline> K = new ArrayList<Kline>();//向上笔转换为K线的图。
        // CalcXTK fills X with the merged down strokes and K with the merged up strokes.
        CalcXTK(vecX,X,K);
        // 计算顶底分型
        Map<Integer, Node> mNode = new TreeMap<Integer,Node>();
        // Top fractals among down-stroke bars become peak candidates, keyed by bar date in a
        // TreeMap. Candidates therefore come out in date order, and a later put with the same date
        // replaces the earlier one. Fewer than three bars give none.
        int size = X.size()-1;
        int i;
        for(i = 1; i < size; i++) {
            if(X.get(i).fH > X.get(i-1).fH
                    && X.get(i).fL > X.get(i-1).fL
                    && X.get(i).fH > X.get(i+1).fH
                    && X.get(i).fL > X.get(i+1).fL) {
                Node t = new Node();
                t.xs = 1;
                t.index = i;
                t.upordown = 1;
                t.fLimit = X.get(i).fH;
                mNode.put(X.get(i).date, t);
            }
        }
        size = K.size()-1;
        // Bottom fractals among up-stroke bars become trough candidates, with fLimit set to the
        // low.
        for(i = 1; i < size; i++) {
            if(K.get(i).fL < K.get(i-1).fL
                    && K.get(i).fH < K.get(i-1).fH
                    && K.get(i).fL < K.get(i+1).fL
                    && K.get(i).fH < K.get(i+1).fH) {
                Node t = new Node();
                t.xs = 1;
                t.index = i;
                t.upordown = 2;
                t.fLimit = K.get(i).fL;
                mNode.put(K.get(i).date, t);
            }
        }
        // 生成段
        Xline xline = new Xline();
        // xline is the working segment. A date of 0 marks an endpoint that is not yet set, and
        // which of fH or fL is non-zero marks whether an endpoint is a peak or a trough.
        xline.xs = 1;
        xline.s.date = 0;
        xline.e.date = 0;
        xline.s.xs = 1;
        xline.e.xs = 1;
        xline.up = 0;
        pnew.clear();
        for (Map.Entry<Integer, Node> item : mNode.entrySet()) {
            // The first candidate becomes the start.
            if (xline.s.date == 0) {
                xline.s.date = item.getKey();
                if (item.getValue().upordown == 1) {
                    xline.s.fH = item.getValue().fLimit;
                    xline.s.xs = item.getValue().xs;
                    xline.s.fL = 0;
                } else if (item.getValue().upordown == 2) {
                    xline.s.fH = 0;
                    xline.s.fL = item.getValue().fLimit;
                    xline.s.xs = item.getValue().xs;
                }
            } else if (xline.e.date == 0) {
                // Until an end exists, a same-kind candidate replaces the start only if it is more
                // extreme (a higher peak or a lower trough); an opposite candidate becomes the
                // end.
                if (item.getValue().upordown == 1) {
                    if (xline.s.fH != 0) {
                        if (item.getValue().fLimit > xline.s.fH) {
                            xline.s.date = item.getKey();
                            xline.s.fH = item.getValue().fLimit;
                            xline.s.xs = item.getValue().xs;
                            xline.s.fL = 0;
                        }
                    } else {
                        xline.e.date = item.getKey();
                        xline.e.fH = item.getValue().fLimit;
                        xline.e.xs = item.getValue().xs;
                        xline.e.fL = 0;
                    }
                } else if (item.getValue().upordown == 2) {
                    if (xline.s.fL != 0) {
                        if (item.getValue().fLimit < xline.s.fL) {
                            xline.s.date = item.getKey();
                            xline.s.fL = item.getValue().fLimit;
                            xline.s.xs = item.getValue().xs;
                            xline.s.fH = 0;
                        }
                    } else {
                        xline.e.date = item.getKey();
                        xline.e.fL = item.getValue().fLimit;
                        xline.e.xs = item.getValue().xs;
                        xline.e.fH = 0;
                    }
                }
            } else {
                // With both ends set, a same-kind candidate beyond the end moves the end, a less
                // extreme one is dropped, and an opposite one closes the segment.
                if (item.getValue().upordown == 1) {
                    if (xline.e.fH != 0) {
                        if (item.getValue().fLimit > xline.e.fH) {
                            xline.e.date = item.getKey();
                            xline.e.fH = item.getValue().fLimit;
                            xline.e.xs = item.getValue().xs;
                            xline.e.fL = 0;
                        }
                    } else {
                        // A peak after a trough end closes a downward segment (up 2); the old end
                        // becomes the next start and the peak becomes the new end. Example: start
                        // peak 30, end trough 20, next peak 28 stores 30→20 as down, leaving 20→28
                        // pending.
                        xline.up = 2;
                        pnew.add(copyXline(xline));
                        xline.s.date = xline.e.date;
                        xline.s.fH = xline.e.fH;
                        xline.s.fL = xline.e.fL;
                        xline.s.xs = xline.e.xs;
                        xline.e.date = item.getKey();
                        xline.e.fH = item.getValue().fLimit;
                        xline.e.fL = 0;
                        xline.e.xs = item.getValue().xs;
                    }
                } else if (item.getValue().upordown == 2) {
                    if (xline.e.fL != 0) {
                        if (item.getValue().fLimit < xline.e.fL) {
                            xline.e.date = item.getKey();
                            xline.e.fL = item.getValue().fLimit;
                            xline.e.xs = item.getValue().xs;
                            xline.e.fH = 0;
                        }
                    } else {
                        // A trough after a peak end closes an upward segment (up 1) and starts the
                        // next one from that peak.
                        xline.up = 1;
                        pnew.add(copyXline(xline));
                        xline.s.date = xline.e.date;
                        xline.s.fL = xline.e.fL;
                        xline.s.fH = xline.e.fH;
                        xline.s.xs = xline.e.xs;
                        xline.e.date = item.getKey();
                        xline.e.fH = 0;
                        xline.e.fL = item.getValue().fLimit;
                        xline.e.xs = item.getValue().xs;
                    }
                }
            }
        }
        // The pending segment is stored after the loop. If none was stored before, its direction
        // comes from its end kind; otherwise it is the opposite of the last stored one, since
        // segments alternate.
        if (xline.e.date != 0) {
            if (xline.up == 0) {
                if (xline.e.fH != 0) {
                    xline.up = 1;
                } else {
                    xline.up = 2;
                }
                pnew.add(copyXline(xline));
            } else {
                if (xline.up == 1) {
                    xline.up = 2;
                } else {
                    xline.up = 1;
                }
                pnew.add(copyXline(xline));
            }

            // After an upward final segment, a provisional downward one is sought from its end
            // peak. e.fL starts at the peak price, and the scan keeps the lowest end low among
            // down strokes ending after that peak. Example: peak 30 with strokes ending at 25 and
            // 22 ends the line at 22.
            if (xline.up == 1) {// 临时线
                xline.up = 2;
                xline.s.date = xline.e.date;
                xline.s.fH = xline.e.fH;
                xline.s.fL = xline.e.fL;
                xline.s.xs = 1;

                size = vecX.size();
                xline.e.fL = xline.e.fH;
                xline.e.fH =0;
                for(i = size - 1; i >=0; i--) {
                    if(vecX.get(i).up == 2 && vecX.get(i).e.date > xline.s.date && vecX.get(i).e.fL < xline.e.fL) {
                        xline.e.date = vecX.get(i).e.date;
                        xline.e.fL = vecX.get(i).e.fL;
                    }
                }
                // e.date still equals s.date when no stroke qualified, and then nothing is added.
                if(xline.e.date != xline.s.date) {
                    xline.e.xs = 0;
                    xline.xs = 0;
                    pnew.add(copyXline(xline));
                }
            } else {// 临时线
                // After a downward final segment, the mirror search keeps the highest end high
                // among later up strokes, starting from the trough price.
                xline.up = 1;
                xline.s.date = xline.e.date;
                xline.s.fH = xline.e.fH;
                xline.s.fL = xline.e.fL;
                xline.s.xs = 1;

                size = vecX.size();
                xline.e.fH = xline.e.fL;
                xline.e.fL = 0;
                for (i = size - 1; i >= 0; i--) {
                    if (vecX.get(i).up == 1 && vecX.get(i).e.date > xline.s.date && vecX.get(i).e.fH > xline.e.fH) {
                        xline.e.date = vecX.get(i).e.date;
                        xline.e.fH = vecX.get(i).e.fH;
                    }
                }
                if (xline.e.date != xline.s.date) {
                    xline.e.xs = 0;
                    xline.xs = 0;
                    pnew.add(copyXline(xline));
                }
            }
        }
    }

    /**
     * Each up stroke becomes a bar dated at its start, with its high at the end and its low at the
     * start; each down stroke becomes a bar with its high at the start and its low at the end. map
     * links each stroke's start date to its end date for both kinds.
     */
    private void CalcXTK(List<Xline> vecX, List<Kline> vecK, List<Kline> vecKK) {
        List<Integer> dates = new ArrayList<Integer>();
        List<Integer> datesr = new ArrayList<Integer>();
        List<Double> highs = new ArrayList<Double>();
        List<Double> lows = new ArrayList<Double>();
        List<Double> highsr = new ArrayList<Double>();
        List<Double> lowsr = new ArrayList<Double>();
        Map<Integer,Integer> map = new TreeMap<Integer,Integer>();
        for(int i = 0; i < vecX.size(); i++) {
            if(vecX.get(i).up == 1) {
                dates.add(vecX.get(i).s.date);
                highs.add(vecX.get(i).e.fH);
                lows.add(vecX.get(i).s.fL);
                map.put(vecX.get(i).s.date, vecX.get(i).e.date);
            }else if(vecX.get(i).up == 2) {
                datesr.add(vecX.get(i).s.date);
                highsr.add(vecX.get(i).s.fH);
                lowsr.add(vecX.get(i).e.fL);
                map.put(vecX.get(i).s.date, vecX.get(i).e.date);
            }
        }
        // Up strokes are merged with the falling rule (mode 2) into vecKK, and down strokes with
        // the rising rule (mode 1) into vecK.
        CalcK(dates, highs, lows, vecKK, 2);
        CalcK(datesr, highsr, lowsr, vecK, 1);

        // 更新K线的时间
        for (int i = 0; i < vecKK.size(); i++) {
            // After merging, ed holds a stroke start date. It is replaced with that stroke's end
            // date, so ed marks where the bar's last stroke ends; an ed missing from map is left
            // as it is.
            if (map.containsKey(vecKK.get(i).ed)) {
                vecKK.get(i).ed = map.get(vecKK.get(i).ed);
            }
        }
        for (int i = 0; i < vecK.size(); i++) {
            if (map.containsKey(vecK.get(i).ed)) {
                vecK.get(i).ed = map.get(vecK.get(i).ed);
            }
        }
    }

    // 计算中枢
    private void CalcZS(List<Xline> vecD, List<Xline> vecX, List<ZSArea> pnew, double fRange) {
        // For each segment, strokes lying fully inside its date span and running against it are
        // collected, and overlaps among consecutive ones form zones. Zones from all segments are
        // appended to pnew in segment order.
        int i = 0, j = 0;
        List<Xline> vecTemp = new ArrayList<Xline>();
        for (i = 0; i < vecD.size(); i++) {
            // An upward segment uses its down strokes (up 2).
            if (vecD.get(i).up == 1) {
                vecTemp.clear();
                for (j = 0; j < vecX.size(); j++) {
                    if (vecX.get(j).s.date >= vecD.get(i).s.date
                            && vecX.get(j).e.date <= vecD.get(i).e.date)    {
                        if (vecX.get(j).up == 2) {
                            vecTemp.add(vecX.get(j));
                        }
                    }
                }

                // At least two strokes are needed for any overlap.
                if (vecTemp.size() >= 2) {
                    // 生成中枢
                    ZSArea zArea = new ZSArea();
                    for (j = 0; j < vecTemp.size(); j++) {
                        // The first stroke sets the band from its end low to its start high.
                        if (zArea.dates == 0) {
                            zArea.dates = vecTemp.get(j).s.date;
                            zArea.fH = vecTemp.get(j).s.fH;
                            zArea.fL = vecTemp.get(j).e.fL;
                            zArea.n = 0;
                        } else {
                            // Intersects the band with the next stroke. Example: band 10–20 and
                            // stroke 18→12 give 12–18, and 6 > 0.012, so n becomes 1. The next
                            // stroke 11→5 gives a high of 11 under a low of 12, so the 12–18 zone
                            // is stored and the band restarts at 5–11.
                            double fH = Math.min(zArea.fH, vecTemp.get(j).s.fH);
                            double fL = Math.max(zArea.fL, vecTemp.get(j).e.fL);
                            if (fH - fL > fRange*fL) {
                                zArea.datee = vecTemp.get(j).e.date;
                                zArea.fH = fH;
                                zArea.fL = fL;
                                zArea.n++;
                            } else {
                                // A zone is stored only after at least one extension. datee is not
                                // reset on restart, so datee > dates together with n ≥ 1 rejects a
                                // band that never grew.
                                if (zArea.datee > zArea.dates && zArea.n >= 1) {
                                    // A new object is stored because zArea keeps being reused for
                                    // the next band.
                                    ZSArea zAreaNew = new ZSArea();
                                    zAreaNew.dates = zArea.dates;
                                    zAreaNew.datee = zArea.datee;
                                    zAreaNew.fH = zArea.fH;
                                    zAreaNew.fL = zArea.fL;
                                    zAreaNew.n = zArea.n;
                                    pnew.add(zAreaNew);
                                }
                                zArea.dates = vecTemp.get(j).s.date;
                                zArea.fH = vecTemp.get(j).s.fH;
                                zArea.fL = vecTemp.get(j).e.fL;
                                zArea.n = 0;
                            }
                        }
                    }
                    // The band still open after the last stroke is stored under the same rule.
                    if (zArea.datee > zArea.dates && zArea.n >= 1) {
                        ZSArea zAreaNew = new ZSArea();
                        zAreaNew.dates = zArea.dates;
                        zAreaNew.datee = zArea.datee;
                        zAreaNew.fH = zArea.fH;
                        zAreaNew.fL = zArea.fL;
                        zAreaNew.n = zArea.n;
                        pnew.add(zAreaNew);
                    }
                }
            } else {
                // A downward segment uses its up strokes, with the band running from start low to
                // end high.
                vecTemp.clear();
                for (j = 0; j < vecX.size(); j++) {
                    if (vecX.get(j).s.date >= vecD.get(i).s.date && vecX.get(j).e.date <= vecD.get(i).e.date)    {
                        if (vecX.get(j).up == 1) {
                            vecTemp.add(vecX.get(j));
                        }
                    }
                }
                if (vecTemp.size() >= 2) {
                    // 生成中枢
                    ZSArea zArea = new ZSArea();
                    for (j = 0; j < vecTemp.size(); j++) {
                        if (zArea.dates == 0) {
                            zArea.dates = vecTemp.get(j).s.date;
                            zArea.fH = vecTemp.get(j).e.fH;
                            zArea.fL = vecTemp.get(j).s.fL;
                            zArea.n = 0;
                        } else {
                            double fH = Math.min(zArea.fH, vecTemp.get(j).e.fH);
                            double fL = Math.max(zArea.fL, vecTemp.get(j).s.fL);

                            if (fH - fL > fRange * fL) {
                                zArea.datee = vecTemp.get(j).e.date;
                                zArea.fH = fH;
                                zArea.fL = fL;
                                zArea.n++;
                            } else {
                                if (zArea.datee > zArea.dates && zArea.n >= 1) {
                                    ZSArea zAreaNew = new ZSArea();
                                    zAreaNew.dates = zArea.dates;
                                    zAreaNew.datee = zArea.datee;
                                    zAreaNew.fH = zArea.fH;
                                    zAreaNew.fL = zArea.fL;
                                    zAreaNew.n = zArea.n;
                                    pnew.add(zAreaNew);
                                }
                                zArea.dates = vecTemp.get(j).s.date;
                                zArea.fH = vecTemp.get(j).e.fH;
                                zArea.fL = vecTemp.get(j).s.fL;
                                zArea.n = 0;
                            }
                        }
                    }
                    if (zArea.datee > zArea.dates && zArea.n >= 1) {
                        ZSArea zAreaNew = new ZSArea();
                        zAreaNew.dates = zArea.dates;
                        zAreaNew.datee = zArea.datee;
                        zAreaNew.fH = zArea.fH;
                        zAreaNew.fL = zArea.fL;
                        zAreaNew.n = zArea.n;
                        pnew.add(zAreaNew);
                    }
                }
            }
        }
    }

    /**
     * Makes a deep copy: a new Xline and two new Klines with every field copied, so later changes
     * to the working line or to vecK bars do not reach the stored line.
     */
    private Xline copyXline(Xline xline) {
        Xline xl = new Xline();
        xl.up = xline.up;
        xl.xs = xline.xs;
        Kline t = new Kline();
        t.sd = xline.s.sd;
        t.ed = xline.s.ed;
        t.xs = xline.s.xs;
        t.date = xline.s.date;
        t.fH= xline.s.fH;
        t.fL = xline.s.fL;
        Kline e = new Kline();
        e.sd = xline.e.sd;
        e.ed = xline.e.ed;
        e.xs = xline.e.xs;
        e.date = xline.e.date;
        e.fH= xline.e.fH;
        e.fL = xline.e.fL;
        xl.s = t;
        xl.e = e;
        return xl;
    }
}
