/*
 * Wraps one row of a two-kind list. The type is fixed in the constructor and reported through
 * getItemType, and the row carries indicator details or a comment set afterwards through the
 * setters.
 */
package com.dradetro.shopmain.modal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IndicatorItem implements MultiItemEntity {

    /**
     * Nothing ties the type to the data: both fields stay null until a setter runs. A row built as
     * new IndicatorItem(DETAILSTOP) reports 0, but its getShopIndicatorDetails returns null until
     * setShopIndicatorDetails is called.
     */
    public static final int DETAILSTOP = 0;
    public static final int DETAILSBOTTOM = 1;
    private final int itemType;


    private ShopIndicatorDetails mShopIndicatorDetails;
    private ShopComment mShopComment;

    public IndicatorItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ShopComment getShopComment() {
        return mShopComment;
    }

    public ShopIndicatorDetails getShopIndicatorDetails() {
        return mShopIndicatorDetails;
    }

    public void setShopComment(ShopComment shopComment) {
        mShopComment = shopComment;
    }

    public void setShopIndicatorDetails(ShopIndicatorDetails shopIndicatorDetails) {
        mShopIndicatorDetails = shopIndicatorDetails;
    }
}
