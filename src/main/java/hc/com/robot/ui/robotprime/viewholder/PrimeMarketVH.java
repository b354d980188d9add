/*
 * Shows the whole-market analysis card: one-year and three-year returns as percent texts, plus a
 * profit line chart. bindData keeps the last non-null PrimeMarketInfo and calls setDataForView.
 * That method fills the rate texts, then builds a single StockProfitItem series for
 * StockProfitView from the BSDetialInfo date and profit lists. The more button opens
 * RobotMarketAnalyseActivity with cycle "0".
 */
package hc.com.robot.ui.robotprime.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hc.com.robot.R;
import hc.com.robot.adapter.holder.base.RobotBindedViewHolder;
import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.StockProfitItem;
import hc.com.robot.model.robot.BSDetialInfo;
import hc.com.robot.model.robot.PrimeMarketInfo;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.util.RobotLogUtil;
import hc.com.robot.view.StockProfitView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全市场分析ViewHolder
 */

public class PrimeMarketVH extends RobotBindedViewHolder implements View.OnClickListener {

    private static final String TAG = PrimeMarketVH.class.getSimpleName();

    /**
     * Kept across binds: a null item leaves it unchanged, so setDataForView redraws the previous
     * data.
     */
    private PrimeMarketInfo mPrimeMarketInfo; //市场分析数据对象

    private StockProfitView mStockProfitView; //收益率视图

    /**
     * 标准连接数据对象的构造器
     *
     * @param context context
     * @param view    view
     */
    public PrimeMarketVH(Context context, View view) {
        super(context, view);
    }

    /**
     * 初始化视图及事件对象
     */
    @Override
    protected void initViews() {
        mStockProfitView = (StockProfitView) mRootView.findViewById(R.id.profit_view);
        mRootView.findViewById(R.id.iv_robot_more).setOnClickListener(this);
    }

    @Override
    public void bindData(BaseMultiItem bmi) {
        if (bmi != null) {
            mPrimeMarketInfo = (PrimeMarketInfo) bmi;
        }
        setDataForView();
    }

    /**
     * 设置视图内容的数据
     */
    private void setDataForView() {
        // Reached only while no item has ever been bound, so the views keep their layout defaults.
        if (mPrimeMarketInfo == null) {
            return;
        }
        //设置一年和三年收益率
        TextView tvOneRate = (TextView) mRootView.findViewById(R.id.tv_one_rate);
        // An empty string leaves the text and color from the previous bind. Otherwise the value
        // gets a "%" suffix and is parsed as a float, so "12.5" shows as 12.5% in DarkGreen and
        // "-3" as -3% in StockRed. Zero counts as non-negative.
        if (!TextUtils.isEmpty(mPrimeMarketInfo.getOneYearProfit())) {
            tvOneRate.setText(mPrimeMarketInfo.getOneYearProfit() + "%");
            if (Float.parseFloat(mPrimeMarketInfo.getOneYearProfit()) < 0) {
                tvOneRate.setTextColor(mResources.getColor(R.color.textColor_StockRed));
            } else {
                tvOneRate.setTextColor(mResources.getColor(R.color.textColor_DarkGreen));
            }
        }
        TextView tvThreeRate = (TextView) mRootView.findViewById(R.id.tv_three_rate);
        if (!TextUtils.isEmpty(mPrimeMarketInfo.getThreeYearProfit())) {
            tvThreeRate.setText(mPrimeMarketInfo.getThreeYearProfit() + "%");
            if (Float.parseFloat(mPrimeMarketInfo.getThreeYearProfit()) < 0) {
                tvThreeRate.setTextColor(mResources.getColor(R.color.textColor_StockRed));
            } else {
                tvThreeRate.setTextColor(mResources.getColor(R.color.textColor_DarkGreen));
            }
        }

        //设置收益率折线图
        final BSDetialInfo bsDetialInfo = mPrimeMarketInfo.getBsDetialInfo();
        // Each early return from here on leaves the rate texts already updated but the chart still
        // showing whatever it held before.
        if (bsDetialInfo == null) {
            return;
        }
        final List<Integer> dateList = bsDetialInfo.getDateList();
        if (dateList.isEmpty()) {
            RobotLogUtil.logE(TAG, "日期数据为空！");
            return;
        }
        final List<Float> profitList = bsDetialInfo.getProfitList();
        if (profitList.isEmpty()) {
            RobotLogUtil.logE(TAG, "收益率数据为空！");
            return;
        }
        // The chart receives a list with exactly one series, titled with robot_market_analyse_dp,
        // holding the date list and the profit list as given.
        List<StockProfitItem> profitItems = new ArrayList<>();
        StockProfitItem spi = new StockProfitItem();
        spi.setTitle(mContext.getString(R.string.robot_market_analyse_dp));
        spi.setDates(dateList);
        spi.setValues(profitList);
        profitItems.add(spi);
        mStockProfitView.setData(profitItems);
    }

    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.profit_view) {
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            mContext.startActivity(intent);

        } else if (id == R.id.iv_robot_more) {
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            // cycle is passed as a string, "0" here; PrimeProfitVH passes "3" from its accumulated
            // column.
            bundle.putString("cycle", "0");
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        }
    }
}
