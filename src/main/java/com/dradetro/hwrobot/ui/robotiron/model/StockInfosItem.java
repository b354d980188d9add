/*
 * Holds one row for a multi-type list adapter: getItemType tells the adapter which layout to use,
 * and rows that carry a StockInfos record keep it in moreData.
 */
package com.dradetro.hwrobot.ui.robotiron.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradetro.hwrobot.model.StockInfos;

/**
 * The type is stored as given; nothing limits it to MOREDATA or DANGROUS.
 */
public class StockInfosItem implements MultiItemEntity {
    public static final int MOREDATA = 1;
    public static final int DANGROUS = 3;
    private int itemType;
    private StockInfos moreData;

    public StockInfosItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public StockInfos getMoreData() {
        return moreData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMoreData(StockInfos moreData) {
        this.moreData = moreData;
    }
}
