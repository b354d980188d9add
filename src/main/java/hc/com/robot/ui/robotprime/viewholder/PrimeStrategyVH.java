/*
 * Shows four strategy entry labels, each opening one Prime screen. initViews routes all four
 * clicks to onClick, which picks the activity by view id. The holder binds no data, so nothing
 * changes between positions.
 */
package hc.com.robot.ui.robotprime.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hc.com.robot.R;
import hc.com.robot.adapter.holder.base.RobotSimpleViewHolder;
import hc.com.robot.ui.robotprime.activity.RobotImitateBuyActivity;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.ui.robotprime.activity.RobotProfitChartActivity;
import hc.com.robot.ui.robotprime.activity.RobotSelfAnalyseActivity;

/**
 * 精选策略ViewHolder
 */
public class PrimeStrategyVH extends RobotSimpleViewHolder implements View.OnClickListener {

    private static final String TAG = PrimeStrategyVH.class.getSimpleName();

    /**
     * 标准连接数据对象的构造器
     *
     * @param context context
     * @param view    view
     */
    public PrimeStrategyVH(Context context, View view) {
        super(context, view);
    }

    /**
     * 初始化视图及事件对象
     */
    @Override
    protected void initViews() {
        ((TextView) mRootView.findViewById(R.id.tv_prime_income)).setOnClickListener(this);
        ((TextView) mRootView.findViewById(R.id.tv_prime_imitate)).setOnClickListener(this);
        ((TextView) mRootView.findViewById(R.id.tv_prime_self)).setOnClickListener(this);
        ((TextView) mRootView.findViewById(R.id.tv_prime_market)).setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The income and self entries start their activities with no extras.
        if (id == R.id.tv_prime_income) {
            Intent intent = new Intent(mContext, RobotProfitChartActivity.class);
            mContext.startActivity(intent);

        } else if (id == R.id.tv_prime_imitate) {
            Intent intent = new Intent(mContext, RobotImitateBuyActivity.class);
            Bundle bundle = new Bundle();
            // 设置标题名称
            bundle.putString("title", mContext.getString(R.string.prime_title));
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);

        } else if (id == R.id.tv_prime_self) {
            // RobotSelfAnalyseActivity is opened exactly as the self list's more button opens it.
            Intent intent = new Intent(mContext, RobotSelfAnalyseActivity.class);
            mContext.startActivity(intent);

        } else if (id == R.id.tv_prime_market) {
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            // The market entry passes cycle "0", the same value the market card's more button
            // sends.
            bundle.putString("cycle", "0");
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);

        }
    }
}
