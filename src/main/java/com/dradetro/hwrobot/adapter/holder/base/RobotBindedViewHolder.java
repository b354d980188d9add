/*
 * Extends the robot view holder base with a bindData hook for one list item, rise and fall text
 * colours, a no-data view and helpers that inflate thin divider lines for LinearLayout parents.
 */
package com.dradetro.hwrobot.adapter.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.BaseMultiItem;

/**
 * HLRobot主页，绑定数据的VH基类
 */
public abstract class RobotBindedViewHolder extends BaseRobotVH {

    protected View mNoDataView;
    protected int upColor;
    protected int downColor;

    public RobotBindedViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Colours are read after the base constructor has already called initViews, so initViews
        // cannot use upColor or downColor.
        initStockColor();
        // Inflated without a parent and not attached here; subclasses decide where it goes.
        mNoDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data_item, null, false);
    }

    public abstract void bindData(BaseMultiItem item);

    private void initStockColor() {
        upColor = mResources.getColor(R.color.textColor_DarkGreen);
        downColor = mResources.getColor(R.color.textColor_StockRed);
    }

    /**
     * 初始化深色水平分割线
     */
    protected TextView initHorizontalDarkDivider() {
        TextView dividerTV = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_divider_darkh, null);
        // The height of 1 is in pixels, giving a full-width hairline; the LinearLayout params mean
        // the divider belongs in a LinearLayout.
        dividerTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return dividerTV;
    }

    /**
     * 初始化浅色水平分割线
     */
    protected TextView initHorizontalLightDivider() {
        TextView dividerTV = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_divider_lighth, null);
        dividerTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return dividerTV;
    }

    /**
     * 初始化纵向分割线
     */
    protected TextView initVerticalDivider() {
        TextView dividerTV = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_divider_darkv, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        // The width of 1 and these margins are pixel values, so the vertical line stops 12 pixels
        // short of its parent's top and bottom.
        layoutParams.topMargin = 12;
        layoutParams.bottomMargin = 12;
        dividerTV.setLayoutParams(layoutParams);
        return dividerTV;
    }
}
