/*
 * List item for a single strategy group. It holds a caller-chosen item type and a list of
 * ChildStrategyInfo nodes that is set separately.
 */
package com.dradetro.hwrobot.model.robot;

import com.dradetro.hwrobot.model.BaseMultiItem;

import java.util.List;

/**
 * Description: 单个流派列表
 */
public class RobotStrategyChartInfo implements BaseMultiItem {
    private int type;
    private List<ChildStrategyInfo> childStrategyList;

    /**
     * Sets only the type; childStrategyList stays null until setChildStrategyList is called, so
     * callers of getChildStrategyList must handle null.
     */
    public RobotStrategyChartInfo(int type) {
        this.type = type;
    }

    public RobotStrategyChartInfo() {
    }

    @Override
    public String toString() {
        return "RobotStrategyChartInfo{" +
                "type=" + type +
                ", childStrategyList=" + childStrategyList +
                '}';
    }

    public List<ChildStrategyInfo> getChildStrategyList() {
        return childStrategyList;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setChildStrategyList(List<ChildStrategyInfo> childStrategyList) {
        this.childStrategyList = childStrategyList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
