package com.dradetro.shopmain.modal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row for a multi-type list adapter. getItemType returns the value fixed at construction, meant
 * to be DETAILSTOP or DETAILSBOTTOM.
 */
public class IndicatorItem implements MultiItemEntity {

    public static final int DETAILSTOP = 0;
    public static final int DETAILSBOTTOM = 1;
    private final int itemType;


    private ShopIndicatorDetails mShopIndicatorDetails;
    /**
     * Despite its name, this holds a single ShopComment, not a list.
     */
    private ShopComment mShopCommentArrayList;

    /**
     * Either payload may stay null, and nothing here ties the item type to which payload is set.
     */
    public IndicatorItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ShopComment getShopCommentArrayList() {
        return mShopCommentArrayList;
    }

    public ShopIndicatorDetails getShopIndicatorDetails() {
        return mShopIndicatorDetails;
    }

    public void setShopCommentArrayList(ShopComment shopCommentArrayList) {
        mShopCommentArrayList = shopCommentArrayList;
    }

    public void setShopIndicatorDetails(ShopIndicatorDetails shopIndicatorDetails) {
        mShopIndicatorDetails = shopIndicatorDetails;
    }
}
