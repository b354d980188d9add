/*
 * Robot home item holder that adds nothing to the base class and has no bindData step.
 */
package com.dradetro.hwrobot.adapter.holder.base;

import android.content.Context;
import android.view.View;

/**
 * HLRobot主页Item基类
 */
public abstract class RobotSimpleViewHolder extends BaseRobotVH {

    public RobotSimpleViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
