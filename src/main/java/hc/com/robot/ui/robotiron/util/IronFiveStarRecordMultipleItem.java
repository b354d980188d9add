/*
 * Holds one row of a multi-type list whose type code, fixed by the constructor, is read back
 * through getItemType. The month and year stock lists are set separately and stay null until set.
 */
package hc.com.robot.ui.robotiron.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import hc.com.robot.model.StockInfos;

import java.util.List;

public class IronFiveStarRecordMultipleItem implements MultiItemEntity {
    /**
     * Codes run from 0 to 2. itemType has no setter, so a row keeps its type for life.
     */
    public static final int MonthData = 0;
    public static final int YearData = 1;
    public static final int TOP = 2;
    private  int itemType;

    public List<StockInfos> getDataListMonth() {
        return mDataListMonth;
    }

    public void setDataListMonth(List<StockInfos> mDataListMonth) {
        this.mDataListMonth = mDataListMonth;
    }

    public List<StockInfos> getDataListYear() {
        return mDataListYear;
    }

    public void setDataListYear(List<StockInfos> mDataListYear) {
        this.mDataListYear = mDataListYear;
    }

    private  List<StockInfos>  mDataListMonth;
    private  List<StockInfos>  mDataListYear;



    public  IronFiveStarRecordMultipleItem(int itemType){
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
