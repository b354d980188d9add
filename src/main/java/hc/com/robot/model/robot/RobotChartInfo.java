/*
 * Chart row model holding a StrategyInfo list and two ints, type and robotType. Unlike the
 * fixed-type rows, its adapter row type is whatever type was last set by the constructor or
 * setType, so one class can fill several row kinds.
 */
package hc.com.robot.model.robot;

import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.StrategyInfo;

import java.util.List;

public class RobotChartInfo implements BaseMultiItem {


    private int robotType;
    private int type;
    private List<StrategyInfo> dataList;

    /**
     * type and robotType both default to 0 here.
     */
    public RobotChartInfo() {
    }

    /**
     * Argument order is type, then robotType; both are int, so a swap compiles silently.
     */
    public RobotChartInfo(int type, int robotType, List<StrategyInfo> dataList) {
        this.type = type;
        this.robotType = robotType;
        this.dataList = dataList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<StrategyInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<StrategyInfo> dataList) {
        this.dataList = dataList;
    }

    public int getRobotType() {
        return robotType;
    }

    public void setRobotType(int robotType) {
        this.robotType = robotType;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
