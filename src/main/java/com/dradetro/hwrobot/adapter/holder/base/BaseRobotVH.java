/*
 * Base view holder for the robot screens that keeps the context, root view and resources for
 * subclasses and has each subclass find its own views.
 */
package com.dradetro.hwrobot.adapter.holder.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Robot相关基类VH
 */
public abstract class BaseRobotVH extends BaseViewHolder {

    protected Context mContext;
    protected View mRootView;
    protected Resources mResources;

    BaseRobotVH(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mRootView = itemView;
        mResources = mContext.getResources();
        // Runs inside this constructor, so a subclass's field initializers and constructor body
        // have not yet run when its initViews executes.
        initViews();
    }

    /**
     * 初始化View
     */
    protected abstract void initViews();
}
