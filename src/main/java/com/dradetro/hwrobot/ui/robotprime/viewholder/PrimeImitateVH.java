/*
 * Shows a list of simulated-buy stock cards, one CardView per StockInfo in a PrimeImtateInfo.
 * bindData caches the model, rebuilds the card container through addItemView, and writes the
 * model's imitate time into the header's more control. A null model or an empty list swaps in the
 * base class's no-data view instead. Card styling follows a config flag read once in the
 * constructor. Tapping a card opens market analysis for that stock, and the more control opens the
 * simulated-buy screen.
 */
package com.dradetro.hwrobot.ui.robotprime.viewholder;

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

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.adapter.holder.base.RobotBindedViewHolder;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.model.robot.PrimeImtateInfo;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotImitateBuyActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.util.StockDisplayUtils;

import java.util.List;

public class PrimeImitateVH extends RobotBindedViewHolder implements View.OnClickListener {

    private LinearLayout mContainer;
    /**
     * Last bound model, replaced on each non-null bind and read by addItemView.
     */
    private PrimeImtateInfo mPrimeImtateInfo;
    private Resources mResources;
    /**
     * Read once from the PRIME_STATE config flag at construction, so a later flag change only
     * shows in a newly created holder. True gives cards the #f8f8f8 background and black names;
     * false gives colorPrime_alpha and white names.
     */
    private boolean mIsChecked;

    public PrimeImitateVH(Context context, View itemView) {
        super(context, itemView);
        mResources = mContext.getResources();
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name());
    }

    @Override
    protected void initViews() {
        // bindData and addItemView both write into this container, so they rely on initViews
        // having already set it.
        mContainer = (LinearLayout) mRootView.findViewById(R.id.container_imitate);

        mRootView.findViewById(R.id.iv_robot_more).setOnClickListener(this);
    }

    @Override
    public void bindData(BaseMultiItem data) {
        if (data != null) {
            // A non-null item of any other BaseMultiItem subtype throws ClassCastException here.
            mPrimeImtateInfo = (PrimeImtateInfo) data;
            addItemView();

            // The same view that opens the simulated-buy screen in onClick also carries the
            // imitate time text.
            TextView tv = (TextView) mRootView.findViewById(R.id.iv_robot_more);
            StockDisplayUtils.setText(mContext, tv, mPrimeImtateInfo.getImitateTime());
        } else {
            // A null item replaces the cards with the no-data view and leaves the time text as it
            // was.
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
        }
    }

    private void addItemView() {
        if (mPrimeImtateInfo != null
                && mPrimeImtateInfo.getDataList() != null
                && !mPrimeImtateInfo.getDataList().isEmpty()) {

            List<StockInfo> dataList = mPrimeImtateInfo.getDataList();
            int size = dataList.size();

            // Clearing first keeps a rebind from stacking new cards after old ones, and it
            // detaches the no-data view if that was shown before.
            mContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                CardView cardView = initItemView(dataList.get(i));
                mContainer.addView(cardView);
            }

        } else {
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
        }
    }

    private CardView initItemView(final StockInfo info) {
        // The card is inflated with no parent, so the container supplies its layout params when it
        // is added.
        CardView cardView = (CardView) LayoutInflater.from(mContext).inflate(R.layout.layout_imitate_card, null);

        if (mIsChecked) {
            cardView.setCardBackgroundColor(Color.parseColor("#f8f8f8"));
        } else {
            cardView.setCardBackgroundColor(mResources.getColor(R.color.colorPrime_alpha));
        }

        TextView name = (TextView) cardView.findViewById(R.id.tv_imitate_name);
        name.setText(info.getName());
        if (mIsChecked) {
            name.setTextColor(Color.BLACK);
        } else {
            name.setTextColor(Color.WHITE);
        }

        TextView price = (TextView) cardView.findViewById(R.id.tv_imitate_price);
        StockDisplayUtils.setPriceTextAndColor(mResources, price, info.getOldPrice(), info.isRise());

        TextView amount = (TextView) cardView.findViewById(R.id.tv_imitate_amount);
        StockDisplayUtils.setPercentValueTextAndColor(mResources, amount, info.getAmount());

        TextView code = (TextView) cardView.findViewById(R.id.tv_imitate_code);
        code.setText(info.getCode());

        final ImageView iv = (ImageView) cardView.findViewById(R.id.iv_imitate_arrow);
        // isRise is a string. "0" gives the down arrow and downColor for the code, while "1" and
        // any other value, such as "" or "2", fall through to the up arrow and upColor. A null
        // value throws NullPointerException in the string switch.
        switch (info.isRise()) {
            case "0":
                iv.setImageResource(R.drawable.ic_arrow_down);
                code.setTextColor(downColor);
                break;
            case "1":
            default:
                iv.setImageResource(R.drawable.ic_arrow_up);
                code.setTextColor(upColor);
                break;
        }

        // The lambda captures this card's StockInfo, so each card opens RobotMarketAnalyseActivity
        // for its own stock, passed as a Serializable under "stock" inside the Bundle stored as
        // the "bundle" extra.
        cardView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stock", info);
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        });

        return cardView;
    }

    @Override
    public void onClick(View v) {
        // Opens the simulated-buy screen with an empty Bundle under "bundle"; PrimeStrategyVH's
        // entry to the same screen also passes a title.
        if (v.getId() == R.id.iv_robot_more) {
            Intent intent = new Intent(mContext, RobotImitateBuyActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        }
    }
}
