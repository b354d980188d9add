/*
 * List item holding a list of StockInfo and an imitate-time string. Its item type is fixed to the
 * adapter's PRIME_IMITATE constant and has no setter, so only the data and the time can change.
 */
package com.dradetro.hwrobot.model.robot;

import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.ui.robotprime.adapter.PrimeRecyclerViewAdapter;
import com.dradetro.hwrobot.model.StockInfo;

import java.util.List;

public class PrimeImtateInfo implements BaseMultiItem {
    private String imitateTime;
    private List<StockInfo> dataList;

    /**
     * Leaves both the data list and the time null.
     */
    public PrimeImtateInfo() {
    }

    /**
     * Sets only the data list; imitateTime stays null until setImitateTime is called.
     */
    public PrimeImtateInfo(List<StockInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "PrimeImtateInfo{" +
                "dataList=" + dataList +
                ", imitateTime='" + imitateTime + '\'' +
                '}';
    }

    public List<StockInfo> getDataList() {
        return dataList;
    }

    public String getImitateTime() {
        return imitateTime;
    }

    @Override
    public int getItemType() {
        // Always PRIME_IMITATE, whatever the data holds.
        return PrimeRecyclerViewAdapter.PRIME_IMITATE;
    }

    public void setDataList(List<StockInfo> dataList) {
        this.dataList = dataList;
    }

    public void setImitateTime(String imitateTime) {
        this.imitateTime = imitateTime;
    }
}
