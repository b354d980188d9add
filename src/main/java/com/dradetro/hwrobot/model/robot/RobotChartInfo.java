/*
 * List item carrying a list of StrategyInfo, an int robot type and an item type chosen by the
 * caller; it stores these values and nothing more.
 */
package com.dradetro.hwrobot.model.robot;

import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.StrategyInfo;

import java.util.List;

public class RobotChartInfo implements BaseMultiItem {
    private int robotType;
    private int type;
    private List<StrategyInfo> dataList;

    public RobotChartInfo() {
    }

    /**
     * type comes first and robotType second. Both are ints, so swapped arguments still compile and
     * give the wrong item type.
     */
    public RobotChartInfo(int type, int robotType, List<StrategyInfo> dataList) {
        this.type = type;
        this.robotType = robotType;
        this.dataList = dataList;
    }

    public List<StrategyInfo> getDataList() {
        return dataList;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getRobotType() {
        return robotType;
    }

    public void setDataList(List<StrategyInfo> dataList) {
        this.dataList = dataList;
    }

    public void setRobotType(int robotType) {
        this.robotType = robotType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
