/*
 * Strategy row model with text fields for name, id, introduction, deal count, success rate and
 * profits, plus a BSDetialInfo series, a StockInfo list and a ChildStrategyInfo. getItemType
 * returns the type field, so the same class can serve several row kinds. Only dataList starts
 * non-null; every other object field stays null until its setter runs.
 */
package hc.com.robot.model.robot;

import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.StockInfo;

import java.util.ArrayList;
import java.util.List;

public class RobotStrategyItemInfo implements BaseMultiItem{
    /**
     * Row type for getItemType; it defaults to 0 because no constructor sets it.
     */
    private int type;
    private String dealCount;
    private String introduce;
    private String oneYearProfit;
    private String strategyId;
    private String strategyName;
    private String threeYearProfit;
    /**
     * Date and profit series for this strategy; intercept on it trims the series in place for
     * every holder of the reference.
     */
    private BSDetialInfo bsDetialInfo;
    /**
     * Starts empty rather than null, so callers can iterate or add without a check;
     * setDataList(null) removes that guarantee.
     */
    private List<StockInfo> dataList  = new ArrayList<>();
    /**
     * Its toString omits child nodes, so printing this item does not walk the strategy tree.
     */
    private ChildStrategyInfo childStrategyInfo;
    /**
     * Kept as text; not part of toString.
     */
    private String successRate;

    public ChildStrategyInfo getChildStrategyInfo() {
        return childStrategyInfo;
    }

    public void setChildStrategyInfo(ChildStrategyInfo childStrategyInfo) {
        this.childStrategyInfo = childStrategyInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDealCount() {
        return dealCount;
    }

    public void setDealCount(String dealCount) {
        this.dealCount = dealCount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getOneYearProfit() {
        return oneYearProfit;
    }

    public void setOneYearProfit(String oneYearProfit) {
        this.oneYearProfit = oneYearProfit;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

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

    public String getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(String successRate) {
        this.successRate = successRate;
    }

    public BSDetialInfo getBsDetialInfo() {
        return bsDetialInfo;
    }

    public void setBsDetialInfo(BSDetialInfo bsDetialInfo) {
        this.bsDetialInfo = bsDetialInfo;
    }

    public List<StockInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<StockInfo> dataList) {
        this.dataList = dataList;
    }

    /**
     * Nests the toString output of bsDetialInfo, the stock list and childStrategyInfo, so the line
     * can get long when the series are large.
     */
    @Override
    public String toString() {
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

    /**
     * Returns the row type set through setType.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
