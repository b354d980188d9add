/*
 * Feeds banner pages to the Banner library. onCreateHolder builds a bare full-size ImageView for
 * each page, and onBindView loads the item's image into it with rounded corners, using the Context
 * passed to the constructor.
 */
package com.dradetro.hwhome.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.hwhome.model.BannerDataItem;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<BannerDataItem, HomeBannerAdapter.BannerViewHolder> {
    private Context mContext;

    public HomeBannerAdapter(Context context , List<BannerDataItem> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
        this.mContext = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the page on both axes, so its aspect ratio is not
        // kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerDataItem data, int position, int size) {
        // Null and empty URLs are both skipped, so no load is started for an item without an
        // image.
        if (data.getImgUrl() != null && !data.getImgUrl().equals("")){
            ImageUtil.loadRoundImage(mContext, data.getImgUrl() , holder.imageView, 8);
        }

    }

    /**
     * The page view is itself the ImageView, so the holder only keeps a typed reference to it for
     * onBindView.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
