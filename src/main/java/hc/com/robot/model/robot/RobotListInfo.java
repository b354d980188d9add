/*
 * Row model pairing a StockInfo list with a row type. getItemType returns the type given to the
 * constructor or to setType, and it returns 0 when neither set it.
 */
package hc.com.robot.model.robot;

import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.StockInfo;

import java.util.List;

public class RobotListInfo implements BaseMultiItem {



    private List<StockInfo> mDataList;
    private int mType;


    public RobotListInfo() {
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getDataList.
     */
    public RobotListInfo(int mType, List<StockInfo> mDataList) {
        this.mType=mType;
        this.mDataList=mDataList;
    }

    public List<StockInfo> getDataList() {
        return mDataList;
    }

    public void setDataList(List<StockInfo> dataList) {
        this.mDataList = dataList;
    }

    public void setType(int type) {
        this.mType = type;
    }


    @Override
    public String toString() {
        return "RobotListInfo{" +
                "mType=" + mType +
                ", mDataList=" + mDataList +
                '}';
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
