package com.solrevik.xjp.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.home.modal.MessageInfoEntity;

import hc.com.server.util.ImageUtils;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageInfoEntity, BaseViewHolder> {

    private Context context;

    public MessageCenterAdapter(Context context, List<MessageInfoEntity> mData) {
        super(R.layout.info_item, mData);
        this.context = context;
        this.mData = mData;

    }

    @Override
    protected void convert(BaseViewHolder holder, MessageInfoEntity item) {

        holder.setText(R.id.title, item.getTitle());
        // pushtime needs at least 16 characters, or substring throws. For example, "2020-01-02
        // 03:04:05" shows as "2020-01-02 03:04".
        holder.setText(R.id.infotime, item.getPushtime().substring(0, 16));
        // Visibility is set on both branches because rows are reused. A null or empty URL hides
        // the image.
        if (item.getImgurl() != null && !item.getImgurl().equals("")) {
            holder.getView(R.id.infoimageview).setVisibility(View.VISIBLE);
            ImageUtils.load(context, (ImageView) holder.getView(R.id.infoimageview), item.getImgurl());

        } else {
            holder.getView(R.id.infoimageview).setVisibility(View.GONE);

        }
    }

}
