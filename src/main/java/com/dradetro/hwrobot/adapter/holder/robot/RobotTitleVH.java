/*
 * Shows the robot introduction in the title block and opens it in a tips dialog when tapped, with
 * views looked up at bind time.
 */
package com.dradetro.hwrobot.adapter.holder.robot;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.adapter.holder.base.RobotBindedViewHolder;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.robot.RobotTitleInfo;
import com.dradetro.hwrobot.util.StockDisplayUtils;

/**
 * Robot title block; tapping the introduction shows it in a tips dialog
 */
public class RobotTitleVH extends RobotBindedViewHolder implements View.OnClickListener {
    private RobotTitleInfo mTitleInfo;

    public RobotTitleVH(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Left empty; the description view is found on each bind instead.
     */
    @Override
    protected void initViews() {

    }

    @Override
    public void bindData(BaseMultiItem item) {
        if (item != null) {
            // A null item keeps whatever title info an earlier bind stored.
            mTitleInfo = (RobotTitleInfo) item;
        }
        initTitleView();
    }

    private void initTitleView() {
        TextView robotDescTV = mRootView.findViewById(R.id.tv_robot_desc);
        // The listener is set again on every bind, replacing the previous one.
        robotDescTV.setOnClickListener(this);
        // An empty introduction leaves the text view's existing text unchanged.
        if (!TextUtils.isEmpty(mTitleInfo.getIntroduce())) {
            robotDescTV.setText(mTitleInfo.getIntroduce());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_robot_desc) {
            // Taps are ignored until title info with a non-empty introduction has been bound.
            if (mTitleInfo != null && !TextUtils.isEmpty(mTitleInfo.getIntroduce())) {
                StockDisplayUtils.showTipsDialog(mContext, mTitleInfo.getIntroduce());
            }
        }
    }
}
