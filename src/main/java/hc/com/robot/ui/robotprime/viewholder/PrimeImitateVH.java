/*
 * Shows a list of stock cards for the imitate-buy section of the Prime page. The constructor reads
 * the PRIME_STATE flag into mIsChecked once, and initViews wires the container and the more
 * button. bindData casts the item to PrimeImtateInfo, rebuilds one CardView per StockInfo and
 * writes the imitate time onto the more view. Each card opens RobotMarketAnalyseActivity for its
 * stock, while the more button opens RobotImitateBuyActivity.
 */
package hc.com.robot.ui.robotprime.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import hc.com.robot.R;
import hc.com.robot.adapter.holder.base.RobotBindedViewHolder;
import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.StockInfo;
import hc.com.robot.model.robot.PrimeImtateInfo;
import hc.com.robot.ui.robotprime.activity.RobotImitateBuyActivity;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.util.ConfigEnum;
import hc.com.robot.util.ConfigUtil;
import hc.com.robot.util.StockDisplayUtils;

import java.util.List;

/**
 * 模拟跟买ViewHolder
 */

public class PrimeImitateVH extends RobotBindedViewHolder implements View.OnClickListener {

    private LinearLayout mContainer;//容器

    private Resources mResources; //资源对象

    /**
     * Replaced on each non-null bind. addItemView reads this field rather than taking a parameter,
     * so it must be set before that call.
     */
    private PrimeImtateInfo mPrimeImtateInfo; //跟买数据对象

    /**
     * Read only in the constructor, so a change to the PRIME_STATE setting shows only in holders
     * created afterwards. True selects the light card color with black names; false selects
     * colorPrime_alpha with white names.
     */
    private boolean mIsChecked; //当前主题

    /**
     * 标准连接数据对象的构造器
     *
     * @param context context
     * @param view    view
     */
    public PrimeImitateVH(Context context, View view) {
        super(context, view);
        mResources = mContext.getResources();
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name());
    }

    /**
     * 初始化视图及事件对象
     */
    @Override
    protected void initViews() {
        mContainer = mRootView.findViewById(R.id.container_imitate);
        mRootView.findViewById(R.id.iv_robot_more).setOnClickListener(this);
    }

    @Override
    public void bindData(BaseMultiItem bmi) {
        // A null item swaps the whole list for the shared no-data view instead of keeping the
        // previous cards.
        if (bmi != null) {
            // The cast assumes only PrimeImtateInfo items are bound to this holder; any other
            // BaseMultiItem throws ClassCastException here.
            mPrimeImtateInfo = (PrimeImtateInfo) bmi;
            addItemView();
            // The imitate time is written onto the same view id that acts as the more button.
            TextView tvDate = mRootView.findViewById(R.id.iv_robot_more);
            StockDisplayUtils.setText(mContext, tvDate, mPrimeImtateInfo.getImitateTime());
        } else {
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
        }
    }

    /**
     * 向容器中添加子项内容
     */
    private void addItemView() {
        if (mPrimeImtateInfo == null || mPrimeImtateInfo.getDataList() == null
                || mPrimeImtateInfo.getDataList().isEmpty()) {
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
            return;
        }
        final List<StockInfo> dataList = mPrimeImtateInfo.getDataList();
        int length = dataList.size();
        // Clearing before the loop keeps a rebind from stacking new cards on top of the old ones,
        // so three StockInfo entries leave exactly three cards.
        mContainer.removeAllViews();
        for (int i = 0; i < length; i++) {
            mContainer.addView(initItemView(dataList.get(i)));
        }
    }

    /**
     * 初始化子项视图
     *
     * @param stockInfo 跟买数据对象
     */
    private CardView initItemView(final StockInfo stockInfo) {
        //取出布局视图并初始化数据
        CardView rootView = (CardView) LayoutInflater.from(mContext).inflate(R.layout.layout_imitate_card, null);
        // The card layout is inflated without a parent, so layout params from its root element are
        // not applied when the container adds it.
        if (mIsChecked) {
            rootView.setCardBackgroundColor(Color.parseColor("#f8f8f8"));
        } else {
            rootView.setCardBackgroundColor(mResources.getColor(R.color.colorPrime_alpha));
        }

        TextView tvImitateName = rootView.findViewById(R.id.tv_imitate_name);
        tvImitateName.setText(stockInfo.getName());
        if (mIsChecked) {
            tvImitateName.setTextColor(Color.BLACK);
        } else {
            tvImitateName.setTextColor(Color.WHITE);
        }

        TextView tvImitatePrice = rootView.findViewById(R.id.tv_imitate_price);
        StockDisplayUtils.setPriceTextAndColor(mResources, tvImitatePrice, stockInfo.getOldPrice(), stockInfo.isRise());

        TextView tvImitateAmount = rootView.findViewById(R.id.tv_imitate_amount);
        StockDisplayUtils.setPercentValueTextAndColor(mResources, tvImitateAmount, stockInfo.getAmount());

        TextView tvImitateCode = rootView.findViewById(R.id.tv_imitate_code);
        tvImitateCode.setText(stockInfo.getCode());

        ImageView ivImitateArrow = rootView.findViewById(R.id.iv_imitate_arrow);
        // isRise is a string flag: "0" gives a down arrow with downColor, while "1" and any other
        // value fall through to the up arrow with upColor, so a value such as "2" reads as rising.
        switch (stockInfo.isRise()) {
            case "0":
                ivImitateArrow.setImageResource(R.drawable.ic_arrow_down);
                tvImitateCode.setTextColor(downColor);
                break;
            case "1":
                ivImitateArrow.setImageResource(R.drawable.ic_arrow_up);
                tvImitateCode.setTextColor(upColor);
                break;
            default:
                ivImitateArrow.setImageResource(R.drawable.ic_arrow_up);
                tvImitateCode.setTextColor(upColor);
                break;
        }

        //设置点击事件
        rootView.setOnClickListener(v -> {
            // The StockInfo travels serialized under "stock" inside a Bundle, which is itself put
            // under the "bundle" extra.
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stock", stockInfo);
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        });

        return rootView;
    }


    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_robot_more) {
            // Unlike the strategy entry, no title goes into the Bundle; only an empty one is
            // attached under "bundle".
            Intent intent = new Intent(mContext, RobotImitateBuyActivity.class);
            intent.putExtra("bundle", new Bundle());
            mContext.startActivity(intent);
        }
    }
}
