/*
 * Binds message entities to info_item rows: title, a shortened push time and an optional image.
 * LoadMoreModule gives the owning screen the load-more footer used for paging.
 */
package com.solrevik.xjp.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.dradetro.hwnews.model.MessageInfoEntity;

import com.dradetro.generaltools.utils.ImageUtil;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageInfoEntity, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public MessageCenterAdapter(Context context, List<MessageInfoEntity> mData) {
        super(R.layout.info_item, mData);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, MessageInfoEntity item) {

        holder.setText(R.id.title, item.getTitle());
        // Keeps the first 16 characters, so a "YYYY-MM-DD hh:mm:ss" time shows as "YYYY-MM-DD
        // hh:mm"; a shorter string throws StringIndexOutOfBoundsException.
        holder.setText(R.id.infotime, item.getPushtime().substring(0, 16));
        if (item.getImgurl() != null && !item.getImgurl().equals("")) {
            holder.getView(R.id.infoimageview).setVisibility(View.VISIBLE);
            ImageUtil.loadImage(context, item.getImgurl(), (ImageView) holder.getView(R.id.infoimageview));

        } else {
            // Recycled holders keep their earlier visibility, so the image view must be hidden
            // explicitly for rows without an image.
            holder.getView(R.id.infoimageview).setVisibility(View.GONE);

        }
    }

}
