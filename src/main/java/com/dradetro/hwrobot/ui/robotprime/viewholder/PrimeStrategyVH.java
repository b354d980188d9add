/*
 * Builds the strategy entry row: four text labels that each open a robot screen, with no data
 * binding. initViews registers this holder as the click listener for all four labels, and onClick
 * dispatches on the clicked view's id. Two targets get a Bundle under the "bundle" extra, and the
 * other two open with no extras.
 */
package com.dradetro.hwrobot.ui.robotprime.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.adapter.holder.base.RobotSimpleViewHolder;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotImitateBuyActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotProfitChartActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotSelfAnalyseActivity;

public class PrimeStrategyVH extends RobotSimpleViewHolder implements View.OnClickListener {

    private static final String TAG = "PrimeStrategyVH";

    public PrimeStrategyVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        // Each label routes its taps through onClick below. findViewById returns null for an id
        // absent from the layout, and setOnClickListener on it would then throw.
        TextView tvIncome = (TextView) mRootView.findViewById(R.id.tv_prime_income);
        tvIncome.setOnClickListener(this);

        TextView tvImitate = (TextView) mRootView.findViewById(R.id.tv_prime_imitate);
        tvImitate.setOnClickListener(this);

        TextView tvSelf = (TextView) mRootView.findViewById(R.id.tv_prime_self);
        tvSelf.setOnClickListener(this);

        TextView tvMarket = (TextView) mRootView.findViewById(R.id.tv_prime_market);
        tvMarket.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        int id = v.getId();
        // Income and self-analysis open their screens with no extras.
        if (id == R.id.tv_prime_income) {
            intent = new Intent(mContext, RobotProfitChartActivity.class);
            mContext.startActivity(intent);
        } else if (id == R.id.tv_prime_imitate) {
            intent = new Intent(mContext, RobotImitateBuyActivity.class);
            bundle = new Bundle();
            // The simulated-buy screen gets a title string here, while the imitate card's more
            // control opens it with an empty bundle.
            bundle.putString("title", mContext.getString(R.string.prime_title));
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        } else if (id == R.id.tv_prime_self) {
            intent = new Intent(mContext, RobotSelfAnalyseActivity.class);
            mContext.startActivity(intent);
        } else if (id == R.id.tv_prime_market) {
            intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            bundle = new Bundle();
            // Market analysis opens with cycle "0", the same value the market card's more control
            // sends.
            bundle.putString("cycle", "0");
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        }
    }
}
