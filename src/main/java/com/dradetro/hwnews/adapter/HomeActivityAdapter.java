/*
 * Binds each MessageInfoEntity to an item_home_activity_hw row showing its title and push time,
 * and adds the BaseQuickAdapter load-more module for paging.
 */
package com.dradetro.hwnews.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.model.MessageInfoEntity;

import java.util.List;

public class HomeActivityAdapter extends BaseQuickAdapter<MessageInfoEntity, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    public HomeActivityAdapter(Context context, List<MessageInfoEntity> data) {
        // Every row uses this single layout, and the given list is handed to BaseQuickAdapter as
        // the row data.
        super(R.layout.item_home_activity_hw, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfoEntity item) {
        TextView title = (TextView) helper.getView(R.id.activity_title);
        title.setText(item.getTitle());

        TextView time = (TextView) helper.getView(R.id.activity_time);
        // The push time is shown as delivered, without the ten-character cut that HomeNewsAdapter
        // applies.
        time.setText(item.getPushtime());
    }
}
