/*
 * Wraps one row for a multi-type list: the type given at construction (MonthData, YearData or TOP)
 * drives the adapter's layout choice, and month and year StockInfos lists ride along for the rows
 * that need them. Both lists stay null until their setters run.
 */
package com.dradetro.hwrobot.ui.robotiron.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradetro.hwrobot.model.StockInfos;

import java.util.List;

public class IronFiveStarRecordMultipleItem implements MultiItemEntity {
    public static final int MonthData = 0;
    public static final int YearData = 1;
    public static final int TOP = 2;
    private int itemType;
    private List<StockInfos> mDataListMonth;
    private List<StockInfos> mDataListYear;

    public IronFiveStarRecordMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public List<StockInfos> getDataListMonth() {
        return mDataListMonth;
    }

    public List<StockInfos> getDataListYear() {
        return mDataListYear;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setDataListMonth(List<StockInfos> mDataListMonth) {
        this.mDataListMonth = mDataListMonth;
    }

    public void setDataListYear(List<StockInfos> mDataListYear) {
        this.mDataListYear = mDataListYear;
    }
}
