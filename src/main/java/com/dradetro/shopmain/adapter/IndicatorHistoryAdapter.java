/*
 * Shows the user's purchase history as one row per ShopHistory, with image, name, buy and end
 * times, price and star rating. A row with no rating shows a comment button instead of the comment
 * text. The button opens ShopCommentActivity for a result and passes the row's data and position.
 */
package com.dradetro.shopmain.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.shopmain.R;
import com.dradetro.shopmain.activity.IndicatorHistoryActivity;
import com.dradetro.shopmain.activity.ShopCommentActivity;
import com.dradetro.shopmain.modal.ShopHistory;

import java.util.List;

public class IndicatorHistoryAdapter extends BaseQuickAdapter<ShopHistory, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public IndicatorHistoryAdapter(List<ShopHistory> list, Context context) {
        super(R.layout.shop_history, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopHistory shopHistory) {
        // 下标在 BaseViewHolder 中
        int position = holder.getLayoutPosition();
        ImageUtil.loadCircleImage(mContext,  shopHistory.getImage(), holder.getView(R.id.shop_history_avatar));
        holder.setText(R.id.shop_history_name, shopHistory.getName());
        holder.setText(R.id.shop_buy_time, shopHistory.getBuytime());
        holder.setText(R.id.util_time, shopHistory.getEndtime());
        holder.setText(R.id.shop_history_price, shopHistory.getPrice());
        RatingBar ratingBar = holder.getView(R.id.shop_history_ratingbar);
        // A null or non-numeric star is caught here, and the rating bar is reset to zero.
        try {
            ratingBar.setRating(Float.parseFloat(shopHistory.getStar()));
        } catch (Exception e) {
            e.printStackTrace();
            ratingBar.setRating(0f);
        }

        // Chooses between the comment text and the comment button. A star of "4" shows the content
        // and hides the button. A star of "0" or null clears and hides the content and shows the
        // button. A non-numeric star such as "x" gets rating 0 from the catch above, yet still
        // shows the content, since it is neither null nor "0".
        if (shopHistory.getStar() == null || shopHistory.getStar().equals("0")){
            holder.setText(R.id.shop_history_content, "");
            holder.getView(R.id.shop_history_content).setVisibility(View.GONE);
            holder.getView(R.id.shop_history_btn).setVisibility(View.VISIBLE);
        }else{
            holder.setText(R.id.shop_history_content, shopHistory.getContent());
            holder.getView(R.id.shop_history_btn).setVisibility(View.GONE);
            holder.getView(R.id.shop_history_content).setVisibility(View.VISIBLE);
        }

        // The cast requires the adapter's context to be an IndicatorHistoryActivity; the comment
        // screen is started with request code 1, and its bundle carries id, name, image, price and
        // pos.
        holder.getView(R.id.shop_history_btn).setOnClickListener(v -> {
            //评论
            Intent intent = new Intent(mContext, ShopCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", shopHistory.getId());
            bundle.putString("name", shopHistory.getName());
            bundle.putString("image", shopHistory.getImage());
            bundle.putString("price", shopHistory.getPrice());
            bundle.putInt("pos", position);
            intent.putExtras(bundle);
            ((IndicatorHistoryActivity)mContext).startActivityForResult(intent, 1);
        });
    }
}
