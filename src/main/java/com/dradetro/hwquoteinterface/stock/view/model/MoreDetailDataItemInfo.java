/*
 * Holds the text and color for one left/right row of the detail popup. Every setter returns this,
 * so an item can be built in one chained expression. Both colors default to skin colors read when
 * the object is created.
 */
package com.dradetro.hwquoteinterface.stock.view.model;

import com.dradetro.hwquoteinterface.R;
import com.dradetro.skinapi.utils.SkinResources;

public class MoreDetailDataItemInfo {
    String leftText;
    /**
     * The color is resolved at construction, so an item created before a skin change keeps the old
     * color unless it is set again.
     */
    int leftTextColor = SkinResources.getInstance().getColor(R.color.textColor_66);
    String rightText;
    int rightTextColor = SkinResources.getInstance().getColor(R.color.textColor_33);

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

    public MoreDetailDataItemInfo setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public MoreDetailDataItemInfo setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public MoreDetailDataItemInfo setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public MoreDetailDataItemInfo setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    /**
     * Stores the number through String.valueOf, so 1.5 becomes "1.5" and 1.0E7 becomes "1.0E7",
     * with no further formatting applied.
     */
    public MoreDetailDataItemInfo setRightText(double rightText) {
        this.rightText = String.valueOf(rightText);
        return this;
    }


}
