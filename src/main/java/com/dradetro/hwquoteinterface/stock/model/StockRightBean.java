/*
 * Models one row of a stock side-tab list for a multi-type adapter. A row is either just a line or
 * a normal tab carrying left, center and right texts, each with its own color. All three colors
 * default to the skin color R.color.klineColor_unChanging and can be overridden through chained
 * setters.
 */
package com.dradetro.hwquoteinterface.stock.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.skinapi.utils.SkinResources;

/**
 * Title:股票右侧tab
 **/

public class StockRightBean implements MultiItemEntity {

    String leftText;
    String centerText;
    String rightText;

    /**
     * Defaults to NORMAL_VIEW, so a row is a text tab unless setItemType(ONLY_LINE) is called.
     */
    ItemType itemType = ItemType.NORMAL_VIEW;

    /**
     * Field initializers run at construction, so each bean captures the skin color in effect at
     * that moment. A later skin switch leaves existing beans with the old color until a setter
     * replaces it.
     */
    int leftTextColor = SkinResources.getInstance().getColor(R.color.klineColor_unChanging);
    int centerTextColor = SkinResources.getInstance().getColor(R.color.klineColor_unChanging);
    int rightTextColor = SkinResources.getInstance().getColor(R.color.klineColor_unChanging);

    @Override
    public int getItemType() {
        return itemType.type;
    }

    public String getCenterText() {
        return centerText;
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    public String getLeftText() {
        return leftText;
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public String getRightText() {
        return rightText;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public StockRightBean setCenterText(String centerText) {
        this.centerText = centerText;
        return this;
    }

    public StockRightBean setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        return this;
    }

    public StockRightBean setItemType(ItemType itemType) {
        this.itemType = itemType;
        return this;
    }

    public StockRightBean setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public StockRightBean setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public StockRightBean setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public StockRightBean setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    /**
     * This numbering is separate from other ItemType enums. Here ONLY_LINE is 0 and NORMAL_VIEW is
     * 1, and getItemType hands these values to the adapter.
     */
    public enum ItemType {
        ONLY_LINE(0),//仅仅是一条线
        NORMAL_VIEW(1);//普通tab

        final int type;

        ItemType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }
}
