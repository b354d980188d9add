/*
 * Describes one row of a multi-type list. getItemType, required by BaseMultiItem, returns whatever
 * value setType stored. The row also carries two lists: StrategyItemInfo entries and
 * ChildStrategyInfo entries.
 */
package com.dradetro.hwrobot.ui.robotbee.model;

import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.robot.ChildStrategyInfo;

import java.util.List;

public class BeeStrategyItemInfo implements BaseMultiItem {

    private List<StrategyItemInfo> dataList;

    private List<ChildStrategyInfo> childStrategyList;

    /**
     * Stays 0 until setType is called. Nothing here ties the type value to which of the two lists
     * is filled.
     */
    private int type;

    public List<ChildStrategyInfo> getChildStrategyList() {
        return childStrategyList;
    }

    public List<StrategyItemInfo> getDataList() {
        return dataList;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setChildStrategyList(List<ChildStrategyInfo> childStrategyList) {
        this.childStrategyList = childStrategyList;
    }

    public void setDataList(List<StrategyItemInfo> dataList) {
        this.dataList = dataList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
