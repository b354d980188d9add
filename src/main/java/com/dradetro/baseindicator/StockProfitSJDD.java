/*
 * Builds top and bottom swing lines on the price chart. Bars whose high reaches the N-bar high and
 * whose low reaches the N-bar low feed DRAWLINEGSLR, giving the top line XIANGDING and the bottom
 * line XIANGDI. compute() derives every other output from these two: box height and levels, change
 * markers, connecting lines, a zig-zag line and bar counts between turns. getXIAN, getDingDiXian
 * and getZHOUQI return one value per input bar.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 趋势跟踪指标1
 */
@Indicator(index = 128)
public class StockProfitSJDD extends BaseIndicator {

    public StockProfitSJDD(Context context) {
        super(context);
    }


    public static double N = 23;

    // 向_顶_最新一个顶点值（输出线段）
    public List<Double> XIANGDING = new ArrayList<Double>();
    // 向_底_最新一个底点值（输出线段）
    public List<Double> XIANGDI = new ArrayList<Double>();

    // 上_箱_上箱体（输出箱体）
    public List<Double> SHANGXIANG = new ArrayList<Double>();
    // 下_箱_下箱体（输出箱体）
    public List<Double> XIAXIANG = new ArrayList<Double>();
    // 顶_底_距最新一个顶底形态的周期
    public List<Double> DINGDI = new ArrayList<Double>();

    // 逢_顶_构成顶点
    public List<Double> FENGDING = new ArrayList<Double>();
    // 谷_底_构成底点
    public List<Double> GUDI = new ArrayList<Double>();
    // 箱_高_箱体高度
    public List<Double> XIANGGAO = new ArrayList<Double>();


    //线上
    public List<Double> XIANSHANG = new ArrayList<Double>();
    // 线下
    public List<Double> XIANGXIA = new ArrayList<Double>();
    public List<Double> DINGDIXIAN = new ArrayList<Double>();


