/*
 * List item pairing a caller-chosen item type with a list of StockInfo. The fields carry an m
 * prefix, but the getters and setters drop it, and getItemType reads mType.
 */
package com.dradetro.hwrobot.model.robot;

import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.StockInfo;

import java.util.List;

public class RobotListInfo implements BaseMultiItem {
    private int mType;
    private List<StockInfo> mDataList;

    /**
     * Leaves mType at 0 and mDataList null.
     */
    public RobotListInfo() {
    }

    public RobotListInfo(int mType, List<StockInfo> mDataList) {
        this.mType = mType;
        this.mDataList = mDataList;
    }

    @Override
    public String toString() {
        return "RobotListInfo{" +
                "mType=" + mType +
                ", mDataList=" + mDataList +
                '}';
    }

    public List<StockInfo> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public void setDataList(List<StockInfo> mDataList) {
        this.mDataList = mDataList;
    }

    public void setType(int mType) {
        this.mType = mType;
    }
}
