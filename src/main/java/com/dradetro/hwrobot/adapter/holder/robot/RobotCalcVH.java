/*
 * Estimates a profit figure from a percentage the user types and a rate taken from the bound item.
 * bindData stores the rate and the update-time tip. A tap on the calculate button multiplies the
 * input fraction by that rate and shows the result to two decimals, coloured by its sign.
 */
package com.dradetro.hwrobot.adapter.holder.robot;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.adapter.holder.base.RobotBindedViewHolder;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.robot.RobotClacInfo;

import java.text.DecimalFormat;

/**
 * 预计收益区块
 */
public class RobotCalcVH extends RobotBindedViewHolder implements View.OnClickListener {
    private EditText mInputEt;
    private TextView mValueTv;
    private float mRataValue;
    private TextView mTipsTv;

    public RobotCalcVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        mInputEt = mRootView.findViewById(R.id.et_input_calc);
        mValueTv = mRootView.findViewById(R.id.tv_profit_value);
        mRootView.findViewById(R.id.btn_robot_calc).setOnClickListener(this);
        mTipsTv = mRootView.findViewById(R.id.tv_tips);
    }

    @Override
    public void bindData(BaseMultiItem item) {
        if (item != null) {
            RobotClacInfo clacInfo = (RobotClacInfo) item;
            String rataValue = clacInfo.getThreeRata();
            // An empty rate returns early, which leaves the rate and tip from any earlier bind in
            // place.
            if (TextUtils.isEmpty(rataValue)) return;
            mRataValue = Float.parseFloat(rataValue);
            mTipsTv.setText(mContext.getString(R.string.all_update_time, clacInfo.getUpDateTime()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_robot_calc) {
            calcEstimateProfit();
        }
    }

    private void calcEstimateProfit() {
        // Until a non-zero rate has been bound, a tap does nothing and shows no message.
        if (mRataValue == 0) {
            return;
        }
        String inputEtValue = mInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(inputEtValue) || mRataValue == 0) {
            Toast.makeText(mContext, mContext.getString(R.string.all_failed_calc), Toast.LENGTH_SHORT).show();
            return;
        }
        // The input is a percentage. For example, 50 gives 0.5, and with a rate of 8 the result is
        // 0.5 × 8 = 4.00. Non-numeric input shows the failure message.
        double targetRata;
        try {
            targetRata = Float.parseFloat(inputEtValue) / 100;
        } catch (NumberFormatException e) {
            Toast.makeText(mContext, mContext.getString(R.string.all_failed_calc), Toast.LENGTH_SHORT).show();
            return;
        }
        double targetEstimateProfitRate = targetRata * this.mRataValue;
        DecimalFormat format = new DecimalFormat("0.00");
        mValueTv.setText(format.format(targetEstimateProfitRate));
        // The sign is judged from the rounded text, so a result such as -0.004 parses back to zero
        // and is coloured green.
        if (Float.parseFloat(format.format(targetEstimateProfitRate)) < 0) {
            mValueTv.setTextColor((mResources.getColor(R.color.textColor_StockRed)));
        } else {
            mValueTv.setTextColor(mResources.getColor(R.color.textColor_DarkGreen));
        }
    }
}