    //周期
    public List<Double> ZHOUQI = new ArrayList<Double>();


    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_sjdd);
    }

    @Override
    public void compute() {

        // G1 flags bars whose high reaches HHV(highs, N) and W1 flags bars whose low reaches
        // LLV(lows, N). Both are passed to DRAWLINEGSLR together with the highs and lows.
        List<Double> G1 = OP.get(highs, HHV(highs, N), OP.WHICH.GT_EQUAL);
        List<Double> W1 = OP.get(lows, LLV(lows, N), OP.WHICH.LT_EQUAL);
        List<Double> X1 = DRAWLINEGSLR(G1, highs, W1, lows, 6);


        XIANGDING = getDrawlineValue1(X1);

        // Same inputs with the roles swapped, low markers and lows first, to produce the bottom
        // line.
        G1 = OP.get(lows, LLV(lows, N), OP.WHICH.LT_EQUAL);
        W1 = OP.get(highs, HHV(highs, N), OP.WHICH.GT_EQUAL);
        List<Double> X2 = DRAWLINEGSLR(G1, lows, W1, highs, 6);
        XIANGDI = getDrawlineValue1(X2);


        // Box height per bar: a top of 20 and a bottom of 12 give 8.
        XIANGGAO = OP.get(XIANGDING, XIANGDI, OP.WHICH.MINUS);

        G1 = OP.get(XIANGDING, REF(XIANGDING, 1.0), OP.WHICH.NOT_EQ);//逢_顶_构成顶点

        FENGDING = G1;

        G1 = OP.get(XIANGDI, REF(XIANGDI, 1.0), OP.WHICH.NOT_EQ);//谷_底_构成底点

        GUDI = G1;


        // Geometric mean of top and bottom: 20 and 12.8 give sqrt(256) = 16.
        SHANGXIANG = SQRT(OP.get(XIANGDI, XIANGDING, OP.WHICH.MULTIPLY));


        // Bottom plus 0.2741 of the box height: a bottom of 12 and a height of 8 give about 14.19.
        XIAXIANG = OP.get(XIANGDI, OP.get(XIANGGAO, 0.27410000562667847, OP.WHICH.MULTIPLY), OP.WHICH.PLUS);

        G1 = OP.get(FENGDING, 1.0, OP.WHICH.EQ);

        W1 = OP.get(GUDI, 1.0, OP.WHICH.EQ);

        G1 = OP.get(G1, W1, OP.WHICH.OR);

        DINGDI = BARSLASTNEW(G1);


        G1 = DRAWLINEGSLR(GUDI, XIANGDI, FENGDING, XIANGDING, 0);

        XIANSHANG = getDrawlineValue1(G1);


        W1 = DRAWLINEGSLR(FENGDING, XIANGDING, GUDI, XIANGDI, 0);
        XIANGXIA = getDrawlineValue1(W1);


        // G1 now holds 0, 1 (top changed) or 2 (bottom changed) per bar and feeds both the zig-zag
        // line and the cycle counts.
        G1 = getXIAN(XIANGDING, XIANGDI);
        DINGDIXIAN = getDingDiXian(XIANGDING, XIANGDI, G1);


        ZHOUQI = getZHOUQI(G1);

    }

    /**
     * Element-by-element copy into a new list, so the output field does not share the list object
     * that DRAWLINEGSLR returned.
     */
    protected List<Double> getDrawlineValue1(List<Double> x) {

        List<Double> destList = new ArrayList<Double>();
        for (int i = 0; i < x.size(); i++) {
            destList.add(x.get(i));
        }

        return destList;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }


    /**
     * @param listD    起点标记, 数组中 1=起点，0=无
     * @param dateList 起点的值
     * @param list1    终点标记, 数组中 1=终点，0=无
     * @param list2    终点的值
     */
    protected List<Double> DRAWLINE1(List<Double> listD, List<Double> dateList, List<Double> list1, List<Double> list2, int COLOR) {
        List<Double> destList = new ArrayList<Double>();
        fill(destList, Double.NaN, listD.size());

        // 从后往前找终点
        for (int i = list1.size() - 1; i > 0; i--) {
            // Walks back from the last bar, and only bars whose end marker is exactly 1.0 are
            // used. Bar 0 is never an end point because the loop requires i > 0.
            if (list1.get(i) != 1.0) {
                continue;
            }
            double nowData = list2.get(i);
            destList.set(i, nowData);
            int j;
            // Searches from the end bar itself down to bar 0 for the nearest start marker.
            // Afterwards i is set to j, so the search resumes before that start. If no start is
            // found, j ends at −1, which stops the outer loop.
            for (j = i; j >= 0; j--) {
                // 找到起点
                if (listD.get(j) == 1.0) {
                    double afterDate = dateList.get(j);
                    // 计算步长
                    double step = (afterDate - nowData) / (i - j);
                    // Fills bars j to i−1 on a straight line from the start value to the end
                    // value. A start of 10 at bar 2 and an end of 16 at bar 5 give step −2 and
                    // values 10, 12 and 14, then 16 at bar 5.
                    for (int k = j; k < i; k++) {
                        destList.set(k, afterDate - (k - j) * step);
                    }
                    break;
                }
            }
            // 从起点继续往前找
            i = j;
        }
        return destList;
    }



    /**
     * 周期
     */
    private List<Double> getZHOUQI(List<Double> list) {


        // A marked (non-zero) bar gets the count of unmarked bars since the previous marked bar,
        // or 0 if it is the first marked bar. Unmarked bars get NaN. Marks at bars 3 and 7 give 0
        // at bar 3 and 7 − 3 − 1 = 3 at bar 7.
        List<Double> destList = new ArrayList<Double>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != 0) {

                int j;
                for (j = i - 1; j >= 0; j--) {
                    if (list.get(j) != 0) {
                        break;
                    }
                }

                if (j == -1) {
                    destList.add(0.0);
                } else {
                    destList.add((double) (i - j) - 1);
                }

            } else {
                destList.add(Double.NaN);
            }
        }

        return destList;
    }


    /**
     * 画线
     *
     * @param dingDiDingList 顶点 顶点
     * @param dingDiDiList   顶点 底点
     */
    private List<Double> getXIAN(List<Double> dingDiDingList, List<Double> dingDiDiList) {
        List<Double> destList = new ArrayList<Double>();
        for (int i = 0; i < dingDiDingList.size(); i++) {
            destList.add(0.0);
        }

        for (int i = 0; i < dingDiDingList.size(); i++) {

            double nowData = dingDiDingList.get(i);

            double nowData2 = dingDiDiList.get(i);

            if (i == 0) {
                continue;
            }

            // A NaN value is never marked, but a change from a previous NaN to a number is marked.
            // When top and bottom both change on the same bar, the later set leaves 2.
            if (!Double.isNaN(nowData) && nowData != dingDiDingList.get(i - 1)) {
                destList.set(i, 1.0);
            }
            if (!Double.isNaN(nowData2) && nowData2 != dingDiDiList.get(i - 1)) {
                destList.set(i, 2.0);
            }

        }
        return destList;
    }

    /**
     * 画线
     *
     * @param dingDiDingList 顶点 顶点
     * @param dingDiDiList   顶点 底点
     * @param xianList       1为顶点， 2为底点
     */
    private List<Double> getDingDiXian(List<Double> dingDiDingList, List<Double> dingDiDiList, List<Double> xianList) {

        // Produces one value per bar: NaN before the first marker, then straight segments from
        // each marker to the next marker of the other kind.
        List<Double> destList = new ArrayList<Double>();

        for (int i = 0; i < xianList.size(); i++) {
            double flag = xianList.get(i);
            if (flag == 1) {

                double startIndex = i;
                double startValues = dingDiDingList.get(i);

                double nextIndex = -1;
                double nextValues = -1;

                // The scan starts at i, whose flag is 1, so it stops at the next bottom marker or
                // at the last bar. The end value comes from the bottom list even when the last bar
                // carries no marker.
                for (int j = i; j < xianList.size(); j++) {
                    double jdata = xianList.get(j);
                    if (jdata == 2 || j == xianList.size() - 1) {
                        nextIndex = j;
                        nextValues = dingDiDiList.get(j);
                        break;
                    }
                }
                // When the end lands on the last bar, it is moved one past it so the last bar is
                // written too. The line then aims at that index and stops just short of
                // nextValues.
                if (nextIndex == xianList.size() - 1) {
                    nextIndex += 1;
                }
                for (int j = i; j < nextIndex; j++) {
                    // A top of 20 at bar 2 and a bottom of 12 at bar 6 give 20, 18, 16 and 14 for
                    // bars 2 to 5.
                    destList.add((j - startIndex) / (nextIndex - startIndex) * (nextValues - startValues) + startValues);
                }
                // Resuming at nextIndex − 1 lets the loop increment land on the opposite marker,
                // which opens the next segment, so each bar is written once.
                i = (int) nextIndex - 1;

            } else if (flag == 2) {

                double startIndex = i;
                double startValues = dingDiDiList.get(i);

                double nextIndex = -1;
                double nextValues = -1;

                for (int j = i; j < xianList.size(); j++) {
                    double jdata = xianList.get(j);
                    if (jdata == 1 || j == xianList.size() - 1) {
                        nextIndex = j;
                        nextValues = dingDiDingList.get(j);
                        break;
                    }
                }
                if (nextIndex == xianList.size() - 1) {
                    nextIndex += 1;
                }
                for (int j = i; j < nextIndex; j++) {
                    destList.add((j - startIndex) / (nextIndex - startIndex) * (nextValues - startValues) + startValues);
                }
                i = (int) nextIndex - 1;
            } else {
                destList.add(Double.NaN);
            }
        }

        return destList;
    }


}
