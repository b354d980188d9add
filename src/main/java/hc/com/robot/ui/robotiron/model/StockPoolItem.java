/*
 * Holds one row of a multi-type list: getItemType returns the type code given to the constructor
 * or to setItemType, so a list adapter can pick a layout. The three-day and week stock lists stay
 * null until set.
 */
package hc.com.robot.ui.robotiron.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import hc.com.robot.model.StockInfos;

import java.util.List;

public class StockPoolItem implements MultiItemEntity {

    /**
     * The type codes are 0, 1, 2, 3 and 5. Any other int is stored and reported unchanged.
     */
    public static final int DANGROUS = 3;
    public static final int TOP = 0;
    public static final int TAB = 5;
    public static final int THREETITLE = 1;
    public static final int WEEKTITLE = 2;
    private  List<StockInfos>  mThreeData;
    private  List<StockInfos>  mWeekData;

    private  int itemType;

    public  StockPoolItem(int itemType){
        this.itemType = itemType;
    }

    /**
     * A row can be re-typed after construction, and getItemType reports the new code from then on.
     */
    public void setItemType(int itemType){
        this.itemType = itemType;
    }

    public List<StockInfos> getmThreeData() {
        return mThreeData;
    }

    public void setmThreeData(List<StockInfos> mThreeData) {
        this.mThreeData = mThreeData;
    }

    public List<StockInfos> getmWeekData() {
        return mWeekData;
    }

    public void setmWeekData(List<StockInfos> mWeekData) {
        this.mWeekData = mWeekData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
