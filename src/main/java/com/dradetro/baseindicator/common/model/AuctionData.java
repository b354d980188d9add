/*
 * Holds auction-session data as five public lists: times, prices, matched volumes, and unmatched
 * buy and sell volumes. Every list is null until assigned.
 */
package com.dradetro.baseindicator.common.model;

import java.util.List;

public class AuctionData {
    /**
     * 时间
     */
    public List<String> times;
    /**
     * 价格
     */
    public List<Double> prices;
    /**
     * 匹配成交量
     */
    public List<Double> vols;
    /**
     * 未匹配买入量
     */
    public List<Double> noMatchBuyVols;
    /**
     * 未匹配卖出量
     */
    public List<Double> noMatchSellVols;
}
