/*
 * Holds one row for a multi-type list. The int given to setType is what getItemType reports. The
 * row carries a list of strategy items and a list of child strategies, both kept by reference and
 * null until set.
 */
package hc.com.robot.ui.robotbee.model;

import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.robot.ChildStrategyInfo;

import java.util.List;

public class BeeStrategyItemInfo implements BaseMultiItem {
    private int type;
    private List<StrategyItemInfo> dataList;
    private List<ChildStrategyInfo> childStrategyList;

    public void setType(int type) {
        this.type = type;
    }

   public List<StrategyItemInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<StrategyItemInfo> dataList) {
        this.dataList = dataList;
    }

    public List<ChildStrategyInfo> getChildStrategyList() {
        return childStrategyList;
    }

    public void setChildStrategyList(List<ChildStrategyInfo> childStrategyList) {
        this.childStrategyList = childStrategyList;
    }

    /**
     * Returns the value last passed to setType, or 0 if setType was never called; no other getter
     * exposes the type.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
