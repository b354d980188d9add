/*
 * List item describing one strategy: its id, name, introduction, success rate, profit and
 * deal-count strings. It also holds a BSDetialInfo profit curve, a list of StockInfo and the
 * ChildStrategyInfo it relates to. No constructor is declared, so an instance starts empty and is
 * filled through setters; the item type likewise comes only from setType.
 */
package com.dradetro.hwrobot.model.robot;

import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.StockInfo;

import java.util.ArrayList;
import java.util.List;

public class RobotStrategyItemInfo implements BaseMultiItem {
    /**
     * Stays 0 until setType runs, since the implicit constructor takes no arguments.
     */
    private int type;
    private String strategyId;
    private String strategyName;
    private String introduce;
    private String successRate;
    private String oneYearProfit;
    private String threeYearProfit;
    private String dealCount;
    /**
     * Held by reference, so trimming it through intercept changes what getBsDetialInfo returns
     * here too.
     */
    private BSDetialInfo bsDetialInfo;
    /**
     * Starts as an empty ArrayList, so getDataList returns a non-null list unless setDataList is
     * given null. The other reference fields start null.
     */
    private List<StockInfo> dataList = new ArrayList<>();
    /**
     * Only the reference is stored; the child tree inside it is not copied.
     */
    private ChildStrategyInfo childStrategyInfo;

    @Override
    public String toString() {
        // Nests the toString output of the curve and the child strategy. The curve's full date and
        // profit lists appear here, while the child shows only whether it has children.
        return "RobotStrategyItemInfo{" +
                "type=" + type +
                ", dealCount='" + dealCount + '\'' +
                ", introduce='" + introduce + '\'' +
                ", oneYearProfit='" + oneYearProfit + '\'' +
                ", strategyId='" + strategyId + '\'' +
                ", strategyName='" + strategyName + '\'' +
                ", threeYearProfit='" + threeYearProfit + '\'' +
                ", bsDetialInfo=" + bsDetialInfo +
                ", dataList=" + dataList +
                ", childStrategyInfo=" + childStrategyInfo +
                '}';
    }

    public BSDetialInfo getBsDetialInfo() {
        return bsDetialInfo;
    }

    public ChildStrategyInfo getChildStrategyInfo() {
        return childStrategyInfo;
    }

    public List<StockInfo> getDataList() {
        return dataList;
    }

    public String getDealCount() {
        return dealCount;
    }

    public String getIntroduce() {
        return introduce;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getOneYearProfit() {
        return oneYearProfit;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getSuccessRate() {
        return successRate;
    }

    public String getThreeYearProfit() {
        return threeYearProfit;
    }

    public void setBsDetialInfo(BSDetialInfo bsDetialInfo) {
        this.bsDetialInfo = bsDetialInfo;
    }

    public void setChildStrategyInfo(ChildStrategyInfo childStrategyInfo) {
        this.childStrategyInfo = childStrategyInfo;
    }

    public void setDataList(List<StockInfo> dataList) {
        this.dataList = dataList;
    }

    public void setDealCount(String dealCount) {
        this.dealCount = dealCount;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setOneYearProfit(String oneYearProfit) {
        this.oneYearProfit = oneYearProfit;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setSuccessRate(String successRate) {
        this.successRate = successRate;
    }

    public void setThreeYearProfit(String threeYearProfit) {
        this.threeYearProfit = threeYearProfit;
    }

    public void setType(int type) {
        this.type = type;
    }
}
