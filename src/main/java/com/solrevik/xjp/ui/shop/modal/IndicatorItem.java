/*
 * Row model for a multi-type adapter from BaseRecyclerViewAdapterHelper, which calls getItemType
 * to pick the row layout; a row carries a ShopComment, a ShopIndicatorDetails, or both, each null
 * until its setter runs.
 */
package com.solrevik.xjp.ui.shop.modal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IndicatorItem implements MultiItemEntity {
    public final static int DETAILSTOP = 0;
    public final static int DETAILSBOTTOM = 1;
    /**
     * Final, so a row never changes type after construction; the constructor accepts any int, not
     * only the two constants above.
     */
    private final int itemType;
    private ShopComment mShopComment;
    private ShopIndicatorDetails mShopIndicatorDetails;

    public IndicatorItem(int itemType) {
        this.itemType = itemType;
    }

    public ShopComment getShopComment() {
        return mShopComment;
    }

    public void setShopComment(ShopComment shopComment) {
        this.mShopComment = shopComment;
    }

    public ShopIndicatorDetails getShopIndicatorDetails() {
        return mShopIndicatorDetails;
    }

    public void setShopIndicatorDetails(ShopIndicatorDetails mShopIndicatorDetails) {
        this.mShopIndicatorDetails = mShopIndicatorDetails;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
