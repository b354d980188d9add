/*
 * Groups everything one intraday trend view needs into a single serializable object: the quote
 * snapshot, order data, index counts, the series in Data and the auction data, all as public
 * fields with no logic.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 名称:盘口走势
 */
public class Trend implements Serializable {

    public StockInfo info;
    public StockOrder stockOrder;
    public IndexData indexData;
    public Data data;
    public int callAuctionCount; //集合竞价时刻
    public int afterTradingCount;//收盘后时刻
    public AuctionData mAuctionData;

    /**
     * Chart series are kept as separate lists plus totalMinute; nothing here keeps the lists the
     * same length.
     */
    public static class Data {
        public int totalMinute;
        public List<Double> totalVols;
        public List<String> times;
        public List<Double> prices;
        public List<Double> vols;
        public List<Double> amounts;
        public List<Double> mas;
        public List<Double> leads;
        public List<Integer> rgcs;
        public List<Double> lb;
        public List<String> xaxis;
    }

    public static class IndexData {
        public short riseCount;
        public short fallCount;
        public double buyCount;
        public double sellCount;
        public double flatCount;

        /**
         * Leaves flatCount out of the text.
         */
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
