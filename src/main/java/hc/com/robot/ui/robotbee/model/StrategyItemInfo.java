/*
 * Carries one strategy's display data: its id and name, two return figures, an introduction, the
 * stocks it covers and a list of titled StrategyBsDetialInfo entries. BeeStrategyItemInfo groups
 * instances of it in its dataList. Fields start null and are filled through setters.
 */
package hc.com.robot.ui.robotbee.model;

import hc.com.robot.model.StockInfo;

import java.io.Serializable;
import java.util.List;

/**
 * For serialization to succeed, the list implementations and every StockInfo and
 * StrategyBsDetialInfo element they hold must be serializable too.
 */
public class StrategyItemInfo implements Serializable {

    private String strategyId;//策略ID
    private String strategyName;//策略名称

    /**
     * Returns are stored as strings with no parsing or checking, so a caller needing numbers must
     * parse them itself.
     */
    private String oneYearProfit;//一年收益率
    private String threeYearProfit;//三年收益率

    private String introduce;//介绍
    /**
     * Both lists are stored and returned by reference, so changes made through a getter's result
     * show up in this object.
     */
    private List<StockInfo> codeListData;//股票数据
    private List<StrategyBsDetialInfo> bsDetailList;

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getThreeYearProfit() {
        return threeYearProfit;
    }

    public void setThreeYearProfit(String threeYearProfit) {
        this.threeYearProfit = threeYearProfit;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getOneYearProfit() {
        return oneYearProfit;
    }

    public void setOneYearProfit(String oneYearProfit) {
        this.oneYearProfit = oneYearProfit;
    }

    public List<StockInfo> getCodeListData() {
        return codeListData;
    }

    public void setCodeListData(List<StockInfo> codeListData) {
        this.codeListData = codeListData;
    }

    public List<StrategyBsDetialInfo> getBsDetailList() {
        return bsDetailList;
    }

    public void setBsDetailList(List<StrategyBsDetialInfo> bsDetailList) {
        this.bsDetailList = bsDetailList;
    }
}
