/*
 * Serializable container for intraday trend chart data: Data carries the per-point series,
 * IndexData the advance/decline and buy/sell counts, and info and stockOrder the quote and order
 * snapshot. All fields are public and set without checks.
 */
package com.ixvino.android.common.model;

import java.io.Serializable;
import java.util.List;

public class Trend implements Serializable{

    public Data data;
    public IndexData indexData;
    public StockInfo info;
    public StockOrder stockOrder;
    public int callAuctionCount; //集合竞价的时间数
    public int afterTradingCount;//港股的盘后数据

    /**
     * Static nested, so it can be built without a Trend; totalMinute is stored separately and
     * nothing ties it to the list sizes.
     */
    public static class Data {
        public int totalMinute;//点总数
        public List<String> times; //时间
        public List<Integer> rgcs;
        public List<Double> prices; //价格
        public List<Double> vols; //成交量
        public List<Double> mas; //均价
        public List<Double> leads;
        public List<String> xaxis;//横轴的坐标
    }

    public static class IndexData {
        public short riseCount; //上涨家数
        public short fallCount; //下跌家数
        public int flatCount; //平盘数
        public int buyCount; //港股中表示买入数
        public int sellCount;     //港股中表示卖出数

        @Override
        public String toString() {
            return "IndexData{" +
                    "riseCount=" + riseCount +
                    ", fallCount=" + fallCount +
                    ", buyCount=" + buyCount +
                    ", sellCount=" + sellCount +
                    '}';
        }
    }

}
