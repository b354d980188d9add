/*
 * Binds each row of the user's purchase history: image, name, buy and end times, price and star
 * rating. A row with a non-zero star counts as reviewed: it shows the review text and hides the
 * comment button. Any other row shows the button, which opens ShopCommentActivity for a result
 * with request code 1. The intent passes the item's id, name, image, price and row position. The
 * host context must be IndicatorHistoryActivity, since the click handler casts to it.
 */
package com.solrevik.xjp.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.shop.activity.IndicatorHistoryActivity;
import com.solrevik.xjp.ui.shop.activity.ShopCommentActivity;
import com.solrevik.xjp.ui.shop.modal.ShopHistory;

import hc.com.server.util.ImageUtils;

import java.util.List;

public class IndicatorHistoryAdapter extends BaseQuickAdapter<ShopHistory, BaseViewHolder> {
    private Context mContext;

    public IndicatorHistoryAdapter(List<ShopHistory> data, Context context) {
        super(R.layout.shop_history, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopHistory item) {
        // The position is captured when the row is bound, not when the button is clicked, and is
        // sent in the bundle.
        int pos = holder.getLayoutPosition();
        ImageUtils.loadNoError(mContext, (ImageView) holder.getView(R.id.shop_history_avatar), item.getImage());
        holder.setText(R.id.shop_history_name, item.getName());
        holder.setText(R.id.shop_buy_time, item.getBuytime());
        holder.setText(R.id.util_time, item.getEndtime());
        holder.setText(R.id.shop_history_price, item.getPrice());
        // A null or non-numeric star is caught here and resets the rating bar to zero.
        try {
            holder.setRating(R.id.shop_history_ratingbar, Float.parseFloat(item.getStar()));
        }catch (Exception e) {
            e.printStackTrace();
            holder.setRating(R.id.shop_history_ratingbar, 0f);
        }
        // A null or "0" star marks the item as not yet reviewed; a star of "3", for example, shows
        // the content and hides the button.
        if (item.getStar() != null && !item.getStar().equals("0")) {
            holder.setText(R.id.shop_history_content, item.getContent());
            holder.getView(R.id.shop_history_btn).setVisibility(View.GONE);
            holder.getView(R.id.shop_history_content).setVisibility(View.VISIBLE);
        } else {
            holder.setText(R.id.shop_history_content, "");
            holder.getView(R.id.shop_history_content).setVisibility(View.GONE);
            holder.getView(R.id.shop_history_btn).setVisibility(View.VISIBLE);
        }

        // The listener is set on every bind, even when the button is hidden.
        holder.getView(R.id.shop_history_btn).setOnClickListener(v -> {
            Intent intent=new Intent(mContext,ShopCommentActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("id",item.getId());
            bundle.putString("name",item.getName());
            bundle.putString("image",item.getImage());
            bundle.putString("price",item.getPrice());
            bundle.putInt("pos",pos);
            intent.putExtras(bundle);
            ((IndicatorHistoryActivity)mContext).startActivityForResult(intent,1);

        });
    }
}
