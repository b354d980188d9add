/*
 * Row model holding a list of ChildStrategyInfo trees and a row type that getItemType returns as
 * is.
 */
package hc.com.robot.model.robot;

import hc.com.robot.model.BaseMultiItem;

import java.util.List;

public class RobotStrategyChartInfo implements BaseMultiItem {

    private List<ChildStrategyInfo> childStrategyList;
    private int type;

    /**
     * Sets only the row type; childStrategyList stays null until setChildStrategyList is called.
     */
    public RobotStrategyChartInfo(int type) {
        this.type = type;
    }

    public RobotStrategyChartInfo() {
    }

    public List<ChildStrategyInfo> getChildStrategyList() {
        return childStrategyList;
    }

    public void setChildStrategyList(List<ChildStrategyInfo> childStrategyList) {
        this.childStrategyList = childStrategyList;
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints each child strategy through its own toString, which reports only whether its children
     * are null.
     */
    @Override
    public String toString() {
        return "RobotStrategyChartInfo{" +
                "type=" + type +
                ", childStrategyList=" + childStrategyList +
                '}';
    }

    @Override
    public int getItemType() {
        return type;
    }
}
