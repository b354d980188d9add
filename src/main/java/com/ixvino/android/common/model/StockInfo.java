package com.ixvino.android.common.model;

import java.io.Serializable;

public class StockInfo implements Serializable {

    public double high; //最高价
    public double low; //最低价
    public double open; //开盘价
    public double vol; //成交量
    public double amount; //成交额

    public double avg; //均价
    public double ltp; //流通盘
    public double preClose; //昨收
    public double dailyLimit; //每日涨幅限制
    public double dailyIncrease; //每日升幅上限
    public double lowerLimit; //跌停价

    public double close; //收盘价
    public double jiesuan; //结算价
    public double preJieSuan; //上一交易日结算价
    public double hold; //持仓量
    public double committee; //委托
    public double committeeDiff; //委差
    public double inside; //内盘
    public double outside; //外盘
    public double lb; //量比

    public short fallTrend;
    public short lead;
    public short riseTrend;
    public int curtime; //时间
    public int buyCount;
    public int sellCount;
    public short riseCount; //上涨家数 港股用到
    public short fallCount; //下跌家数 港股用到
    public short minute; //分钟序列号
    public short second; //秒钟序列号
    public double current; //最新
    public double tickCount; //总tick数量

    public String code; //股票代码

    /**
     * 计算涨跌
     */
    public double getRise() {
        // Returns 0 when preClose or close is 0, so a missing price shows as no change. For
        // example, preClose 10 and close 10.5 give 0.5.
        return (preClose == 0 || close == 0) ? 0 : (close - preClose);
    }

    /**
     * 计算涨跌幅度
     */
    public double getRate() {
        // Same guard as above. preClose 10 and close 10.5 give 5.0 percent.
        return (preClose == 0 || close == 0) ? 0 : (close - preClose) / preClose * 100;
    }

    /**
     * 换手率百分比 =成交量/流通盘*100
     */
    public double turnover() {
        // For example, vol 500 and ltp 10000 give 5.0.
        return (preClose == 0 || close == 0) ? 0 : vol / ltp * 100;
    }

    /**
     * 计算振幅
     */
    public double amplitude() {
        // For example, high 11, low 9 and preClose 10 give 20.0.
        return (preClose == 0 || close == 0) ? 0 : (high - low) / preClose * 100;
    }

}
