/*
 * Represents one row of a multi-type list, where getItemType tells the adapter which of the TOP,
 * THREETITLE, WEEKTITLE, DANGROUS or TAB layouts to use. A row may also carry two StockInfos
 * lists, which the setters store and the getters return as plain references.
 */
package com.dradetro.hwrobot.ui.robotiron.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradetro.hwrobot.model.StockInfos;

import java.util.List;

public class StockPoolItem implements MultiItemEntity {
    public static final int TOP = 0;
    public static final int THREETITLE = 1;
    public static final int WEEKTITLE = 2;
    public static final int DANGROUS = 3;
    /**
     * Type values are 0, 1, 2, 3 and 5, with no 4; DANGROUS has the same value 3 as
     * StockInfosItem.DANGROUS.
     */
    public static final int TAB = 5;
    private int itemType;
    private List<StockInfos> mThreeData;
    private List<StockInfos> mWeekData;

    public StockPoolItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<StockInfos> getmThreeData() {
        return mThreeData;
    }

    public List<StockInfos> getmWeekData() {
        return mWeekData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setmThreeData(List<StockInfos> mThreeData) {
        this.mThreeData = mThreeData;
    }

    public void setmWeekData(List<StockInfos> mWeekData) {
        this.mWeekData = mWeekData;
    }
}
