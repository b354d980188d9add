/*
 * Shows the market card: one-year and three-year profit rates as signed, coloured percentages,
 * plus a single-series profit chart built from a date list and a profit list. bindData caches the
 * PrimeMarketInfo, and setDataForView draws from that cache, so a null bind redraws the last
 * model. Drawing stops early when the detail object is missing or either list is empty, which
 * leaves the earlier chart content in place. The more control opens market analysis with cycle
 * "0".
 */
package com.dradetro.hwrobot.ui.robotprime.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.adapter.holder.base.RobotBindedViewHolder;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.StockProfitItem;
import com.dradetro.hwrobot.model.robot.BSDetialInfo;
import com.dradetro.hwrobot.model.robot.PrimeMarketInfo;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.view.StockProfitView;

import java.util.ArrayList;
import java.util.List;

public class PrimeMarketVH extends RobotBindedViewHolder implements View.OnClickListener {

    private static final String TAG = "PrimeMarketVH";

    private StockProfitView mStockProfitView;
    /**
     * Kept across binds; only a non-null item replaces it.
     */
    private PrimeMarketInfo mPrimeMarketInfo;

    public PrimeMarketVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        mStockProfitView = (StockProfitView) mRootView.findViewById(R.id.profit_view);

        mRootView.findViewById(R.id.iv_robot_more).setOnClickListener(this);
    }

    @Override
    public void bindData(BaseMultiItem data) {
        if (data != null) {
            // An item of another BaseMultiItem type fails this cast with ClassCastException.
            mPrimeMarketInfo = (PrimeMarketInfo) data;
        }
        setDataForView();
    }

    private void setDataForView() {
        if (mPrimeMarketInfo == null) {
            return;
        }

        TextView oneYearRate = (TextView) mRootView.findViewById(R.id.tv_one_rate);
        // An empty or null rate leaves the text view as it was. Otherwise the raw string gets a
        // "%" suffix and is parsed for its sign: "-3.5" shows "-3.5%" in textColor_StockRed, while
        // "0" or "12.1" use textColor_DarkGreen. A non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(mPrimeMarketInfo.getOneYearProfit())) {
            oneYearRate.setText(mPrimeMarketInfo.getOneYearProfit() + "%");

            if (Float.parseFloat(mPrimeMarketInfo.getOneYearProfit()) < 0) {
                oneYearRate.setTextColor(mResources.getColor(R.color.textColor_StockRed));
            } else {
                oneYearRate.setTextColor(mResources.getColor(R.color.textColor_DarkGreen));
            }
        }

        TextView threeYearRate = (TextView) mRootView.findViewById(R.id.tv_three_rate);
        // Follows the same rule as the one-year rate.
        if (!TextUtils.isEmpty(mPrimeMarketInfo.getThreeYearProfit())) {
            threeYearRate.setText(mPrimeMarketInfo.getThreeYearProfit() + "%");

            if (Float.parseFloat(mPrimeMarketInfo.getThreeYearProfit()) < 0) {
                threeYearRate.setTextColor(mResources.getColor(R.color.textColor_StockRed));
            } else {
                threeYearRate.setTextColor(mResources.getColor(R.color.textColor_DarkGreen));
            }
        }

        // Both rates are already drawn before these checks, so a missing detail or an empty list
        // only skips the chart.
        BSDetialInfo bsDetailInfo = mPrimeMarketInfo.getBsDetialInfo();
        if (bsDetailInfo == null) {
            return;
        }

        List<Integer> dates = bsDetailInfo.getDateList();
        if (dates.isEmpty()) {
            RobotLogUtil.logE(TAG, "日期数据为空！");
            return;
        }
        
        List<Float> values = bsDetailInfo.getProfitList();
        if (values.isEmpty()) {
            RobotLogUtil.logE(TAG, "收益率数据为空！");
            return;
        }

        // The chart receives a list holding exactly one series, titled from
        // R.string.robot_market_analyse_dp. Dates and values are passed as they are, with no check
        // that their sizes match.
        List<StockProfitItem> profitItemList = new ArrayList<>();
        StockProfitItem item = new StockProfitItem();
        item.setTitle(mContext.getString(R.string.robot_market_analyse_dp));
        item.setDates(dates);
        item.setValues(values);
        profitItemList.add(item);

        mStockProfitView.setData(profitItemList);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        // Each id opens RobotMarketAnalyseActivity. Only the more control adds a bundle, carrying
        // cycle "0", the same value PrimeStrategyVH's market entry sends.
        if (id == R.id.profit_view) {
            intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            mContext.startActivity(intent);
        } else if (id == R.id.iv_robot_more) {
            intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cycle", "0");
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        }
    }
}
