/*
 * Models one row of a multi-type list: the adapter reads getItemType, fixed at construction as
 * DETAILTOP or DETAILCOMMENT, and the row carries a DetailContentTop or a Reviews payload set
 * afterwards.
 */
package com.solrevik.xjp.ui.stock.modal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DetailContentItem implements MultiItemEntity {
    public static final int DETAILTOP = 0;
    public static final int DETAILCOMMENT = 1;
    private int itemType;
    private Reviews reviews;
    private DetailContentTop mDetailContentTop;

    /**
     * Nothing links the type to a payload, so the getters return null until the matching setter
     * runs.
     */
    public DetailContentItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Reviews getReviews() {
        return reviews;
    }

    public void setReviews(Reviews reviews) {
        this.reviews = reviews;
    }

    public DetailContentTop getDetailContentTop() {
        return mDetailContentTop;
    }

    public void setDetailContentTop(DetailContentTop mDetailContentTop) {
        this.mDetailContentTop = mDetailContentTop;
    }
}
