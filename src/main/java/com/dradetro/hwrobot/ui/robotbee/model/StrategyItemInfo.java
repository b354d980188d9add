/*
 * Serializable record for one strategy: its id, name and intro text, one-year and three-year
 * profit strings, the stocks it holds as StockInfo, and a list of titled StrategyBsDetialInfo
 * records. BeeStrategyItemInfo groups these records in its dataList. Every setter stores its value
 * as given, with no copying, parsing or checks.
 */
package com.dradetro.hwrobot.ui.robotbee.model;

import com.dradetro.hwrobot.model.StockInfo;

import java.io.Serializable;
import java.util.List;

public class StrategyItemInfo implements Serializable {

    /**
     * Java serialization writes out each element of this list, so StockInfo must be Serializable
     * for writing this object to succeed.
     */
    private List<StockInfo> codeListData;

    /**
     * StrategyBsDetialInfo is Serializable, so this list does not block serialization as long as
     * each nested BSDetialInfo is serializable too.
     */
    private List<StrategyBsDetialInfo> bsDetailList;

    private String strategyId;

    private String strategyName;

    /**
     * The profit values are kept as text. Any numeric parsing, sign handling or percent formatting
     * is left to the code that displays them.
     */
    private String threeYearProfit;

    private String oneYearProfit;

    private String introduce;

    public List<StrategyBsDetialInfo> getBsDetailList() {
        return bsDetailList;
    }

    public List<StockInfo> getCodeListData() {
        return codeListData;
    }

    public String getIntroduce() {
        return introduce;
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

    public String getThreeYearProfit() {
        return threeYearProfit;
    }

    public void setBsDetailList(List<StrategyBsDetialInfo> bsDetailList) {
        this.bsDetailList = bsDetailList;
    }

    public void setCodeListData(List<StockInfo> codeListData) {
        this.codeListData = codeListData;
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

    public void setThreeYearProfit(String threeYearProfit) {
        this.threeYearProfit = threeYearProfit;
    }
}
